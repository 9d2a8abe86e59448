/*
 * Binds BellContentActivity's three TextView fields, bellTitle, addtime and content, to their
 * views under source by id when constructed, through findRequiredViewAsType, which fails for a
 * missing view or one of another type. unbind sets all three fields and the stored target to null;
 * calling it a second time throws IllegalStateException.
 */
package com.melvavia.xianjinmoka.views.activity.message;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class BellContentActivity_ViewBinding<T extends BellContentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BellContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bellTitle = Utils.findRequiredViewAsType(source, R.id.bell_title, "field 'bellTitle'", TextView.class);
    target.addtime = Utils.findRequiredViewAsType(source, R.id.addtime, "field 'addtime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bellTitle = null;
    target.addtime = null;
    target.content = null;

    this.target = null;
  }
}
