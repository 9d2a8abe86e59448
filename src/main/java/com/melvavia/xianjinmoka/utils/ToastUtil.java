/*
 * Shows toasts through the application context, so callers need no Activity; show lasts long,
 * shortShow short.
 */
package com.melvavia.xianjinmoka.utils;

import android.widget.Toast;

import com.melvavia.xianjinmoka.GlApp;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(GlApp.getApplication(), text, Toast.LENGTH_LONG).show();
    }

    public static void shortShow(String text) {
        Toast.makeText(GlApp.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
