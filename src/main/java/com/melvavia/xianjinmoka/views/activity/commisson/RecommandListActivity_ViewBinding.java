/*
 * Binds the four views that RecommandListActivity marks with @BindView: each one is looked up by
 * id in the given root view and cast to the field's type. The constructor fails if any id is
 * missing or has the wrong type, and the message names the field. unbind nulls the fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.melvavia.xianjinmoka.views.activity.commisson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class RecommandListActivity_ViewBinding<T extends RecommandListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommandListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.but_share = Utils.findRequiredViewAsType(source, R.id.but_share, "field 'but_share'", Button.class);
    target.but_reflect = Utils.findRequiredViewAsType(source, R.id.but_reflect, "field 'but_reflect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.but_share = null;
    target.but_reflect = null;

    this.target = null;
  }
}
