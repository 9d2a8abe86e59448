package com.zhy.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for the zhy base-adapter library's list-view adapter (not served): each row is the
 * given layout, filled by convert.
 */
public abstract class a_2<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public a_2(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        c holder = convertView == null ? new c(mContext, parent, layoutId) : (c) convertView.getTag();
        holder.position = position;
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(c holder, T item, int position);
}
