/*
 * Connects the bank card identification screen's widgets to its fields and sends clicks on the
 * card image and on the next button to its onViewClicked. The constructor looks up every view in
 * the given source tree and attaches the click listeners. unbind then clears the fields, removes
 * the listeners and drops the target. After unbind, calling it a second time throws instead of
 * silently doing nothing.
 */
package com.melvavia.xianjinmoka.views.activity.distinguish;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class YHK_Identify_Activity_ViewBinding<T extends YHK_Identify_Activity> implements Unbinder {
  protected T target;

  /**
   * Keeps the card image view itself, because unbind nulls the target's field before it removes
   * this view's listener.
   */
  private View view2131755545;

  private View view2131755549;

  @UiThread
  public YHK_Identify_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textBankNumber = Utils.findRequiredViewAsType(source, R.id.text_bank_number, "field 'textBankNumber'", EditText.class);
    target.textBankName = Utils.findRequiredViewAsType(source, R.id.text_bank_name, "field 'textBankName'", EditText.class);
    target.textBankType = Utils.findRequiredViewAsType(source, R.id.text_bank_type, "field 'textBankType'", TextView.class);
    // The description string is only used to build the failure message when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.image_yhk, "field 'imageYhk' and method 'onViewClicked'");
    target.imageYhk = Utils.castView(view, R.id.image_yhk, "field 'imageYhk'", ImageView.class);
    view2131755545 = view;
    // The debouncing listener ignores repeated clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onViewClicked'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    view2131755549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target can only mean unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textBankNumber = null;
    target.textBankName = null;
    target.textBankType = null;
    target.imageYhk = null;
    target.buttonNext = null;

    // The saved views are used here because the target's fields were cleared above; removing the
    // listeners also drops their captured reference to the target.
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755549.setOnClickListener(null);
    view2131755549 = null;

    this.target = null;
  }
}
