/*
 * Builds QR code bitmaps through QrCodeUtils and can stamp a logo in the centre on a white square,
 * drawn straight onto the generated bitmap. The two three-argument methods give the same result,
 * and a null logo returns the plain code.
 */
package com.velriro.lxq.manager.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.WriterException;

/**
 * 海报上的二维码：Logo 带白色底框
 */
public class QrLogoUtils {

    public static Bitmap createQrCode(String content, int size) throws WriterException {
        return QrCodeUtils.createQrCode(content, size);
    }

    public static Bitmap createQrCode(String content, int size, Bitmap logo) throws WriterException {
        Bitmap qr = QrCodeUtils.createQrCode(content, size);
        if (logo == null) {
            return qr;
        }
        // The logo is a fifth of the side and the border a tenth of the logo, but at least 1 px.
        // For size 500 the logo is 100 px at offset 200, and the white square spans 190 to 310.
        int logoSize = size / 5, border = Math.max(1, logoSize / 10);
        float left = (size - logoSize) / 2f;
        // The Canvas draws into the QR bitmap itself, so that bitmap has to be mutable.
        Canvas canvas = new Canvas(qr);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(left - border, left - border, left + logoSize + border, left + logoSize + border, paint);
        // The white square is drawn first so the scaled logo lands on top of it.
        canvas.drawBitmap(Bitmap.createScaledBitmap(logo, logoSize, logoSize, true), left, left, null);
        return qr;
    }

    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap logo) throws WriterException {
        return createQrCode(content, size, logo);
    }
}
