/*
 * Gives each item the index of the first delegate that takes it as its row kind; creating a row
 * inflates that delegate's layout, and binding stores the position so convert can pick the
 * delegate again.
 */
package com.zhy.a.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.a.b.a.a;
import com.zhy.a.b.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the zhy base-adapter library's recycler-view adapter with several kinds of row
 * (not served): each item is drawn by the first added kind that takes it.
 */
public class b_2<T> extends RecyclerView.Adapter<c> {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<a<T>> delegates = new ArrayList<>();
    private int bindingPosition;

    public b_2(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public b_2<T> addItemViewDelegate(a<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no row kind takes the item at " + position);
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        return new c(LayoutInflater.from(mContext).inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        bindingPosition = position;
        convert(holder, mDatas.get(position));
    }

    public void convert(c holder, T t) {
        delegates.get(getItemViewType(bindingPosition)).convert(holder, t, bindingPosition);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
