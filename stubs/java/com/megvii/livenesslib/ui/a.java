package com.megvii.livenesslib.ui;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for Megvii's liveness helper (com.megvii.livenesslib.ui.a): the device's uuid. */
public class a {
    public static String c(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
