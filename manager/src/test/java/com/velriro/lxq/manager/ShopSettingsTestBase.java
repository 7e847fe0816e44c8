package com.velriro.lxq.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velriro.lxq.backend.Backend;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** The hub's shop-settings screens: QR codes read back from the image views, links opened on the stand-in. */
public abstract class ShopSettingsTestBase extends HubTestBase {

    /** The text of the QR code an image view shows (drawn once the logo load for its middle is over). */
    protected static String qrText(ImageView view) {
        await(() -> view.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(),
                    b.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (Exception e) {
            throw new AssertionError("no QR code", e);
        }
    }

    /** Opens a link of the program's host on the stand-in (as a browser would); returns the envelope. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> openLink(String url) {
        String[] pq = url.replaceFirst("^https?://[^/]+", "").split("\\?", 2);
        try (InputStream in = new URL(new URI("http", null, "127.0.0.1", backend.port(), pq[0], pq.length > 1 ? pq[1] : null, null)
                .toASCIIString()).openStream()) {
            return Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }
}
