package com.blankj.utilcode.utils;

import android.content.Context;

/**
 * Stand-in for the utilcode screen helpers, under the name the app calls.
 */
public class z {

    /** the screen's height in pixels */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
