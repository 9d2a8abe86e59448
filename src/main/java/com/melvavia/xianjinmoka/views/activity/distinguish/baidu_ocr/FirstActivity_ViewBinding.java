/*
 * Looks up FirstActivity's title bar, text fields, two layout rows and two buttons in the source
 * view and stores them in the activity's fields. Clicks on both buttons go to onViewClicked.
 * unbind clears the fields, detaches the listeners and drops the target, so a second unbind
 * throws.
 */
package com.melvavia.xianjinmoka.views.activity.distinguish.baidu_ocr;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

public class FirstActivity_ViewBinding<T extends FirstActivity> implements Unbinder {
  protected T target;

  /**
   * The card button view, kept so unbind can remove its listener after the target's field has been
   * cleared.
   */
  private View view2131755394;

  private View view2131755395;

  @UiThread
  public FirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.creditBackNameXingming = Utils.findRequiredViewAsType(source, R.id.credit_back_name_xingming, "field 'creditBackNameXingming'", TextView.class);
    target.creditBackSfz = Utils.findRequiredViewAsType(source, R.id.credit_back_sfz, "field 'creditBackSfz'", TextView.class);
    target.kaihuview = Utils.findRequiredViewAsType(source, R.id.kaihuview, "field 'kaihuview'", RelativeLayout.class);
    target.creditBackBankNo = Utils.findRequiredViewAsType(source, R.id.credit_back_bank_no, "field 'creditBackBankNo'", TextView.class);
    target.yhkView = Utils.findRequiredViewAsType(source, R.id.yhk_view, "field 'yhkView'", RelativeLayout.class);
    target.creditBackName = Utils.findRequiredViewAsType(source, R.id.credit_back_name, "field 'creditBackName'", TextView.class);
    // The view is looked up once as a plain View, so the same instance is both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.yhk_btn, "field 'yhkBtn' and method 'onViewClicked'");
    target.yhkBtn = Utils.castView(view, R.id.yhk_btn, "field 'yhkBtn'", Button.class);
    view2131755394 = view;
    // Each listener passes the clicked view along, and onViewClicked tells the two buttons apart
    // by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    view2131755395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.creditBackNameXingming = null;
    target.creditBackSfz = null;
    target.kaihuview = null;
    target.creditBackBankNo = null;
    target.yhkView = null;
    target.creditBackName = null;
    target.yhkBtn = null;
    target.backBtn = null;

    // Removing the listeners drops each anonymous listener's reference to the target activity.
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
    view2131755395.setOnClickListener(null);
    view2131755395 = null;

    this.target = null;
  }
}
