/*
 * Binds the image and text view fields of a RecycleAdapter content holder from ids in its row
 * view, and clears them on unbind so the holder no longer references the views.
 */
package com.melvavia.xianjinmoka.views.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvavia.xianjinmoka.R;

public class RecycleAdapter$item_content_ViewBinding<T extends RecycleAdapter.item_content> implements Unbinder {
	  protected T target;

	  @UiThread
	  public RecycleAdapter$item_content_ViewBinding(T target, View source) {
	    this.target = target;

	    // The lookup fails with an exception naming the field when the row lacks this id.
	    target.imageViewcontent = Utils.findRequiredViewAsType(source, R.id.iv_contentImage, "field 'imageViewcontent'", ImageView.class);
	    target.textViewcontent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textViewcontent'", TextView.class);
	  }

	  @Override
	  @CallSuper
	  public void unbind() {
	    T target = this.target;
	    // Unbinding twice throws, since target is cleared below.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");

	    target.imageViewcontent = null;
	    target.textViewcontent = null;

	    this.target = null;
	  }
	}
