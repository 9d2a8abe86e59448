package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push: no push service here; the agent exists and its calls do nothing remote.
 * An alias call is answered at once as done; the click handler is kept for a push that never
 * arrives here.
 */
public class PushAgent {
    private static PushAgent instance;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + type + ":" + alias + " added");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + type + ":" + alias + " removed");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }
}
