package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the PullZoomView library: a ScrollView that takes the zoom settings the app gives
 * (parallax, zoom on pull, sensitivity, zoom-back time). The header zoom itself is not redrawn
 * here; the content scrolls as in any ScrollView.
 */
public class PullZoomView extends ScrollView {
    private boolean parallax = true;
    private boolean zoomEnable = true;
    private float sensitive = 1.5f;
    private int zoomTime = 100;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setIsZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    public void setZoomTime(int zoomTime) {
        this.zoomTime = zoomTime;
    }
}
