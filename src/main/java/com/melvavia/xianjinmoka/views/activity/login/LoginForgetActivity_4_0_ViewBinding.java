/*
 * Binds the phone, code and password fields and the send button of a LoginForgetActivity_4_0 to
 * views in a layout. unbind clears them again.
 */
package com.melvavia.xianjinmoka.views.activity.login;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class LoginForgetActivity_4_0_ViewBinding<T extends LoginForgetActivity_4_0> implements Unbinder {
  protected T target;

  @UiThread
  public LoginForgetActivity_4_0_ViewBinding(T target, View source) {
    this.target = target;

    target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
    target.edYanzhengma = Utils.findRequiredViewAsType(source, R.id.ed_yanzhengma, "field 'edYanzhengma'", EditText.class);
    // The button is looked up as a Button, so a view of another type under but_sendyanzheng fails
    // here rather than later in the countdown code.
    target.butSendyanzheng = Utils.findRequiredViewAsType(source, R.id.but_sendyanzheng, "field 'butSendyanzheng'", Button.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes any second unbind throw. All four fields are set to null,
    // so touching them after unbinding gives a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edUsername = null;
    target.edYanzhengma = null;
    target.butSendyanzheng = null;
    target.edPassword = null;

    this.target = null;
  }
}
