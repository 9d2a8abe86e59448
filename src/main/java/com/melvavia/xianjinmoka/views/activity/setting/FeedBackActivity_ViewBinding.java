/*
 * Connects FeedBackActivity to its layout. The constructor looks up the submit button and the
 * content text box in the source view and writes them into the activity's fields, and unbind
 * clears them again.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or holds a view of another
    // class, so a layout mismatch shows up when binding happens.
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", Button.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'editTextContent'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonSubmit = null;
    target.editTextContent = null;

    this.target = null;
  }
}
