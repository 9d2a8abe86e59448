package com.melvavia.xianjinmoka.utils.suoluetu;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once enabled, zooms its image with two fingers (1x to 3x), and that
 * animates from and to the place another view held (getInfo) when it opens or closes as a preview.
 */
public class PhotoView extends ImageView {
    private static final int DURATION = 300;
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disenable() {
        zoomEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            if (event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** This view's place on the screen. */
    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    /** Grows from the place in info to this view's own place. */
    public void animaFrom(Info info) {
        post(() -> {
            setPivotX(0);
            setPivotY(0);
            Info own = getInfo();
            if (info == null || own.rect.width() <= 0 || own.rect.height() <= 0) {
                return;
            }
            setTranslationX(info.rect.left - own.rect.left);
            setTranslationY(info.rect.top - own.rect.top);
            setScaleX(info.rect.width() / own.rect.width());
            setScaleY(info.rect.height() / own.rect.height());
            animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        });
    }

    /** Shrinks to the place in info, then runs after and returns to its own place and size. */
    public void animaTo(Info info, Runnable after) {
        setPivotX(0);
        setPivotY(0);
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
        Info own = getInfo();
        if (info == null || own.rect.width() <= 0 || own.rect.height() <= 0) {
            after.run();
            return;
        }
        animate().translationX(info.rect.left - own.rect.left).translationY(info.rect.top - own.rect.top)
                .scaleX(info.rect.width() / own.rect.width()).scaleY(info.rect.height() / own.rect.height())
                .setDuration(DURATION).withEndAction(() -> {
                    after.run();
                    setTranslationX(0);
                    setTranslationY(0);
                    setScaleX(1f);
                    setScaleY(1f);
                }).start();
    }
}
