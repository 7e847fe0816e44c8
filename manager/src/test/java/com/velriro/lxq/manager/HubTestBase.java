/*
 * Builds the state shared by hub-level tests. registerWithShop registers an account and inserts a
 * shop row for it, kept in the static shop. openHub then opens the intent registration last
 * started as the shop choice, picks row 0 and opens MainActivity. The remaining helpers add bills
 * for that shop, tap grid tiles with touch events, check started intents and read QR codes from
 * image views.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** Steps to the hub: register, log in, choose the account's shop (status 1 open, 0 paused) and open MainActivity. */
public abstract class HubTestBase extends ManagerTestBase {
    /**
     * Replaced by each registerWithShop call; tests read its id to seed rows that belong to the
     * current shop.
     */
    protected static Map<String, Object> shop;

    protected static void registerWithShop(String phone, int status) {
        register(phone, "abc123");
        Map<String, Object> acc = backend.accountByPhone(phone);
        shop = backend.insert("shops", Backend.map("merId", acc.get("id"), "name", "张记面馆", "logo", "", "status", status));
        // shopAlias is built from the new id after the insert, so id 7 would give shop7.
        shop.put("shopAlias", "shop" + shop.get("id"));
    }

    protected static MainActivity openHub(boolean dismissGuide) {
        ShopExChangeActivity choice = open(ShopExChangeActivity.class, lastStarted());
        ListView list = view(root(choice), R.id.mListView);
        // Row 0 is the shop just inserted, the account's only one; awaitHttp lets the choice
        // request finish so MainActivity is the last start.
        list.performItemClick(null, 0, 0);
        awaitHttp();
        MainActivity hub = open(MainActivity.class, lastStarted());
        if (dismissGuide) dismissGuide(hub);
        return hub;
    }

    /** Taps the first-run guide over the drawer; the home then asks for its notice and ad. */
    protected static void dismissGuide(MainActivity hub) {
        DrawerLayout drawer = view(root(hub), R.id.id_drawerLayout);
        // The guide is the drawer's last child, drawn on top. 600 ms of main-looper time lets
        // posted work run before the home's requests are awaited.
        drawer.getChildAt(drawer.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        awaitHttp();
    }

    protected static void bill(String fee, String qcodeName) {
        backend.insert("bills", Backend.map("shopId", shop.get("id"), "tradeFee", fee, "addTime", Backend.now(),
                "qcodeName", qcodeName));
    }

    /** A finger tap on a grid tile, as RecyclerItemClickListener reads it. */
    protected static void tap(RecyclerView grid, int position) {
        View tile = grid.getLayoutManager().findViewByPosition(position);
        // One pixel inside the tile's top-left corner keeps the hit on that tile; the up event 10
        // ms later, at the same point, reads as a tap.
        float x = tile.getLeft() + 1, y = tile.getTop() + 1;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        awaitHttp();
    }

    protected static void assertStarted(Class<?> clazz, android.content.Intent intent) {
        assertEquals(clazz.getName(), startedClass(intent));
    }

    /** The text of the QR code an image view shows (drawn once the logo load for its middle is over). */
    protected static String qrText(ImageView view) {
        // The drawable stays null until the QR is drawn, so the wait lets the logo load run first.
        await(() -> view.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // PURE_BARCODE tells ZXing the image holds only an upright code with no surrounding
            // content, so it can decode it without searching for it.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(),
                    b.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (Exception e) {
            // Any decode failure becomes an assertion failure that carries the cause.
            throw new AssertionError("no QR code", e);
        }
    }
}
