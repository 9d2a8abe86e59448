package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: no analytics service here; page sessions are reported to nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
