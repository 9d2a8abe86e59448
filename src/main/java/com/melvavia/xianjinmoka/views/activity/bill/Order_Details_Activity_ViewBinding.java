/*
 * Connects Order_Details_Activity's titleBar and tvOrderId fields to their views in a given root,
 * and clears them again on unbind.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

public class Order_Details_Activity_ViewBinding<T extends Order_Details_Activity> implements Unbinder {
    protected T target;

    @UiThread
    public Order_Details_Activity_ViewBinding(T target, View source) {
        this.target = target;

        // Each view is looked up in source and cast; a missing or wrongly typed view fails here
        // rather than later.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.tvOrderId = null;

        this.target = null;
    }
}
