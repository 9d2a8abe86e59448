/*
 * Binds the profile screen's views into fields of a MeFragment and wires nine of them to the
 * fragment's single click method, onViewClicked1. The constructor runs once on the main thread
 * against an inflated layout. For each clickable view it keeps a private reference so that unbind
 * can detach the listener later. unbind reverses everything in one pass: it nulls the fourteen
 * target fields, removes the nine listeners and drops target, after which a second unbind throws.
 * The fragment is expected to call unbind when its view goes away, so the views stop referencing
 * it through their listeners.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.PullZoomView;
import com.melvavia.xianjinmoka.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * This and the eight fields below each hold a view that received a click listener. unbind uses
   * them, not the target's fields, to remove those listeners.
   */
  private View iconView;

  private View rlProfileAuthView;

  private View rlProfileAccountView;

  private View rlProfileBankView;

  private View rlProfileVoucherView;

  private View rlProfileCreditView;

  private View rlProfileRecommandView;

  private View rlProfileKefuView;

  private View rlProfileSettingView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable binding. Each one is found without a type check, cast to
    // its field's class, saved in its private field and given a listener. The lookup string names
    // both the field and the method, so a missing id reports both.
    View view;
    // pzv only needs its type checked; it gets no listener and no saved reference.
    target.pzv = Utils.findRequiredViewAsType(source, R.id.pzv, "field 'pzv'", PullZoomView.class);
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked1'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
    iconView = view;
    // The anonymous listener captures target. DebouncingOnClickListener from ButterKnife drops a
    // click that arrives while an earlier one is still being handled, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call this same method, so the View passed in is the only thing that
        // tells the icon and the eight rows apart.
        target.onViewClicked1(p0);
      }
    });
    // The same four steps repeat for the auth, account, bank, voucher, credit, recommand, kefu and
    // setting rows.
    view = Utils.findRequiredView(source, R.id.rl_profile_auth, "field 'rlProfileAuth' and method 'onViewClicked1'");
    target.rlProfileAuth = Utils.castView(view, R.id.rl_profile_auth, "field 'rlProfileAuth'", RelativeLayout.class);
    rlProfileAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_account, "field 'rlProfileAccount' and method 'onViewClicked1'");
    target.rlProfileAccount = Utils.castView(view, R.id.rl_profile_account, "field 'rlProfileAccount'", RelativeLayout.class);
    rlProfileAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_bank, "field 'rlProfileBank' and method 'onViewClicked1'");
    target.rlProfileBank = Utils.castView(view, R.id.rl_profile_bank, "field 'rlProfileBank'", RelativeLayout.class);
    rlProfileBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_voucher, "field 'rlProfileVoucher' and method 'onViewClicked1'");
    target.rlProfileVoucher = Utils.castView(view, R.id.rl_profile_voucher, "field 'rlProfileVoucher'", RelativeLayout.class);
    rlProfileVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_credit, "field 'rlProfileCredit' and method 'onViewClicked1'");
    target.rlProfileCredit = Utils.castView(view, R.id.rl_profile_credit, "field 'rlProfileCredit'", RelativeLayout.class);
    rlProfileCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_recommand, "field 'rlProfileRecommand' and method 'onViewClicked1'");
    target.rlProfileRecommand = Utils.castView(view, R.id.rl_profile_recommand, "field 'rlProfileRecommand'", RelativeLayout.class);
    rlProfileRecommandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_kefu, "field 'rlProfileKefu' and method 'onViewClicked1'");
    target.rlProfileKefu = Utils.castView(view, R.id.rl_profile_kefu, "field 'rlProfileKefu'", RelativeLayout.class);
    rlProfileKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile_setting, "field 'rlProfileSetting' and method 'onViewClicked1'");
    target.rlProfileSetting = Utils.castView(view, R.id.rl_profile_setting, "field 'rlProfileSetting'", RelativeLayout.class);
    rlProfileSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    // These four text views are display-only: they are bound by type, get no listener and have no
    // saved reference to clean up.
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'rlLogin'", TextView.class);
    target.textViewXinyongedu = Utils.findRequiredViewAsType(source, R.id.xinyongedu, "field 'textViewXinyongedu'", TextView.class);
    target.textViewZHYE = Utils.findRequiredViewAsType(source, R.id.zhanghuyue, "field 'textViewZHYE'", TextView.class);
    target.textViewDHK = Utils.findRequiredViewAsType(source, R.id.daihuangkuang, "field 'textViewDHK'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, including the four label views and pzv, so the
    // fragment no longer holds views from a layout that is being torn down.
    target.pzv = null;
    target.icon = null;
    target.rlProfileAuth = null;
    target.rlProfileAccount = null;
    target.rlProfileBank = null;
    target.rlProfileVoucher = null;
    target.rlProfileCredit = null;
    target.rlProfileRecommand = null;
    target.rlProfileKefu = null;
    target.rlProfileSetting = null;
    target.rlLogin = null;
    target.textViewXinyongedu = null;
    target.textViewZHYE = null;
    target.textViewDHK = null;

    // Each listener holds target, so while a listener stays attached its view keeps the fragment
    // reachable. Removing all nine breaks that link. The saved references are still valid here
    // even though the target's fields were nulled above.
    iconView.setOnClickListener(null);
    iconView = null;
    rlProfileAuthView.setOnClickListener(null);
    rlProfileAuthView = null;
    rlProfileAccountView.setOnClickListener(null);
    rlProfileAccountView = null;
    rlProfileBankView.setOnClickListener(null);
    rlProfileBankView = null;
    rlProfileVoucherView.setOnClickListener(null);
    rlProfileVoucherView = null;
    rlProfileCreditView.setOnClickListener(null);
    rlProfileCreditView = null;
    rlProfileRecommandView.setOnClickListener(null);
    rlProfileRecommandView = null;
    rlProfileKefuView.setOnClickListener(null);
    rlProfileKefuView = null;
    rlProfileSettingView.setOnClickListener(null);
    rlProfileSettingView = null;

    // Clearing target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
