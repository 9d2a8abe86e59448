package com.zhy.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.abslistview.ViewHolder;

/**
 * Stand-in for the zhy base-adapter library's list-view holder (not served), under the names the
 * app also calls it by: the same holder as ViewHolder.
 */
public class c extends ViewHolder {

    c(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    /** the child view with this id */
    public <T extends View> T a(int viewId) {
        return getView(viewId);
    }

    /** sets the text */
    public c a(int viewId, String text) {
        setText(viewId, text);
        return this;
    }

    /** shows or hides the view */
    public c a(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** sets the image resource */
    public c a(int viewId, int resId) {
        ((ImageView) a(viewId)).setImageResource(resId);
        return this;
    }

    public c a(int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
        return this;
    }

    /** checks or unchecks the view */
    public c b(int viewId, boolean checked) {
        ((Checkable) a(viewId)).setChecked(checked);
        return this;
    }

    /** sets the text colour */
    public c d(int viewId, int color) {
        ((TextView) a(viewId)).setTextColor(color);
        return this;
    }
}
