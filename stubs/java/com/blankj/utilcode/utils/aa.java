package com.blankj.utilcode.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the utilcode service helpers, under the names the app calls: b whether a service
 * of this app runs, c stops it.
 */
public class aa {

    public static boolean b(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean c(Context context, String className) {
        return context.stopService(new Intent().setComponent(new ComponentName(context, className)));
    }
}
