package com.blankj.utilcode.utils;

/**
 * Stand-in for the utilcode string helpers, under the name the app calls.
 */
public class ae {

    /** whether the text is null or empty */
    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
