/*
 * Looks up the QQ and WeChat inputs in source and assigns them to the activity's fields, failing
 * through findRequiredViewAsType if either is missing or of the wrong type. unbind clears both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class Credit_JBXX_Activity_ViewBinding<T extends Credit_JBXX_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Credit_JBXX_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.edCreditJbxxQq = Utils.findRequiredViewAsType(source, R.id.ed_credit_jbxx_qq, "field 'edCreditJbxxQq'", EditText.class);
    target.edCreditJbxxWeixin = Utils.findRequiredViewAsType(source, R.id.ed_credit_jbxx_weixin, "field 'edCreditJbxxWeixin'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edCreditJbxxQq = null;
    target.edCreditJbxxWeixin = null;

    this.target = null;
  }
}
