/*
 * Binds the bank-card activity's views into its fields and wires one click handler, then undoes
 * both on unbind. The constructor looks up each view by id under source and casts it to the
 * field's type. unbind nulls those fields, removes the click listener and clears target, so a
 * second unbind throws. The yhk_img view is also kept in a field of its own, so that unbind can
 * still reach it to remove the listener.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

public class Credit_YHK_FaceID_Activity_ViewBinding<T extends Credit_YHK_FaceID_Activity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.yhkImg because unbind nulls that field but still needs this view to
   * remove its listener.
   */
  private View yhkImgView;

  @UiThread
  public Credit_YHK_FaceID_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.creditBackNameXingming = Utils.findRequiredViewAsType(source, R.id.credit_back_name_xingming, "field 'creditBackNameXingming'", TextView.class);
    target.creditBackSfz = Utils.findRequiredViewAsType(source, R.id.credit_back_sfz, "field 'creditBackSfz'", EditText.class);
    target.creditBackBankNo = Utils.findRequiredViewAsType(source, R.id.credit_back_bank_no, "field 'creditBackBankNo'", EditText.class);
    target.creditBackMobile = Utils.findRequiredViewAsType(source, R.id.credit_back_mobile, "field 'creditBackMobile'", EditText.class);
    target.creditBackYanzhengma = Utils.findRequiredViewAsType(source, R.id.credit_back_yanzhengma, "field 'creditBackYanzhengma'", EditText.class);
    target.butYanzhengma = Utils.findRequiredViewAsType(source, R.id.but_yanzhengma, "field 'butYanzhengma'", Button.class);
    target.backname = Utils.findRequiredViewAsType(source, R.id.credit_back_name, "field 'backname'", TextView.class);
    View view;
    // Fetched untyped first because the same view backs both a field and a click handler; the
    // message text names both uses for the failure report.
    view = Utils.findRequiredView(source, R.id.yhk_img, "field 'yhkImg' and method 'onViewClicked'");
    target.yhkImg = Utils.castView(view, R.id.yhk_img, "field 'yhkImg'", SimpleDraweeView.class);
    yhkImgView = view;
    // Butter Knife's debouncing listener routes clicks to target.onViewClicked() and drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.activityCreditYhk = Utils.findRequiredViewAsType(source, R.id.activity_credit_yhk, "field 'activityCreditYhk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; failing here stops a second call from reaching
    // yhkImgView, which is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditBackNameXingming = null;
    target.creditBackSfz = null;
    target.creditBackBankNo = null;
    target.creditBackMobile = null;
    target.creditBackYanzhengma = null;
    target.butYanzhengma = null;
    target.backname = null;
    target.yhkImg = null;
    target.titleBar = null;
    target.activityCreditYhk = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured through the final target parameter.
    yhkImgView.setOnClickListener(null);
    yhkImgView = null;

    this.target = null;
  }
}
