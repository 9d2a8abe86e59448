/*
 * Binds Credit_SFZ_Activity's PhotoView and two Buttons, routing their clicks through debounced
 * listeners to the shared onViewClicked. It also binds a FrameLayout that only gets a field.
 * unbind clears the fields, detaches the listeners and drops the target.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.utils.suoluetu.PhotoView;

public class Credit_SFZ_Activity_ViewBinding<T extends Credit_SFZ_Activity> implements Unbinder {
  protected T target;

  /**
   * One kept view per clickable field; prenfram has none, since no listener is set on it.
   */
  private View photoClickView;
  private View chongpaiClickView;
  private View shangchuangClickView;

  @UiThread
  public Credit_SFZ_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once, cast to PhotoView for the field, then given the listener, so a missing id or
    // a view of another class throws here.
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'onViewClicked'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", PhotoView.class);
    photoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongpai, "field 'chongpai' and method 'onViewClicked'");
    target.chongpai = Utils.castView(view, R.id.chongpai, "field 'chongpai'", Button.class);
    chongpaiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shangchuang, "field 'shangchuang' and method 'onViewClicked'");
    target.shangchuang = Utils.castView(view, R.id.shangchuang, "field 'shangchuang'", Button.class);
    shangchuangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound by type only, without a click listener.
    target.prenfram = Utils.findRequiredViewAsType(source, R.id.prenfram, "field 'prenfram'", FrameLayout.class);
  }

  /**
   * Clears fields first, then listeners, then the target; a second call finds target null and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.photo = null;
    target.chongpai = null;
    target.shangchuang = null;
    target.prenfram = null;

    photoClickView.setOnClickListener(null);
    photoClickView = null;
    chongpaiClickView.setOnClickListener(null);
    chongpaiClickView = null;
    shangchuangClickView.setOnClickListener(null);
    shangchuangClickView = null;

    this.target = null;
  }
}
