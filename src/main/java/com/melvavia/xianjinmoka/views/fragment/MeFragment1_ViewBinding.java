/*
 * Copies thirteen views from an inflated layout into fields of a MeFragment1, looking each one up
 * by resource id and checking its class, and later clears them again. The constructor does all the
 * binding at once and keeps the fragment in target. unbind nulls the same thirteen fields and then
 * target, so it must follow the constructor and may run only once. No click listeners are attached
 * here, so the fields are the only thing to undo.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class MeFragment1_ViewBinding<T extends MeFragment1> implements Unbinder {
  protected T target;

  @UiThread
  public MeFragment1_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the given class; the
    // quoted string only names the field in that error, so a layout missing any one of these ids
    // fails the whole binding.
    target.relativeLayoutProgress = Utils.findRequiredViewAsType(source, R.id.rl_profile_auth, "field 'relativeLayoutProgress'", RelativeLayout.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_profile_account, "field 'rlAccount'", RelativeLayout.class);
    target.rlCredit = Utils.findRequiredViewAsType(source, R.id.rl_profile_credit, "field 'rlCredit'", RelativeLayout.class);
    target.rlRecommand = Utils.findRequiredViewAsType(source, R.id.rl_profile_recommand, "field 'rlRecommand'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_profile_setting, "field 'rlSetting'", RelativeLayout.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'rlLogin'", TextView.class);
    target.textViewXinyongedu = Utils.findRequiredViewAsType(source, R.id.xinyongedu, "field 'textViewXinyongedu'", TextView.class);
    target.textViewZHYE = Utils.findRequiredViewAsType(source, R.id.zhanghuyue, "field 'textViewZHYE'", TextView.class);
    target.textViewDHK = Utils.findRequiredViewAsType(source, R.id.daihuangkuang, "field 'textViewDHK'", TextView.class);
    target.imageViewRoundimage = Utils.findRequiredViewAsType(source, R.id.iv_roundimage, "field 'imageViewRoundimage'", ImageView.class);
    target.relativeLayoutvoucher = Utils.findRequiredViewAsType(source, R.id.rl_profile_voucher, "field 'relativeLayoutvoucher'", RelativeLayout.class);
    target.relativeLayoutBank = Utils.findRequiredViewAsType(source, R.id.rl_profile_bank, "field 'relativeLayoutBank'", RelativeLayout.class);
    target.rlProfileKefu = Utils.findRequiredViewAsType(source, R.id.rl_profile_kefu, "field 'rlProfileKefu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayoutProgress = null;
    target.rlAccount = null;
    target.rlCredit = null;
    target.rlRecommand = null;
    target.rlSetting = null;
    target.rlLogin = null;
    target.textViewXinyongedu = null;
    target.textViewZHYE = null;
    target.textViewDHK = null;
    target.imageViewRoundimage = null;
    target.relativeLayoutvoucher = null;
    target.relativeLayoutBank = null;
    target.rlProfileKefu = null;

    // Clearing target last is what makes any later unbind call reach the check above.
    this.target = null;
  }
}
