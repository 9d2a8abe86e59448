package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AutoScrollTextView library's VerticalTextview: one line that shows the lines of
 * its list one after another, each for the still time, fading in; a tap reports the shown line's
 * index. a() starts the scrolling.
 */
public class VerticalTextview extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> lines = new ArrayList<>();
    private long stillTime = 3000;
    private long animTime;
    private int index = -1;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> {
            if (itemClickListener != null && index >= 0) {
                itemClickListener.onItemClick(index);
            }
        });
    }

    /** The lines to show, copied; the first shows at once. */
    public void setTextList(List<String> list) {
        lines.clear();
        lines.addAll(list);
        index = -1;
        next();
    }

    public void setText(float size, int padding, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        setPadding(padding, padding, padding, padding);
        setTextColor(color);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long time) {
        animTime = time;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Starts the scrolling: the next line every still time. */
    public void a() {
        if (!scrolling) {
            scrolling = true;
            handler.postDelayed(this::scroll, stillTime);
        }
    }

    private void scroll() {
        next();
        handler.postDelayed(this::scroll, stillTime);
    }

    private void next() {
        if (lines.isEmpty()) {
            return;
        }
        index = (index + 1) % lines.size();
        setText(lines.get(index));
        if (animTime > 0) {
            AlphaAnimation in = new AlphaAnimation(0f, 1f);
            in.setDuration(animTime);
            startAnimation(in);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        scrolling = false;
    }
}
