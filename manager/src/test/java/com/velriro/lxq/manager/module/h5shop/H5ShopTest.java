/*
 * Drives the online-shop screens under Robolectric against the test backend and checks the shop
 * record the backend keeps. h5Shop registers a shop, opens the shop screen from the hub icon and
 * checks the shop name. qrCodes and style build on that to reach the poster screen and pick a
 * poster style. Each test then follows one path: preview, header background and shop code; keeping
 * an own header background; or uploading an own poster background. Results from child screens are
 * handed back with receiveResult, and awaitHttp waits for requests after steps that send them.
 */
package com.velriro.lxq.manager.module.h5shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.ShopSettingsTestBase;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** The online shop: preview, header background, shop QR code and poster styles. */
public class H5ShopTest extends ShopSettingsTestBase {

    /**
     * Registers a shop for the phone and opens the shop screen from the hub's shop icon. The shop
     * name is checked before the screen is handed back, so a wrong screen fails here rather than
     * in a later step.
     */
    private static H5ShopActivity h5Shop(String phone) {
        registerWithShop(phone, 1);
        click(root(openHub(true)), R.id.iv_h5_shop);
        H5ShopActivity h5 = open(H5ShopActivity.class, lastStarted());
        assertEquals("张记面馆", text(root(h5), R.id.tv_name));
        return h5;
    }

    private static H5QRCodeActivity qrCodes(H5ShopActivity h5) {
        click(root(h5), R.id.ll_qr_code);
        return open(H5QRCodeActivity.class, lastStarted());
    }

    /** Taps a style in the strip under the poster. */
    private static void style(H5QRCodeActivity qr, int position) {
        RecyclerView styles = view(root(qr), R.id.recyclerView);
        // The row must be scrolled into place and the main looper run so that a view holder exists
        // for that position. Otherwise findViewHolderForAdapterPosition returns null.
        styles.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        styles.findViewHolderForAdapterPosition(position).itemView.performClick();
        awaitHttp();
    }

    @Test
    public void previewHeaderAndShopCodeFollowTheChoices() {
        H5ShopActivity h5 = h5Shop("13800002701");
        click(root(h5), R.id.ll_preview);
        Intent preview = lastStarted();
        assertEquals(ShopWebViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview must start the shop web view with a URL containing the login path and a
        // nonceStr query. Only that fragment is checked.
        assertTrue(preview.getStringExtra("params-url").contains("/user/login?nonceStr="));

        click(root(h5), R.id.ll_exchange_bg);
        Intent bgIntent = lastStarted();
        ExchangeBgActivity bg = open(ExchangeBgActivity.class, bgIntent);
        ListView pics = view(root(bg), R.id.mListView);
        assertEquals(3, pics.getCount());
        // Position 2 is the third of the three pictures, so the shop record is then expected to
        // hold head3.jpg.
        pics.performItemClick(null, 2, 2);
        click(root(bg), R.id.common_two_right_one);
        // The background screen's result is handed back as cancelled. The header path is checked
        // only after pending requests have finished.
        shadowOf(h5).receiveResult(bgIntent, Activity.RESULT_CANCELED, null);
        awaitHttp();
        assertEquals("common/shophead/head3.jpg", shop.get("headPicPath"));

        H5QRCodeActivity qr = qrCodes(h5);
        // Style 4 shows the QR block. Its code must be built from the shopAlias and merId in the
        // shop record, and the whole URL is compared.
        style(qr, 4);
        assertEquals(View.VISIBLE, view(root(qr), R.id.rlQRCode).getVisibility());
        assertEquals("http://m.storefront.example/home?shopAlias=" + shop.get("shopAlias") + "&casher=" + shop.get("merId"),
                qrText(view(root(qr), R.id.ivQRCode)));
        click(root(qr), R.id.tv_ok);
        // Confirming shares the poster, which starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, lastStarted().getAction());
    }

    @Test
    public void ownHeaderBackgroundIsKeptWhenConfirmedUnchanged() {
        registerWithShop("13800002703", 1);
        // A diy background with its own picture is put in the shop record before the hub opens, so
        // the shop screen starts from that state.
        shop.put("backgType", "diy");
        shop.put("headPicPath", "shophead/own.jpg");
        click(root(openHub(true)), R.id.iv_h5_shop);
        H5ShopActivity h5 = open(H5ShopActivity.class, lastStarted());
        click(root(h5), R.id.ll_exchange_bg);
        ExchangeBgActivity bg = open(ExchangeBgActivity.class, lastStarted());
        // Confirming without picking anything finishes the screen and leaves the own picture path
        // unchanged.
        click(root(bg), R.id.common_two_right_one);
        assertTrue(bg.isFinishing());
        assertEquals("shophead/own.jpg", shop.get("headPicPath"));
    }

    @Test
    public void ownPosterBackgroundIsUploadedAndServed() throws Exception {
        H5QRCodeActivity qr = qrCodes(h5Shop("13800002702"));
        style(qr, 3);
        // A four-byte file in the app cache serves as the picked image. The same four bytes are
        // expected back from the backend at the end.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.jpg");
        Files.write(pic.toPath(), new byte[]{7, 7, 7, 7});
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(pic.getPath()));
        click(root(qr), R.id.tv_diy);
        // The pick result is delivered twice, each time to the intent started most recently at
        // that moment. A screen started after the first delivery therefore gets the same pick.
        shadowOf(qr).receiveResult(lastStarted(), Activity.RESULT_OK, new Intent().putExtra("data", picked));
        shadowOf(qr).receiveResult(lastStarted(), Activity.RESULT_OK, new Intent().putExtra("data", picked));
        awaitHttp();
        assertEquals("背景图上传成功！", toast());
        // The upload is checked by fetching the stored poster path from the backend URL and
        // comparing its length with the four bytes written.
        try (InputStream in = new URL(backend.url() + "/" + shop.get("customPoster")).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
    }
}
