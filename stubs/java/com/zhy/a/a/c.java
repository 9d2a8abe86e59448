package com.zhy.a.a;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the zhy base-adapter library's list-view holder (not served), under the names the
 * app calls: one row's view, its child views looked up once by id.
 */
public class c {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    int position;

    c(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    /** the child view with this id */
    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** sets the text */
    public c a(int viewId, String text) {
        ((TextView) a(viewId)).setText(text);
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
        a(viewId).setOnClickListener(listener);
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
