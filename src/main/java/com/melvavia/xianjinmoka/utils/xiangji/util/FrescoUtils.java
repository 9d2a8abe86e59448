package com.melvavia.xianjinmoka.utils.xiangji.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads an image URI into a SimpleDraweeView: load(uri), optionally resize, then into(view).
 */
public class FrescoUtils {
    private final String uri;

    private FrescoUtils(String uri) {
        this.uri = uri;
    }

    public static FrescoUtils load(String uri) {
        return new FrescoUtils(uri);
    }

    /** The view's own size is kept; the image is scaled into it. */
    public FrescoUtils resize(int width, int height) {
        return this;
    }

    public void into(SimpleDraweeView view) {
        view.setImageURI(uri == null ? null : Uri.parse(uri));
    }
}
