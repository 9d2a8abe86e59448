/*
 * Connects ContactMeActivity's view fields to the views in its layout, and clears them again
 * later. The constructor looks up each of the nine views by id within source, using ButterKnife's
 * Utils.findRequiredViewAsType, and stores it in the matching field of target. This has to happen
 * before the activity reads any of those fields. unbind sets every one of those fields back to
 * null and then drops target.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

public class ContactMeActivity_ViewBinding<T extends ContactMeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, where null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public ContactMeActivity_ViewBinding(T target, View source) {
    this.target = target;
    // The quoted description names the field in the exception thrown when the id is missing or the
    // view is not a TextView.
    target.textViewphone = Utils.findRequiredViewAsType(source, R.id.qn_tv_contact, "field 'textViewphone'", TextView.class);
    target.textViewyouxiang = Utils.findRequiredViewAsType(source, R.id.qn_tv_youxiang, "field 'textViewyouxiang'", TextView.class);
    target.textViewweixin = Utils.findRequiredViewAsType(source, R.id.qn_tv_weixin, "field 'textViewweixin'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.qn_tv_time, "field 'textViewTime'", TextView.class);
    target.fuwuImg = Utils.findRequiredViewAsType(source, R.id.fuwu_img, "field 'fuwuImg'", ImageView.class);
    target.dingyueImg = Utils.findRequiredViewAsType(source, R.id.dingyue_img, "field 'dingyueImg'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.fuwuText = Utils.findRequiredViewAsType(source, R.id.fuwu_text, "field 'fuwuText'", TextView.class);
    target.dingyueText = Utils.findRequiredViewAsType(source, R.id.dingyue_text, "field 'dingyueText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewphone = null;
    target.textViewyouxiang = null;
    target.textViewweixin = null;
    target.textViewTime = null;
    target.fuwuImg = null;
    target.dingyueImg = null;
    target.titleBar = null;
    target.fuwuText = null;
    target.dingyueText = null;

    // Cleared last, after the fields, so the activity's fields are nulled while target is still
    // reachable.
    this.target = null;
  }
}
