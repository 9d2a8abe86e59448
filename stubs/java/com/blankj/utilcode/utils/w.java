package com.blankj.utilcode.utils;

/**
 * Stand-in for the utilcode pattern helpers, under the name the app calls.
 */
public class w {

    /** whether the text is a mainland mobile number: 11 digits starting with 1 */
    public static boolean b(CharSequence text) {
        return text != null && text.toString().matches("1\\d{10}");
    }

    /** whether the text is a landline number: area code, an optional dash, 7 or 8 digits */
    public static boolean c(CharSequence text) {
        return text != null && text.toString().matches("0\\d{2,3}[- ]?\\d{7,8}");
    }

    /** whether the text is an 18-character ID card number */
    public static boolean e(CharSequence text) {
        return text != null && text.toString().matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]");
    }
}
