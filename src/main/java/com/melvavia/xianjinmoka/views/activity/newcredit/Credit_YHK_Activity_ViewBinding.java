/*
 * Connects the views of the bank-card form layout to fields of a Credit_YHK_Activity and routes
 * taps on yhk_img to that activity's onViewClicked. The constructor must be called on the UI
 * thread with a source view that contains every required id; a missing id or a view of the wrong
 * type makes the lookup fail. unbind reverses each assignment and the listener, and it may be
 * called only once.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class Credit_YHK_Activity_ViewBinding<T extends Credit_YHK_Activity> implements Unbinder {
  protected T target;

  /**
   * Holds the yhk_img view apart from the activity's field so that the listener can be detached
   * even though unbind nulls the field first.
   */
  private View view2131755291;

  @UiThread
  public Credit_YHK_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.creditBackNameXingming = Utils.findRequiredViewAsType(source, R.id.credit_back_name_xingming, "field 'creditBackNameXingming'", TextView.class);
    target.creditBackSfz = Utils.findRequiredViewAsType(source, R.id.credit_back_sfz, "field 'creditBackSfz'", EditText.class);
    target.creditBackBankNo = Utils.findRequiredViewAsType(source, R.id.credit_back_bank_no, "field 'creditBackBankNo'", EditText.class);
    target.creditBackMobile = Utils.findRequiredViewAsType(source, R.id.credit_back_mobile, "field 'creditBackMobile'", EditText.class);
    target.creditBackYanzhengma = Utils.findRequiredViewAsType(source, R.id.credit_back_yanzhengma, "field 'creditBackYanzhengma'", EditText.class);
    target.butYanzhengma = Utils.findRequiredViewAsType(source, R.id.but_yanzhengma, "field 'butYanzhengma'", Button.class);
    target.backname = Utils.findRequiredViewAsType(source, R.id.credit_back_name, "field 'backname'", TextView.class);
    // The lookup returns an untyped View so that the same object can be stored here, typed for the
    // field, and given a click handler.
    view = Utils.findRequiredView(source, R.id.yhk_img, "field 'yhkImg' and method 'onViewClicked'");
    target.yhkImg = Utils.castView(view, R.id.yhk_img, "field 'yhkImg'", SimpleDraweeView.class);
    view2131755291 = view;
    // Through the debouncing wrapper, a burst of taps reaches doClick, and so onViewClicked, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
    // The target is nulled at the end of unbind, so this check turns a second unbind into an
    // explicit error.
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

    // Removing the listener breaks the view's reference to the target held by the anonymous
    // listener.
    view2131755291.setOnClickListener(null);
    view2131755291 = null;

    this.target = null;
  }
}
