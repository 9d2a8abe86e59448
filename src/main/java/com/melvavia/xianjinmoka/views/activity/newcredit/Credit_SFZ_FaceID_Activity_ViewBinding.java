/*
 * Puts four views from the source layout into a Credit_SFZ_FaceID_Activity and sends clicks on any
 * of them to its onViewClicked method, then reverses all of it in unbind. The constructor looks up
 * each required view by id, casts it into the matching target field and keeps a private reference
 * to it. It then attaches a debouncing click listener. unbind clears the target fields, removes
 * the listeners through those references and nulls target, so it works only once.
 */
package com.melvavia.xianjinmoka.views.activity.newcredit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvavia.xianjinmoka.R;

public class Credit_SFZ_FaceID_Activity_ViewBinding<T extends Credit_SFZ_FaceID_Activity> implements Unbinder {
  protected T target;

  /**
   * Each private view field holds the same View as a target field, so unbind can still remove its
   * listener after the target fields are nulled.
   */
  private View view7f070176;

  private View view7f070175;

  private View view7f070177;

  private View view7f070174;

  @UiThread
  public Credit_SFZ_FaceID_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.sfz_zm, "field 'sfzZm' and method 'onViewClicked'");
    target.sfzZm = Utils.castView(view, R.id.sfz_zm, "field 'sfzZm'", SimpleDraweeView.class);
    view7f070176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this one handler, so the clicked View is passed on to tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sfz_fm, "field 'sfzFm' and method 'onViewClicked'");
    target.sfzFm = Utils.castView(view, R.id.sfz_fm, "field 'sfzFm'", SimpleDraweeView.class);
    view7f070175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.szf_sc, "field 'szfSc' and method 'onViewClicked'");
    target.szfSc = Utils.castView(view, R.id.szf_sc, "field 'szfSc'", SimpleDraweeView.class);
    view7f070177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_sfz_submit, "field 'creditSfzSubmit' and method 'onViewClicked'");
    target.creditSfzSubmit = Utils.castView(view, R.id.credit_sfz_submit, "field 'creditSfzSubmit'", Button.class);
    view7f070174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of
    // dereferencing the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sfzZm = null;
    target.sfzFm = null;
    target.szfSc = null;
    target.creditSfzSubmit = null;

    // Removing each listener drops the anonymous listener that captures target, so the view no
    // longer keeps the activity alive.
    view7f070176.setOnClickListener(null);
    view7f070176 = null;
    view7f070175.setOnClickListener(null);
    view7f070175 = null;
    view7f070177.setOnClickListener(null);
    view7f070177 = null;
    view7f070174.setOnClickListener(null);
    view7f070174 = null;

    // Clearing target comes last and marks the binding as spent for the null check above.
    this.target = null;
  }
}
