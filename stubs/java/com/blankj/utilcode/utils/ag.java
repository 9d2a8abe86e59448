package com.blankj.utilcode.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the utilcode toast helpers, under the names the app calls: a and c short, d long.
 */
public class ag {

    public static void a(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void c(Context context, CharSequence text) {
        a(context, text);
    }

    public static void d(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
