package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the utilcode phone helpers, under the name the app calls: b calls the number.
 */
public class t {

    public static void b(Context context, String phoneNumber) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
