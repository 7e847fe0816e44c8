/*
 * Renders text as a square QR code bitmap, optionally with a logo drawn over its centre. The two
 * convenience methods feed the main one: one passes no logo, and the other decodes a logo resource
 * through the application instance. The main method encodes with high error correction, copies the
 * module matrix into an ARGB pixel array, and, when a logo is given, paints it onto a mutable
 * copy.
 */
package com.velriro.lxq.manager.cash.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.velriro.lxq.manager.cash.base.App;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成中间带logo的二维码
 */
public class EncodingHandler2 {

    public static Bitmap createQRCode(String content, int size) throws WriterException {
        return createQRCodeAndLogo(content, size, (Bitmap) null);
    }

    public static Bitmap createQRCodeAndLogo(String content, int size, int logoResId) throws WriterException {
        // If the resource cannot be decoded the logo is null, and the code is drawn without it.
        return createQRCodeAndLogo(content, size, BitmapFactory.decodeResource(App.getInstance().getResources(), logoResId));
    }

    /**
     * logo画在中间，边长为二维码的1/5；logo为null时只画二维码
     */
    public static Bitmap createQRCodeAndLogo(String content, int size, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H lets a reader still decode the code even though the logo hides part of its
        // centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone keeps the code close to the bitmap edges.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Set modules become opaque black and the rest opaque white. Pixels are stored row
                // by row, so with size 200 the module at x 3, y 2 lands at index 403.
                pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap created from a pixel array is immutable, so a mutable copy is needed before
            // a Canvas can draw on it.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // With size 250 the logo is 50 px square and starts at 100, so it spans 100 to 150 on
            // both axes.
            int logoSize = size / 5, left = (size - logoSize) / 2;
            // A null source rect scales the whole logo into the destination square.
            new Canvas(result).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
            return result;
        }
        return bitmap;
    }
}
