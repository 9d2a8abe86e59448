package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Fresco's SimpleDraweeView (Fresco 1.x fails on SDK 35, 2.x needs native
 * libraries): an ImageView that shows its URI. A file is decoded here; other URIs are kept and
 * show nothing, as no image is fetched.
 */
public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageBitmap(uri != null && "file".equals(uri.getScheme()) ? BitmapFactory.decodeFile(uri.getPath()) : null);
    }
}
