/*
 * Binds the title text view of a RecycleAdapter title holder from the tv_title id in its row view
 * and clears it on unbind. Unbind may run only once: a second call finds target null and throws.
 */
package com.melvavia.xianjinmoka.views.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class RecycleAdapter$item_title_ViewBinding<T extends RecycleAdapter.item_title> implements Unbinder {
	  protected T target;

	  @UiThread
	  public RecycleAdapter$item_title_ViewBinding(T target, View source) {
	    this.target = target;

	    target.textViewtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewtitle'", TextView.class);
	  }

	  @Override
	  @CallSuper
	  public void unbind() {
	    T target = this.target;
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");

	    target.textViewtitle = null;

	    this.target = null;
	  }
	}
