/*
 * Wires GuanyuMeActivity to its layout. The constructor finds the two clickable texts and the
 * title bar, stores them in the activity's fields, and attaches click listeners that forward to
 * onViewClicked. It keeps its own references to the two clickable views because unbind nulls the
 * activity's fields first and still needs the views to detach the listeners.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.widgit.TitleBar;

public class GuanyuMeActivity_ViewBinding<T extends GuanyuMeActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target's fields so unbind can still reach these views after those fields are
   * cleared.
   */
  private View textNextView;
  private View textGenxinView;

  @UiThread
  public GuanyuMeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_next, "field 'textNext' and method 'onViewClicked'");
    target.textNext = Utils.castView(view, R.id.text_next, "field 'textNext'", TextView.class);
    textNextView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
    // handled, so a double tap does not start two update checks or open the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_genxin, "field 'textGenxin' and method 'onViewClicked'");
    target.textGenxin = Utils.castView(view, R.id.text_genxin, "field 'textGenxin'", TextView.class);
    textGenxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textNext = null;
    target.textGenxin = null;
    target.titleBar = null;

    // Removing the listeners stops taps from reaching an activity that has been unbound.
    textNextView.setOnClickListener(null);
    textNextView = null;
    textGenxinView.setOnClickListener(null);
    textGenxinView = null;

    this.target = null;
  }
}
