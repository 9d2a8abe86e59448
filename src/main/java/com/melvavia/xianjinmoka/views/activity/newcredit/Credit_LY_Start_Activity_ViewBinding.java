/*
 * Binds eleven views of Credit_LY_Start_Activity by id into its fields. It attaches no click
 * listeners, so the activity sets its own in onCreate. unbind nulls every field and the target,
 * and a second call throws.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class Credit_LY_Start_Activity_ViewBinding<T extends Credit_LY_Start_Activity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is what the second-call check tests.
   */
  protected T target;

  /**
   * Each findRequiredViewAsType looks up the id in source and casts the view. A missing view or a
   * wrong type makes it throw, with the quoted field name in the message.
   */
  @UiThread
  public Credit_LY_Start_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.laba = Utils.findRequiredViewAsType(source, R.id.laba, "field 'laba'", ImageView.class);
    target.shijian = Utils.findRequiredViewAsType(source, R.id.shijian, "field 'shijian'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    target.mButok = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'mButok'", Button.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_credit_ly_textview, "field 'tvTishi'", TextView.class);
    target.mIvplay = Utils.findRequiredViewAsType(source, R.id.ly_play, "field 'mIvplay'", ImageView.class);
    target.mlinerPlay = Utils.findRequiredViewAsType(source, R.id.ly_ll_paly, "field 'mlinerPlay'", LinearLayout.class);
    target.mlinercxStart = Utils.findRequiredViewAsType(source, R.id.ly_ll_cxstart, "field 'mlinercxStart'", LinearLayout.class);
    target.mTvmkf = Utils.findRequiredViewAsType(source, R.id.ly_mkf, "field 'mTvmkf'", TextView.class);
    target.mlinertpzt = Utils.findRequiredViewAsType(source, R.id.ly_tp_zt, "field 'mlinertpzt'", LinearLayout.class);
    target.mLinerpalyzt = Utils.findRequiredViewAsType(source, R.id.ly_play_zt, "field 'mLinerpalyzt'", LinearLayout.class);
  }

  /**
   * Clears the same eleven fields the constructor set, so the views can be released with the
   * layout; the annotation requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.laba = null;
    target.shijian = null;
    target.cancelBtn = null;
    target.mButok = null;
    target.tvTishi = null;
    target.mIvplay = null;
    target.mlinerPlay = null;
    target.mlinercxStart = null;
    target.mTvmkf = null;
    target.mlinertpzt = null;
    target.mLinerpalyzt = null;

    this.target = null;
  }
}
