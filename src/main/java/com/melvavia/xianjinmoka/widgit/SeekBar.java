/*
 * Creates a ProgressHintDelegate for itself, widens the top padding to fit one line of text, and
 * on each redraw draws the delegate's hint centred over the thumb's position.
 */
package com.melvavia.xianjinmoka.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.melvavia.xianjinmoka.utils.ProgressHintDelegate;

/**
 * The amount slider: a SeekBar (0..100) that shows its hint above the thumb. Listen to it through
 * getHintDelegate().
 */
public class SeekBar extends android.widget.SeekBar {
    private final ProgressHintDelegate hintDelegate;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintDelegate = new ProgressHintDelegate(this);
        hintPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setColor(0xFF333333);
        // 1.5 text heights: 12sp at scaledDensity 2 is 24px text, so 36px are added.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (hintPaint.getTextSize() * 1.5f), getPaddingRight(), getPaddingBottom());
    }

    public ProgressHintDelegate getHintDelegate() {
        return hintDelegate;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        // Interpolates by progress/max between the paddings: progress 50 of 100 on a 400px track
        // with 20px left padding gives x = 220.
        float x = getPaddingLeft() + track * getProgress() / (float) getMax();
        canvas.drawText(hintDelegate.getHint(), x, hintPaint.getTextSize(), hintPaint);
    }
}
