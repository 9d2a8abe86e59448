/*
 * Binds the two EditText fields of a LoginActivity_4_0 to views in a layout and clears them again
 * on unbind.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class LoginActivity_4_0_ViewBinding<T extends LoginActivity_4_0> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_4_0_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or has another type, and
    // the quoted field name appears in that error.
    target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edUsername = null;
    target.edPassword = null;

    this.target = null;
  }
}
