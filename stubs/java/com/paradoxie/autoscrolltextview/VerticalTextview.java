package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AutoScrollTextView library's VerticalTextview: a TextSwitcher that shows the
 * lines of its list one after another, each for the still time, fading between them; a tap reports
 * the shown line's index. a() starts the scrolling.
 */
public class VerticalTextview extends TextSwitcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> lines = new ArrayList<>();
    private float textSize = 14f;
    private int padding;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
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
        setFactory(() -> {
            TextView view = new TextView(getContext());
            view.setSingleLine();
            view.setTextSize(textSize);
            view.setTextColor(textColor);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(v -> {
                if (itemClickListener != null && index >= 0) {
                    itemClickListener.onItemClick(index);
                }
            });
            return view;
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
        textSize = size;
        this.padding = padding;
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextSize(size);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(color);
        }
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long time) {
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(time);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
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
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        scrolling = false;
    }
}
