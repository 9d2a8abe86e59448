/*
 * Binds CreditFragment's single RecyclerView field and clears it again on unbind, which can
 * succeed only once.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class CreditFragment_ViewBinding<T extends CreditFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CreditFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Required lookup: a layout without this id, or with a view that is not a RecyclerView,
        // throws here.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rlv_recycle, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleView = null;

        this.target = null;
    }
}
