/*
 * Connects MainActivity's annotated fields to views found under a given root view and routes taps
 * on the four tab containers to MainActivity.onClick. The constructor must run before any field is
 * used. Every lookup is required, so a missing or wrongly typed view fails at bind time with a
 * message naming the field. unbind reverses the constructor: it clears every field, detaches the
 * click listeners kept in the rlTab*View fields and drops the target, after which a second call
 * throws.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this same view.
   */
  private View rlTab1View;

  private View rlTab2View;

  private View rlTab3View;

  private View rlTab5View;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTab1'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tvTab1'", TextView.class);
    // Looked up once and used both as the field and as the click target; the message names both
    // uses, so a missing view points at either.
    view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onClick'");
    target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    rlTab1View = view;
    // A DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tvTab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab2, "field 'rlTab2' and method 'onClick'");
    target.rlTab2 = Utils.castView(view, R.id.rl_tab2, "field 'rlTab2'", RelativeLayout.class);
    rlTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivTab3'", ImageView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'tvTab3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tab3, "field 'rlTab3' and method 'onClick'");
    target.rlTab3 = Utils.castView(view, R.id.rl_tab3, "field 'rlTab3'", RelativeLayout.class);
    rlTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab5, "field 'rlTab5' and method 'onClick'");
    target.rlTab5 = Utils.castView(view, R.id.rl_tab5, "field 'rlTab5'", RelativeLayout.class);
    rlTab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTab5 = Utils.findRequiredViewAsType(source, R.id.iv_tab5, "field 'ivTab5'", ImageView.class);
    target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab_5, "field 'tvTab5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since by then the target and the kept views have already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.ivTab1 = null;
    target.tvTab1 = null;
    target.rlTab1 = null;
    target.ivTab2 = null;
    target.tvTab2 = null;
    target.rlTab2 = null;
    target.ivTab3 = null;
    target.tvTab3 = null;
    target.rlTab3 = null;
    target.rlTab5 = null;
    target.ivTab5 = null;
    target.tvTab5 = null;

    // Listeners are removed before the views are dropped, so the views no longer hold a path back
    // to the activity.
    rlTab1View.setOnClickListener(null);
    rlTab1View = null;
    rlTab2View.setOnClickListener(null);
    rlTab2View = null;
    rlTab3View.setOnClickListener(null);
    rlTab3View = null;
    rlTab5View.setOnClickListener(null);
    rlTab5View = null;

    this.target = null;
  }
}
