package com.mylhyl.acp;

import android.content.Context;

/**
 * Stand-in for the acp permission library under the name the app also calls it by: a.a(context)
 * and a(options, listener) are getInstance and request.
 */
public class a extends Acp {

    a(Context context) {
        super(context);
    }

    public static a a(Context context) {
        return new a(context);
    }

    public void a(d options, b listener) {
        request(options, listener);
    }
}
