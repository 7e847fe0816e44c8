/*
 * Holds one shared canvas bitmap and turns it into a raster image command for the printer. Callers
 * set bitmap, width, height and lineBytes before calling getBytes, and lineBytes must hold at
 * least width/8 bytes.
 */
package com.velriro.lxq.manager.exteranal.printer.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/**
 * 把画在bitmap上的内容转成 ESC/POS 光栅位图指令（GS v 0），每行width/8个字节
 */
public class PosPrinterCmd {

    private static final PosPrinterCmd instance = new PosPrinterCmd();
    public Paint paint;
    public Canvas canvas;
    public Bitmap bitmap;
    public int width;
    public int height;
    public byte[] lineBytes;

    public static PosPrinterCmd getInstance() {
        return instance;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Integer division drops trailing pixels when width is not a multiple of 8.
        int bytesPerLine = width / 8;
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(0x00);
        // Sizes are written low byte first: a width of 384 gives 48, 0, and a height of 3840 gives
        // 0, 15.
        out.write(bytesPerLine & 0xFF);
        out.write((bytesPerLine >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int i = 0; i < bytesPerLine; i++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int pixel = bitmap.getPixel(i * 8 + bit, y);
                    int gray = ((pixel >> 16 & 0xFF) + (pixel >> 8 & 0xFF) + (pixel & 0xFF)) / 3;
                    // A pixel whose RGB average is below 128 prints black. The leftmost pixel of
                    // each group of eight takes the highest bit.
                    if (gray < 128) {
                        b |= 0x80 >> bit;
                    }
                }
                lineBytes[i] = (byte) b;
            }
            out.write(lineBytes, 0, bytesPerLine);
        }
        return out.toByteArray();
    }
}
