package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push: no push service here; the agent exists and its calls do nothing remote.
 */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }
}
