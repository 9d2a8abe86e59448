/*
 * Looks up each of the twelve views NewCreditActivity marks with @BindView inside a given root
 * view and assigns them to the activity's fields, then clears those fields again on unbind.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class NewCreditActivity_ViewBinding<T extends NewCreditActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks this binding as
   * spent.
   */
  protected T target;

  @UiThread
  public NewCreditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the field's type; the quoted field name
    // goes into the error raised when a view is missing or of another type, so the layout must
    // contain all twelve ids.
    target.creditImage1 = Utils.findRequiredViewAsType(source, R.id.new_credit_rl_1, "field 'creditImage1'", ImageView.class);
    target.creditImage2 = Utils.findRequiredViewAsType(source, R.id.new_credit_rl_2, "field 'creditImage2'", ImageView.class);
    target.creditImage3 = Utils.findRequiredViewAsType(source, R.id.new_credit_rl_3, "field 'creditImage3'", ImageView.class);
    target.creditText_sx = Utils.findRequiredViewAsType(source, R.id.new_credit_sx, "field 'creditText_sx'", TextView.class);
    target.creditText_zl = Utils.findRequiredViewAsType(source, R.id.new_credit_zl, "field 'creditText_zl'", TextView.class);
    target.creditText_zx = Utils.findRequiredViewAsType(source, R.id.new_credit_zx, "field 'creditText_zx'", TextView.class);
    target.credit_tick1 = Utils.findRequiredViewAsType(source, R.id.new_credit_tick1, "field 'credit_tick1'", ImageView.class);
    target.credit_tick2 = Utils.findRequiredViewAsType(source, R.id.new_credit_tick2, "field 'credit_tick2'", ImageView.class);
    target.credit_tick3 = Utils.findRequiredViewAsType(source, R.id.new_credit_tick3, "field 'credit_tick3'", ImageView.class);
    target.rlTab1 = Utils.findRequiredViewAsType(source, R.id.new_credit_tab1, "field 'rlTab1'", RelativeLayout.class);
    target.rlTab2 = Utils.findRequiredViewAsType(source, R.id.new_credit_tab2, "field 'rlTab2'", RelativeLayout.class);
    target.rlTab3 = Utils.findRequiredViewAsType(source, R.id.new_credit_tab3, "field 'rlTab3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views; after this, code in
    // NewCreditActivity that touches them finds null.
    target.creditImage1 = null;
    target.creditImage2 = null;
    target.creditImage3 = null;
    target.creditText_sx = null;
    target.creditText_zl = null;
    target.creditText_zx = null;
    target.credit_tick1 = null;
    target.credit_tick2 = null;
    target.credit_tick3 = null;
    target.rlTab1 = null;
    target.rlTab2 = null;
    target.rlTab3 = null;

    this.target = null;
  }
}
