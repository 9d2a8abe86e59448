/*
 * Connects MoreActivity to its layout. The constructor finds the exit button, four rows and the
 * version text in the source view and stores each in the matching activity field, and unbind
 * clears all six and forgets the activity. No listeners are attached here, because MoreActivity
 * sets its own in onCreate, which therefore needs this binding to have run first.
 */
package com.melvavia.xianjinmoka.views.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not of the stated
    // class.
    target.buttonExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'buttonExit'", Button.class);
    target.relativeLayoutAbout = Utils.findRequiredViewAsType(source, R.id.rl_more_about, "field 'relativeLayoutAbout'", RelativeLayout.class);
    target.relativeLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.rl_more_feedback, "field 'relativeLayoutFeedback'", RelativeLayout.class);
    target.relativeLayoutHelp = Utils.findRequiredViewAsType(source, R.id.rl_more_help, "field 'relativeLayoutHelp'", RelativeLayout.class);
    target.relativeLayoutModify = Utils.findRequiredViewAsType(source, R.id.rl_more_modify, "field 'relativeLayoutModify'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonExit = null;
    target.relativeLayoutAbout = null;
    target.relativeLayoutFeedback = null;
    target.relativeLayoutHelp = null;
    target.relativeLayoutModify = null;
    target.tvVersion = null;

    this.target = null;
  }
}
