package com.zhy.a.b.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the zhy base-adapter library's recycler-view holder (not served), under the names
 * the app calls: one row's view, its child views looked up once by id.
 */
public class c extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public c(View itemView) {
        super(itemView);
    }

    /** the child view with this id */
    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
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

    /** sets the text colour */
    public c b(int viewId, int color) {
        ((TextView) a(viewId)).setTextColor(color);
        return this;
    }

    /** sets the text colour from a colour resource */
    public c e(int viewId, int colorRes) {
        return b(viewId, itemView.getContext().getResources().getColor(colorRes));
    }
}
