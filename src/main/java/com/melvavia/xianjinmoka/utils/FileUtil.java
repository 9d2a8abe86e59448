package com.melvavia.xianjinmoka.utils;

import android.content.Context;

import com.melvavia.xianjinmoka.GlApp;

import java.io.File;

/**
 * The app's own folders: tmp (photos before upload) and audio (recordings) under the app's
 * external files folder, or its internal one when no external storage is mounted.
 */
public class FileUtil {

    private static String dir(String name) {
        File base = GlApp.getApplication().getExternalFilesDir(null);
        if (base == null) {
            base = GlApp.getApplication().getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getTmpPath() {
        return dir("tmp");
    }

    public static String getAudioPath() {
        return dir("audio");
    }

    /** The file a scanner screen writes its picture to. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
