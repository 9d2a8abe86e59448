/*
 * Binds MeOrderActivity's view pager and tab layout fields from the source view at construction,
 * and clears them in unbind. A missing or wrongly typed view fails in the constructor, and a
 * second unbind throws.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class MeOrderActivity_ViewBinding<T extends MeOrderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MeOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.Vporder = Utils.findRequiredViewAsType(source, R.id.vp_order_viewpager, "field 'Vporder'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.Vporder = null;
        target.tabLayout = null;

        // Dropping the target is what makes a repeated unbind reach the exception above.
        this.target = null;
    }
}
