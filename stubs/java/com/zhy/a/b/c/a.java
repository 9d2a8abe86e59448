/*
 * While an empty view is set and the inner adapter has no rows, shows one unbound row of its own
 * kind; otherwise calls pass through, and the inner adapter's full data-set changes are forwarded.
 */
package com.zhy.a.b.c;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the zhy base-adapter library's empty-list wrapper (not served): shows the inner
 * adapter's rows, or the empty view (a(layoutId) or a(view)) while it has none.
 */
public class a<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int EMPTY = Integer.MIN_VALUE;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private View emptyView;
    private int emptyLayoutId;

    @SuppressWarnings("rawtypes")
    public a(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void a(View emptyView) {
        this.emptyView = emptyView;
    }

    public void a(int layoutId) {
        this.emptyLayoutId = layoutId;
    }

    private boolean empty() {
        return (emptyView != null || emptyLayoutId != 0) && inner.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return empty() ? EMPTY : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY) {
            View view = emptyView != null ? emptyView : LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!empty()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return empty() ? 1 : inner.getItemCount();
    }
}
