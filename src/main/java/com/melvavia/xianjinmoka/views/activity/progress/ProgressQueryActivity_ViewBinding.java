/*
 * Binds the progress screen's two views from its layout into the activity's fields and clears them
 * on unbind. The constructor looks up each view by id and requires it to have the stated type.
 * unbind nulls both fields and then its own target, so the activity stops holding the views.
 */
package com.melvavia.xianjinmoka.views.activity.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class ProgressQueryActivity_ViewBinding<T extends ProgressQueryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ProgressQueryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
