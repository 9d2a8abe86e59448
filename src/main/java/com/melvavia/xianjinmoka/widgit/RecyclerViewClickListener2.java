/*
 * Touches reach onInterceptTouchEvent, which feeds them to a GestureDetector: a finished single
 * tap reports a click and consumes the event, and a long press is reported from the detector's
 * delayed callback.
 */
package com.melvavia.xianjinmoka.widgit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a RecyclerView's row taps and long presses, by the row's adapter position, to the
 * listener.
 */
public class RecyclerViewClickListener2 implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerViewClickListener2(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on a tap's
                // finger-up, the signal onInterceptTouchEvent treats as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up again from this event because the callback runs later,
                // outside onInterceptTouchEvent.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerViewClickListener2.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Checking the row first keeps touches outside rows away from the detector; the position
        // can be RecyclerView.NO_POSITION (-1), for example for a row already removed from the
        // adapter.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
