package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.a.b.License;

/** Stand-in for Megvii's ID card licence (com.megvii.idcardquality.b): never licensed here. */
public class b implements License {
    public b(Context context) {
    }

    /** Whether a licence is cached: never. */
    @Override
    public boolean a() {
        return false;
    }
}
