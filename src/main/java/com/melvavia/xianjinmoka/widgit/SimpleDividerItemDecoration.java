/*
 * getItemOffsets reserves one pixel below each row and onDraw fills it with the gray colour
 * resource, spanning the list's width within its padding.
 */
package com.melvavia.xianjinmoka.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvavia.xianjinmoka.R;

/**
 * A one-pixel line under each row of a list; under the last row too only when drawLast.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final boolean drawLast;

    public SimpleDividerItemDecoration(Context context, boolean drawLast) {
        this.drawLast = drawLast;
        paint.setColor(ContextCompat.getColor(context, R.color.gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row gets the pixel too, left blank when drawLast is false.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children count, so the skipped line is under the last attached child,
        // which need not be the list's last item; with no children the count is -1 and nothing
        // draws.
        int rows = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < rows; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
