/*
 * Reads the display's width and height in pixels from the given context's resources, with no
 * density conversion.
 */
package com.melvavia.xianjinmoka.utils;

import android.content.Context;

public class RuleUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
