/*
 * Binds Borrow_Order's annotated view fields to views looked up by id under a source view, and
 * clears them again on unbind. The constructor fills every field in one pass, and unbind sets the
 * same fields back to null. After that the binder drops its target, so it can be used once only.
 */
package com.melvavia.xianjinmoka.views.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.NoScrollListview;

public class Borrow_Order_ViewBinding<T extends Borrow_Order> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks that the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public Borrow_Order_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // layout must therefore hold every id listed here with a matching class.
        target.borrowlistinfo = Utils.findRequiredViewAsType(source, R.id.borrowlistinfo, "field 'borrowlistinfo'", NoScrollListview.class);
        target.backMoney = Utils.findRequiredViewAsType(source, R.id.btn_mybackmoney, "field 'backMoney'", Button.class);
        target.tvOrdername = Utils.findRequiredViewAsType(source, R.id.tv_ordername, "field 'tvOrdername'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_ordertime, "field 'tvOrdertime'", TextView.class);
        target.tvOrdermoney = Utils.findRequiredViewAsType(source, R.id.tv_ordermoney, "field 'tvOrdermoney'", TextView.class);
        target.tvOrderday = Utils.findRequiredViewAsType(source, R.id.tv_orderday, "field 'tvOrderday'", TextView.class);
        target.tvOrderplan = Utils.findRequiredViewAsType(source, R.id.tv_orderplan, "field 'tvOrderplan'", TextView.class);
        target.borrwoTv = Utils.findRequiredViewAsType(source, R.id.borrwo_tv, "field 'borrwoTv'", TextView.class);
        target.tvHonertime = Utils.findRequiredViewAsType(source, R.id.tv_honertime, "field 'tvHonertime'", TextView.class);
        target.tvHonermaturity = Utils.findRequiredViewAsType(source, R.id.tv_honermaturity, "field 'tvHonermaturity'", TextView.class);
        target.tvHonerplan = Utils.findRequiredViewAsType(source, R.id.tv_honerplan, "field 'tvHonerplan'", TextView.class);
        target.tvHonerday = Utils.findRequiredViewAsType(source, R.id.tv_honerday, "field 'tvHonerday'", TextView.class);
        target.tvHonermoney = Utils.findRequiredViewAsType(source, R.id.tv_honermoney, "field 'tvHonermoney'", TextView.class);
        target.honerendmoney = Utils.findRequiredViewAsType(source, R.id.honerendmoney, "field 'honerendmoney'", TextView.class);
        target.honertotal = Utils.findRequiredViewAsType(source, R.id.honertotal, "field 'honertotal'", TextView.class);
        // Bound as a plain View with no cast, because the field is declared as View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this line with a null target and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.borrowlistinfo = null;
        target.backMoney = null;
        target.tvOrdername = null;
        target.tvOrderStatus = null;
        target.tvOrdertime = null;
        target.tvOrdermoney = null;
        target.tvOrderday = null;
        target.tvOrderplan = null;
        target.borrwoTv = null;
        target.tvHonertime = null;
        target.tvHonermaturity = null;
        target.tvHonerplan = null;
        target.tvHonerday = null;
        target.tvHonermoney = null;
        target.honerendmoney = null;
        target.honertotal = null;
        target.view = null;
        target.scrollView = null;

        // Clearing the target lets a repeated unbind be detected.
        this.target = null;
    }
}
