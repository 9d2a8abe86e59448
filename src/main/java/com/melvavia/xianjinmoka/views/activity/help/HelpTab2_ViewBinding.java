/*
 * Wires HelpTab2's annotated fields and click method to the views of its inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id and casts it to the
 * field's type. Both buttons get a listener that forwards to HelpTab2.onClick. unbind may run only
 * once; it clears the fields and listeners and drops the target.
 */
package com.melvavia.xianjinmoka.views.activity.help;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class HelpTab2_ViewBinding<T extends HelpTab2> implements Unbinder {
  protected T target;

  /**
   * Copy button, kept so unbind can detach its click listener.
   */
  private View view2131755698;

  /**
   * Save button, kept for the same reason.
   */
  private View view2131755699;

  @UiThread
  public HelpTab2_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup fails with the quoted field description if the layout lacks the id.
    target.helpCode = Utils.findRequiredViewAsType(source, R.id.help_code, "field 'helpCode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cpoywx, "field 'btnCpoywx' and method 'onClick'");
    target.btnCpoywx = Utils.castView(view, R.id.btn_cpoywx, "field 'btnCpoywx'", Button.class);
    view2131755698 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // it after the previous one, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saveicon, "field 'btnSaveicon' and method 'onClick'");
    target.btnSaveicon = Utils.castView(view, R.id.btn_saveicon, "field 'btnSaveicon'", Button.class);
    view2131755699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWxnumber = Utils.findRequiredViewAsType(source, R.id.tv_wxnumber, "field 'tvWxnumber'", TextView.class);
    target.tvKfphone = Utils.findRequiredViewAsType(source, R.id.tv_kfphone, "field 'tvKfphone'", TextView.class);
    target.tvKfzuanxian = Utils.findRequiredViewAsType(source, R.id.tv_kfzuanxian, "field 'tvKfzuanxian'", TextView.class);
    target.tvKfqq = Utils.findRequiredViewAsType(source, R.id.tv_kfqq, "field 'tvKfqq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target null and throws, instead of writing to fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpCode = null;
    target.btnCpoywx = null;
    target.btnSaveicon = null;
    target.tvWxnumber = null;
    target.tvKfphone = null;
    target.tvKfzuanxian = null;
    target.tvKfqq = null;

    // Detaching the listeners drops their references to the target fragment.
    view2131755698.setOnClickListener(null);
    view2131755698 = null;
    view2131755699.setOnClickListener(null);
    view2131755699 = null;

    this.target = null;
  }
}
