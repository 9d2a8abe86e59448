/*
 * Rotates the whole bitmap through a Matrix with filtering on; a 90-degree turn swaps width and
 * height, e.g. 640x480 becomes 480x640.
 */
package com.melvavia.xianjinmoka.utils.cam;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {

    /** The bitmap turned by the given degrees. */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
