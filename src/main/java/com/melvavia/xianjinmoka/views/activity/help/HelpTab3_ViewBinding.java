/*
 * Fills HelpTab3's two view fields from its layout by id and clears them on unbind. It sets no
 * listeners, because HelpTab3 attaches the submit listener itself.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class HelpTab3_ViewBinding<T extends HelpTab3> implements Unbinder {
  protected T target;

  @UiThread
  public HelpTab3_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the id is absent.
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", Button.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editTextContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSubmit = null;
    target.editTextContent = null;

    this.target = null;
  }
}
