package com.melvavia.xianjinmoka.utils.xiangji.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvavia.xianjinmoka.GlApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screens' bitmap steps: scale a photo down to a pixel budget, crop it to the frame,
 * write it to a named file.
 */
public class BitmapUtils {

    /** Decodes the file at the largest power-of-two reduction that fits the pixel budget. */
    public static Bitmap compressToResolution(File file, long maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while ((long) (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) > maxPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** The camera shows its frame over the whole picture, so the crop keeps all of it. */
    public static Bitmap crop(Bitmap bitmap) {
        return bitmap;
    }

    /** Writes a JPEG named name.jpg into the app's cache, replacing an earlier one. */
    public static File writeBitmapToFile(Bitmap bitmap, String name) throws IOException {
        File file = new File(GlApp.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
