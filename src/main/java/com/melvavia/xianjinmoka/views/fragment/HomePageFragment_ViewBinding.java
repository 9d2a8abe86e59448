/*
 * Binds HomePageFragment's cycle pager, image, text and five LinearLayout sections from the
 * inflated layout into the fragment's fields. unbind nulls the same fields and then target, so it
 * can run once after the constructor. No click listeners are set here.
 */
package com.melvavia.xianjinmoka.views.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.CycleViewPager;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the main thread. Every lookup is required and type-checked, so each of these ids
   * must exist in the layout as the stated view class, or the constructor throws.
   */
  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mCycleViewPager = Utils.findRequiredViewAsType(source, R.id.cycleView, "field 'mCycleViewPager'", CycleViewPager.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.linearLayout_Rz = Utils.findRequiredViewAsType(source, R.id.ll_home_page_rz, "field 'linearLayout_Rz'", LinearLayout.class);
    target.linearLayout_Gl = Utils.findRequiredViewAsType(source, R.id.ll_home_page_gl, "field 'linearLayout_Gl'", LinearLayout.class);
    target.linearLayout_Zd = Utils.findRequiredViewAsType(source, R.id.ll_home_page_zd, "field 'linearLayout_Zd'", LinearLayout.class);
    target.linearLayout_KSD = Utils.findRequiredViewAsType(source, R.id.ll_home_page_ksd, "field 'linearLayout_KSD'", LinearLayout.class);
    target.linearLayout_XHD = Utils.findRequiredViewAsType(source, R.id.ll_home_page_xhd, "field 'linearLayout_XHD'", LinearLayout.class);
    // Assigns the text view that the layout defines under the home_botton_tv id.
    target.home_tv = Utils.findRequiredViewAsType(source, R.id.home_botton_tv, "field 'home_tv'", TextView.class);
  }

  /**
   * Throws IllegalStateException when the bindings were already cleared by an earlier call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCycleViewPager = null;
    target.imageView = null;
    target.linearLayout_Rz = null;
    target.linearLayout_Gl = null;
    target.linearLayout_Zd = null;
    target.linearLayout_KSD = null;
    target.linearLayout_XHD = null;
    // Every field the constructor set is cleared, so the fragment keeps no reference to the old
    // view tree.
    target.home_tv=null;

    // Set last; the null check at the top of a later call depends on it.
    this.target = null;
  }
}
