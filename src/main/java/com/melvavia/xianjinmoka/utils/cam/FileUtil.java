package com.melvavia.xianjinmoka.utils.cam;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /** Saves the bitmap as a new JPEG in the app's files and gives its path; null if it can't. */
    public static String saveBitmapPath(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), "cam_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
