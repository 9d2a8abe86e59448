/*
 * Binds Credit_HTJC_Activity's views. The constructor finds the start button, face image and fail
 * button in source by id, casts them and stores them in the activity's fields. It also gives both
 * buttons debouncing listeners that forward to the activity's onClick. unbind reverses this,
 * nulling the fields and listeners, and may run only once.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class Credit_HTJC_Activity_ViewBinding<T extends Credit_HTJC_Activity> implements Unbinder {
    /**
     * The button views are kept so unbind can remove their listeners.
     */
    private View htjcStartView;
    protected T target;

    private View htjcFailView;

    @UiThread
    public Credit_HTJC_Activity_ViewBinding(final T target, View source) {
        this.target = target;
        // The description string names the field and method for the error raised when the view is
        // missing.
        View view =  Utils.findRequiredView(source, R.id.btn_htjc_start, "field 'htjcStart' and method 'onClick'");
        target.htjcStart = (Button)Utils.castView(view, R.id.btn_htjc_start, "field 'htjcStart'", Button.class);
        this.htjcStartView = view;
        htjcStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imageviewFaceid = (ImageView)Utils.findRequiredViewAsType(source, R.id.imageview_faceid, "field 'imageviewFaceid'", ImageView.class);
        View view1 = Utils.findRequiredView(source, R.id.btn_htjc_fail, "field 'htjcBtnFail' and method 'onClick'");
        target.htjcBtnFail = (Button)Utils.castView(view1, R.id.btn_htjc_fail, "field 'htjcBtnFail'", Button.class);
        this.htjcFailView = view1;
        htjcFailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.htjcStart = null;
        target.imageviewFaceid = null;
        target.htjcBtnFail = null;

        this.htjcStartView.setOnClickListener(null);
        this.htjcStartView = null;

        this.htjcFailView.setOnClickListener(null);
        this.htjcFailView = null;

        // Clearing target marks the binding as released.
        this.target = null;
    }
}
