/*
 * Binds three SimpleDraweeView fields and a Button of Credit_SFZ1_Activity and sends clicks on all
 * four to its single onViewClicked, which can tell them apart by the view passed in. Each listener
 * is a DebouncingOnClickListener, which drops further clicks until its posted reset runs, so a
 * quick double tap triggers once. The clicked views are kept in fields so unbind can detach their
 * listeners.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvavia.xianjinmoka.R;

public class Credit_SFZ1_Activity_ViewBinding<T extends Credit_SFZ1_Activity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener each view was given.
   */
  private View sfzZmClickView;
  private View sfzFmClickView;
  private View szfScClickView;
  private View creditSfzSubmitClickView;

  @UiThread
  public Credit_SFZ1_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the same View object gets both the field and
    // the listener. A missing id or a wrong class throws here.
    view = Utils.findRequiredView(source, R.id.sfz_zm, "field 'sfzZm' and method 'onViewClicked'");
    target.sfzZm = Utils.castView(view, R.id.sfz_zm, "field 'sfzZm'", SimpleDraweeView.class);
    sfzZmClickView = view;
    // doClick receives the clicked view, so onViewClicked gets it as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sfz_fm, "field 'sfzFm' and method 'onViewClicked'");
    target.sfzFm = Utils.castView(view, R.id.sfz_fm, "field 'sfzFm'", SimpleDraweeView.class);
    sfzFmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.szf_sc, "field 'szfSc' and method 'onViewClicked'");
    target.szfSc = Utils.castView(view, R.id.szf_sc, "field 'szfSc'", SimpleDraweeView.class);
    szfScClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_sfz_submit, "field 'creditSfzSubmit' and method 'onViewClicked'");
    target.creditSfzSubmit = Utils.castView(view, R.id.credit_sfz_submit, "field 'creditSfzSubmit'", Button.class);
    creditSfzSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are nulled first, then each kept view loses its listener so it no longer calls into the
   * target, then the target is cleared. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.sfzZm = null;
    target.sfzFm = null;
    target.szfSc = null;
    target.creditSfzSubmit = null;

    sfzZmClickView.setOnClickListener(null);
    sfzZmClickView = null;
    sfzFmClickView.setOnClickListener(null);
    sfzFmClickView = null;
    szfScClickView.setOnClickListener(null);
    szfScClickView = null;
    creditSfzSubmitClickView.setOnClickListener(null);
    creditSfzSubmitClickView = null;

    this.target = null;
  }
}
