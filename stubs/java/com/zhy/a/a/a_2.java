package com.zhy.a.a;

import android.content.Context;
import android.view.ViewGroup;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Stand-in for the zhy base-adapter library's list-view adapter (not served), under the name the
 * app also calls it by: CommonAdapter, whose rows are filled by convert with the holder c.
 */
public abstract class a_2<T> extends CommonAdapter<T> {
    public a_2(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected ViewHolder newHolder(ViewGroup parent) {
        return new c(mContext, parent, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        convert((c) holder, item, position);
    }

    protected abstract void convert(c holder, T item, int position);
}
