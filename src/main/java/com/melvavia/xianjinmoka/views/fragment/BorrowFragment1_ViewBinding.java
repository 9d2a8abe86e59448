/*
 * Binds the borrow screen's views into a BorrowFragment1 and routes taps on five LinearLayout
 * sections to the fragment's onViewClicked. The constructor looks up every view by id in the
 * inflated source view and assigns it to the fragment's fields. For the five clickable sections it
 * also keeps its own reference and attaches a debouncing click listener. unbind reverses this: it
 * nulls the fragment's fields, detaches each listener and drops its own references. It must run
 * once, after the constructor, and a second call throws.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.CycleViewPager;
import com.melvavia.xianjinmoka.widgit.TitleBar;
import com.paradoxie.autoscrolltextview.VerticalTextview;

/**
 * Borrow1 模块的布局文件绑定view类
 */

public class BorrowFragment1_ViewBinding<T extends BorrowFragment1> implements Unbinder {
  /**
   * The fragment being bound; it stays non-null until unbind, and null afterwards marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from each clickable section; the fragment's
   * fields alone would not reach them once they are nulled.
   */
  private View renzhen1View;
  private View renzhen2View;
  private View renzhen3View;
  private View kuaisuView;
  private View xuhuanView;

  /**
   * Must run on the main thread. Every lookup is required, so a layout missing any of these ids
   * makes the constructor throw instead of leaving a field null.
   */
  @UiThread
  public BorrowFragment1_ViewBinding(T target, View source) {
    this.target = target;

        // findRequiredViewAsType looks up the view and checks its type in one step; the quoted
        // string only names the field in the error message if the lookup fails.
        target.mCycleViewPager = Utils.findRequiredViewAsType(source, R.id.cycle_view_pager_home, "field 'mCycleViewPager'", CycleViewPager.class);
    View view;
    // Clickable sections use two steps: the untyped view is found first and kept for the listener,
    // then castView checks that it is a LinearLayout before it is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.renzhen1, "field 'renzhen1' and method 'onViewClicked'");
    target.renzhen1 = Utils.castView(view, R.id.renzhen1, "field 'renzhen1'", LinearLayout.class);
    renzhen1View = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled. The anonymous class captures target, so the view holds a reference to the fragment
    // until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same find, cast, keep and listen sequence as renzhen1. All five clickable sections call the
    // single onViewClicked, which tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.renzhen2, "field 'renzhen2' and method 'onViewClicked'");
    target.renzhen2 = Utils.castView(view, R.id.renzhen2, "field 'renzhen2'", LinearLayout.class);
    renzhen2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renzhen3, "field 'renzhen3' and method 'onViewClicked'");
    target.renzhen3 = Utils.castView(view, R.id.renzhen3, "field 'renzhen3'", LinearLayout.class);
    renzhen3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
        // Text and notice views get no listener, so they need no saved reference here.
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", VerticalTextview.class);
    target.kuaisuEdu = Utils.findRequiredViewAsType(source, R.id.kuaisu_edu, "field 'kuaisuEdu'", TextView.class);
    target.kuaisuShijian = Utils.findRequiredViewAsType(source, R.id.kuaisu_shijian, "field 'kuaisuShijian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kuaisu, "field 'kuaisu' and method 'onViewClicked'");
    target.kuaisu = Utils.castView(view, R.id.kuaisu, "field 'kuaisu'", LinearLayout.class);
    kuaisuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xunhuanEdu = Utils.findRequiredViewAsType(source, R.id.xunhuan_edu, "field 'xunhuanEdu'", TextView.class);
    target.xunhuanShijian = Utils.findRequiredViewAsType(source, R.id.xunhuan_shijian, "field 'xunhuanShijian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xuhuan, "field 'xuhuan' and method 'onViewClicked'");
    target.xuhuan = Utils.castView(view, R.id.xuhuan, "field 'xuhuan'", LinearLayout.class);
    xuhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  /**
   * Throws IllegalStateException if called after the bindings are already cleared, so each binding
   * can be unbound only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every field the constructor set, so the fragment no longer refers to the old view
        // tree.
        target.mCycleViewPager = null;
    target.renzhen1 = null;
    target.renzhen2 = null;
    target.renzhen3 = null;
        target.tvNotice = null;
    target.kuaisuEdu = null;
    target.kuaisuShijian = null;
    target.kuaisu = null;
    target.xunhuanEdu = null;
    target.xunhuanShijian = null;
    target.xuhuan = null;
    target.titleBar = null;

    // Each listener is removed before its reference is dropped, because the listener still points
    // at the fragment through the captured target.
    renzhen1View.setOnClickListener(null);
    renzhen1View = null;
    renzhen2View.setOnClickListener(null);
    renzhen2View = null;
    renzhen3View.setOnClickListener(null);
    renzhen3View = null;
    kuaisuView.setOnClickListener(null);
    kuaisuView = null;
    xuhuanView.setOnClickListener(null);
    xuhuanView = null;

    // Clearing target last is what the null check at the start of a later unbind call detects.
    this.target = null;
  }
}
