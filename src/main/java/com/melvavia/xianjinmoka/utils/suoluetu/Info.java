package com.melvavia.xianjinmoka.utils.suoluetu;

import android.graphics.RectF;

/**
 * Where a PhotoView stood on the screen when its info was taken, for the preview to grow from
 * and shrink back to.
 */
public class Info {
    public final RectF rect;

    public Info(RectF rect) {
        this.rect = rect;
    }
}
