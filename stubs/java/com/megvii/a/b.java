package com.megvii.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Megvii's licence manager (com.megvii.a.b as the app calls it), which takes a
 * licence from Megvii's server for a scanning library. No licence can be had here: every request
 * is refused, and the library it was asked for stays unlicensed.
 */
public class b {
    /** A scanning library's licence, as the app hands it to this manager. */
    public interface License {
        boolean a();
    }

    private final Context context;
    private License license;

    public b(Context context) {
        this.context = context;
    }

    public void a(License license) {
        this.license = license;
    }

    /** The licence context for this uuid: none, as no licence was granted. */
    public String a(String uuid) {
        return "";
    }

    /** Asks for the licence for this uuid: refused. */
    public void c(String uuid) {
        Log.w("megvii", "licence refused for " + uuid + ": no licence server here");
    }
}
