/*
 * Binds the views of BorrowFragment's layout into the fragment's fields and clears them again. The
 * constructor looks up each id in the inflated source view and assigns the typed view, with no
 * click handlers attached. unbind nulls those same fields and then its own target, so it can run
 * only once after construction.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.CycleViewPager;

/**
 * Borrow 模块的布局文件绑定view类
 */

public class BorrowFragment_ViewBinding<T extends BorrowFragment> implements Unbinder {
  /**
   * The bound fragment; non-null from construction until unbind, then null to mark the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Must run on the main thread. Each lookup is required and type-checked, so a missing id or a
   * view of the wrong class throws here rather than leaving a null field.
   */
  @UiThread
  public BorrowFragment_ViewBinding(T target, View source) {
    this.target = target;

        // The quoted string names the field only for the error message; the id and the class
        // decide what is looked up and checked.
        target.mCycleViewPager = Utils.findRequiredViewAsType(source, R.id.cycle_view, "field 'mCycleViewPager'", CycleViewPager.class);
    target.rlMyCheck = Utils.findRequiredViewAsType(source, R.id.rl_my_check, "field 'rlMyCheck'", RelativeLayout.class);
    target.rlProgressQuery = Utils.findRequiredViewAsType(source, R.id.rl_progress_query, "field 'rlProgressQuery'", RelativeLayout.class);
    target.rlTodaySign = Utils.findRequiredViewAsType(source, R.id.rl_today_sign, "field 'rlTodaySign'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_guaniu, "field 'imageView'", ImageView.class);
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", TextView.class);
    target.tvxunhuan = Utils.findRequiredViewAsType(source, R.id.tv_fashxunhuan, "field 'tvxunhuan'", TextView.class);
    target.ivxunhuan = Utils.findRequiredViewAsType(source, R.id.iv_profile_4, "field 'ivxunhuan'", ImageView.class);
    target.ivFashxunhuan = Utils.findRequiredViewAsType(source, R.id.iv_fashxunhuan, "field 'ivFashxunhuan'", ImageView.class);
    target.tvxianjingfenqi = Utils.findRequiredViewAsType(source, R.id.tv_cachfenqi, "field 'tvxianjingfenqi'", TextView.class);
    target.ivxiangjingfenqi = Utils.findRequiredViewAsType(source, R.id.iv_iv_profile_5, "field 'ivxiangjingfenqi'", ImageView.class);
    target.ivCachfenqi = Utils.findRequiredViewAsType(source, R.id.iv_cachfenqi, "field 'ivCachfenqi'", ImageView.class);
    // The four Relativelayout sections are bound like the rest; any click handling for them has to
    // be set up elsewhere, since nothing here adds a listener.
    target.RelativelayoutKuaisu = Utils.findRequiredViewAsType(source, R.id.Relativelayout_kuaisu, "field 'RelativelayoutKuaisu'", RelativeLayout.class);
    target.RelativelayoutXunhuan = Utils.findRequiredViewAsType(source, R.id.Relativelayout_xunhuan, "field 'RelativelayoutXunhuan'", RelativeLayout.class);
    target.RelativelayoutCash = Utils.findRequiredViewAsType(source, R.id.Relativelayout_cash, "field 'RelativelayoutCash'", RelativeLayout.class);
    target.RelativelayoutYuyue = Utils.findRequiredViewAsType(source, R.id.Relativelayout_yuyue, "field 'RelativelayoutYuyue'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call, because the first call leaves target null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls exactly the fields the constructor assigned, so the fragment keeps no reference to
        // the discarded view tree.
        target.mCycleViewPager = null;
    target.rlMyCheck = null;
    target.rlProgressQuery = null;
    target.rlTodaySign = null;
        target.imageView = null;
    target.tvAnnounce = null;
    target.tvxunhuan = null;
    target.ivxunhuan = null;
    target.ivFashxunhuan = null;
    target.tvxianjingfenqi = null;
    target.ivxiangjingfenqi = null;
    target.ivCachfenqi = null;
    target.RelativelayoutKuaisu = null;
    target.RelativelayoutXunhuan = null;
    target.RelativelayoutCash = null;
    target.RelativelayoutYuyue = null;

    // Set last so that a repeated call reaches the null check at the start and fails.
    this.target = null;
  }
}
