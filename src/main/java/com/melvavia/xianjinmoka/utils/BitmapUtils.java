/*
 * Static, stateless helpers that decode an image file at a reduced size, read its EXIF rotation
 * and turn it upright, scale it, write it as JPEG, or read a file as base64. rotateBitmapByDegree
 * may recycle its input, so callers must keep only the bitmap it returns.
 */
package com.melvavia.xianjinmoka.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtils {

    public static Bitmap createScaleBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Writes the bitmap to path as a JPEG; false if it can't be written. */
    public static boolean bitmap2File(String path, Bitmap bitmap) {
        File file = new File(path);
        // The path needs a folder part, because getParentFile() is null for a bare file name.
        // mkdirs also returns false for a folder that already exists, and that result is ignored.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // compress's own result is returned, so false also covers a bitmap the encoder
            // refused. Quality 90 matches the upload in BaseActivity.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The file's bytes in base64 (no line breaks), or null if it can't be read. */
    public static String base64File(String path) {
        File file = new File(path);
        // A missing file has length 0; FileInputStream then throws and the method returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so this loops until the buffer
            // is full or the stream ends. Only the bytes actually read are encoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes the file sampled down by a power of two until it fits in maxWidth x maxHeight. */
    public static Bitmap decodeBitmapFromFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 photo with limits of 1080x1920. At sample 1, 4000 is over 1080; at
        // 2, 2000 is still over; at 4, the size is 1000x750, which fits, so the result is about
        // 1000x750. An undecodable file reports -1 for both sides and stays at sample 1.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmapFromFile(File file, int maxWidth, int maxHeight) {
        return decodeBitmapFromFile(file.getAbsolutePath(), maxWidth, maxHeight);
    }

    /** The rotation the photo's EXIF orientation asks for: 0, 90, 180 or 270. */
    public static int getBitmapDegree(String path) {
        try {
            // Any other value, including flips and a missing tag, falls through to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as upright.
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the rotated pixels. For 0 degrees the platform may return the same
        // bitmap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a new bitmap came back, so the returned bitmap is
        // always usable.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
