package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.a.b;

/** Stand-in for Megvii's liveness licence: never licensed here. */
public class LivenessLicenseManager implements b.License {
    public LivenessLicenseManager(Context context) {
    }

    @Override
    public boolean a() {
        return false;
    }
}
