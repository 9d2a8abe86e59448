package com.blankj.utilcode.utils;

/**
 * Stand-in for the utilcode pattern helpers, under the name the app calls.
 */
public class w {

    /** whether the text is a mainland mobile number: 11 digits starting with 1 */
    public static boolean b(CharSequence text) {
        return text != null && text.toString().matches("1\\d{10}");
    }
}
