package com.melvavia.xianjinmoka.widgit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page when the list is scrolled to its last row; no more calls
 * while a load is under way (setRefreshing(true) until its answer comes).
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private boolean refreshing;
    private int currentPage = 1;

    public RecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int count = layoutManager.getItemCount();
        if (!refreshing && dy > 0 && count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public abstract void onLoadMore(int currentPage);
}
