package com.baozi.Zxing.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the QR library the app calls as com.baozi.Zxing.b.a (not served): a(text) draws the
 * text's QR code, a(text, logo) with the logo in its middle. The encoding is zxing core's.
 */
public class a {
    private static final int SIZE = 400;

    public static Bitmap a(String text) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public static Bitmap a(String text, Bitmap logo) {
        Bitmap qr = a(text);
        if (qr == null || logo == null) {
            return qr;
        }
        Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
        int side = SIZE / 5;
        int left = (SIZE - side) / 2;
        new Canvas(result).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        return result;
    }
}
