/*
 * Binds BellActivity's swipeRefreshLayout field to the view R.id.swipe_refresh_layout under source
 * when constructed, through findRequiredViewAsType, which fails if that view is absent or of
 * another type. unbind sets that field and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.melvavia.xianjinmoka.views.activity.message;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class BellActivity_ViewBinding<T extends BellActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BellActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
