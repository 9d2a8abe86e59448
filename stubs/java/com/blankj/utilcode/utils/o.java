package com.blankj.utilcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for utilcode's image helpers (o as the app calls them). */
public class o {

    /** The image file decoded. */
    public static Bitmap a(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
