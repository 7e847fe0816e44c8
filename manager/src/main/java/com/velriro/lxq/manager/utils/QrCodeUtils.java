/*
 * Encodes text as a QR code with ZXing and renders the module matrix to an ARGB bitmap, optionally
 * drawing a logo in the middle. Both encoding paths use the same hints: UTF-8, level H and a
 * one-module margin. So createRawQrCode followed by colorize gives the same image as createQrCode,
 * but in any dark color.
 */
package com.velriro.lxq.manager.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片，可在中间加Logo
 */
public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H lets about 30% of the code be damaged and still read, which leaves room for the
        // centre logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        // The matrix is requested at size by size, which the pixel loop below relies on when it
        // reads exactly that many cells.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major layout: pixel (x, y) is at index y * size + x, so size 200, x 3, y 2
                // gives 403.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    public static Bitmap createQrCode(String content, int size, Bitmap logo) throws WriterException {
        Bitmap qr = createQrCode(content, size);
        if (logo == null) {
            return qr;
        }
        // The logo side is one fifth of the code side: 100 px for a 500 px code, drawn at offset
        // (500 - 100) / 2 = 200. It covers 4% of the area, within what level H can recover.
        int logoSize = size / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        // The canvas draws into qr itself, which createBitmap made mutable, and the same object is
        // returned.
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(scaled, (size - logoSize) / 2f, (size - logoSize) / 2f, null);
        return qr;
    }

    public static BitMatrix createRawQrCode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
    }

    public static int getDefaultColor() {
        return Color.BLACK;
    }

    /**
     * Paints set modules in the given color and all others white, in the matrix's own width and
     * height.
     */
    public static Bitmap colorize(BitMatrix matrix, int color) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        if (qr == null || logo == null) {
            return qr;
        }
        // Draws into qr in place, so qr must be mutable. The logo is sized from the width only and
        // centred on each axis. A null qr or logo returns qr untouched.
        int logoSize = qr.getWidth() / 5;
        new Canvas(qr).drawBitmap(Bitmap.createScaledBitmap(logo, logoSize, logoSize, true),
                (qr.getWidth() - logoSize) / 2f, (qr.getHeight() - logoSize) / 2f, null);
        return qr;
    }
}
