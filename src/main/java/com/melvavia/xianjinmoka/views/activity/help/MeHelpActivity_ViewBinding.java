/*
 * Finds MeHelpActivity's tab layout and pager by id in the given view, sets its fields, and clears
 * them on unbind. Either lookup fails if its id is missing. Unbinding a second time throws,
 * because the target is already null.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class MeHelpActivity_ViewBinding<T extends MeHelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeHelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tabLayout'", TabLayout.class);
    target.Vporder = Utils.findRequiredViewAsType(source, R.id.vp_order_viewpager, "field 'Vporder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.Vporder = null;

    this.target = null;
  }
}
