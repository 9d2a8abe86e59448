package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for XRecyclerView (not served), under the names the app calls: a RecyclerView that asks
 * its listener to refresh when it is pulled down at its top (or G() is called), and to load more
 * when a scroll ends on its last row, until setNoMore(true). The progress styles and the arrow
 * are taken and not drawn.
 */
public class XRecyclerView extends RecyclerView {
    /** what the list asks of its owner */
    public interface c {
        void onRefresh();

        void onLoadMore();
    }

    private c listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    public void setLoadingListener(c listener) {
        this.listener = listener;
    }

    /** refresh: starts a refresh, as a pull does */
    public void G() {
        if (listener != null && !refreshing) {
            refreshing = true;
            noMore = false;
            listener.onRefresh();
        }
    }

    /** refreshComplete */
    public void I() {
        refreshing = false;
    }

    /** loadMoreComplete */
    public void F() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        this.loadingMore = false;
        this.noMore = noMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !canScrollVertically(-1)
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            G();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Adapter adapter = getAdapter();
        if (state == SCROLL_STATE_IDLE && listener != null && adapter != null && !refreshing && !loadingMore && !noMore
                && adapter.getItemCount() > 0
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    /** a divider drawn below every row but the last */
    public class b extends ItemDecoration {
        private final Drawable divider;

        public b(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                outRect.bottom = divider.getIntrinsicHeight();
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
