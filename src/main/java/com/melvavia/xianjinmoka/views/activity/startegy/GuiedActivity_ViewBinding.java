/*
 * Connects GuiedActivity to its layout. The constructor finds the nine guide rows by id in the
 * source view and stores them in the activity's fields, and unbind clears all nine and drops the
 * activity reference. Click listeners are not set here, because GuiedActivity attaches itself to
 * each row in onCreate.
 */
package com.melvavia.xianjinmoka.views.activity.startegy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class GuiedActivity_ViewBinding<T extends GuiedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuiedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The first row is cast to LinearLayout, so changing its type in the layout fails here. The
    // rest are fetched untyped and only need to exist.
    target.ll_guilde_01 = Utils.findRequiredViewAsType(source, R.id.ll_guilde_1, "field 'll_guilde_01'", LinearLayout.class);
    target.ll_guilde_02 = Utils.findRequiredView(source, R.id.ll_guilde_2, "field 'll_guilde_02'");
    target.ll_guilde_03 = Utils.findRequiredView(source, R.id.ll_guilde_3, "field 'll_guilde_03'");
    target.ll_guilde_04 = Utils.findRequiredView(source, R.id.ll_guilde_4, "field 'll_guilde_04'");
    target.ll_guilde_05 = Utils.findRequiredView(source, R.id.ll_guilde_5, "field 'll_guilde_05'");
    target.ll_guilde_06 = Utils.findRequiredView(source, R.id.ll_guilde_6, "field 'll_guilde_06'");
    target.ll_guilde_07 = Utils.findRequiredView(source, R.id.ll_guilde_7, "field 'll_guilde_07'");
    target.ll_guilde_08 = Utils.findRequiredView(source, R.id.ll_guilde_8, "field 'll_guilde_08'");
    target.ll_guilde_09 = Utils.findRequiredView(source, R.id.ll_guilde_9, "field 'll_guilde_09'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_guilde_01 = null;
    target.ll_guilde_02 = null;
    target.ll_guilde_03 = null;
    target.ll_guilde_04 = null;
    target.ll_guilde_05 = null;
    target.ll_guilde_06 = null;
    target.ll_guilde_07 = null;
    target.ll_guilde_08 = null;
    target.ll_guilde_09 = null;

    this.target = null;
  }
}
