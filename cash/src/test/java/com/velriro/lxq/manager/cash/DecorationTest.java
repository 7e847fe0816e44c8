/*
 * Walks the shop decoration screen through choosing the second goods template and the fourth
 * header background, then walks the shop QR code screen through picking, cropping and uploading a
 * custom poster background. The backend's shop record is checked after each step. open follows the
 * next screen by waiting for a started intent of the wanted class and building that activity, and
 * row reaches list rows after laying the list out first. shop looks the record up again on each
 * call by the alias of the open shop.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity.ChangeShopBGActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity.GoodsTemplateActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity.ShopTemplateActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopqrcode.ShopQRCodeActivity;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shop decoration (goods template, header background) and the shop QR code's custom poster background. */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest extends HomeTestSupport {

    private static Map<String, Object> shop() {
        return backend.find("shops", "shopAlias", ShopManager.getInstance().getShopAlias());
    }

    @Test
    public void goodsTemplateAndHeaderBackgroundAreChanged() {
        openShop("13800000571", "装修小店");
        ShopTemplateActivity decoration = Robolectric.buildActivity(ShopTemplateActivity.class).setup().get();
        RecyclerView templates = (RecyclerView) decoration.findViewById(R.id.recycler_view);
        // The list loads asynchronously; once its three rows are bound, the first is the current
        // template, marked by its visible status badge.
        waitFor(() -> count(templates) == 3);
        assertEquals(View.VISIBLE, row(templates, 0).findViewById(R.id.tv_status).getVisibility());
        row(templates, 1).performClick();
        GoodsTemplateActivity template = open(decoration, GoodsTemplateActivity.class);
        waitFor(() -> "大图展示".equals(((android.widget.TextView) template.findViewById(R.id.tv_title)).getText().toString()));
        click(template, R.id.tv_ok);
        waitFor(template::isFinishing);
        assertEquals("goods2", shop().get("goodsTemplate"));
        // The list refreshes after the template screen closes, so the badge moving from position 0
        // to position 1 is awaited rather than asserted.
        waitFor(() -> row(templates, 1).findViewById(R.id.tv_status).getVisibility() == View.VISIBLE
                && row(templates, 0).findViewById(R.id.tv_status).getVisibility() == View.GONE);

        click(decoration, R.id.tv_change_bg);
        ChangeShopBGActivity bg = open(decoration, ChangeShopBGActivity.class);
        RecyclerView pics = (RecyclerView) bg.findViewById(R.id.recycler_view);
        waitFor(() -> count(pics) == 4);
        // Position 3 of the four pictures is the one later saved as picCode bg3.
        row(pics, 3).performClick();
        click(bg, R.id.tv_right);
        waitFor(bg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bg).getResultCode());
        assertEquals("bg3", ((Map<?, ?>) shop().get("header")).get("picCode"));
    }

    @Test
    public void posterGetsACustomBackground() throws Exception {
        openShop("13800000572", "海报小店");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopQRCodeActivity.class)
                .putExtra("shareUrl", "https://h5.cashier.example/shop/" + ShopManager.getInstance().getShopAlias());
        ShopQRCodeActivity qr = Robolectric.buildActivity(ShopQRCodeActivity.class, intent).setup().get();
        RecyclerView styles = (RecyclerView) qr.findViewById(R.id.recycler_view);
        // Of the five poster styles, the last shows the plain QR code layout and the fourth
        // reveals the custom button.
        waitFor(() -> count(styles) == 5);
        row(styles, 4).performClick();
        assertEquals(View.VISIBLE, qr.findViewById(R.id.rl_qrcode).getVisibility());
        row(styles, 3).performClick();
        assertEquals(View.VISIBLE, qr.findViewById(R.id.tv_diy).getVisibility());
        click(qr, R.id.tv_diy);
        // A real JPEG is written to the cache so the crop screen has an image to decode.
        File picture = new File(qr.getCacheDir(), "poster.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(picture.getAbsolutePath()));
        // Request code 1002 hands back the picked image list under the key data, in the shape the
        // picker returns it; the QR screen then starts the crop screen.
        shadowOf(qr).callOnActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("data", (Serializable) picked));
        PhotoCropActivity crop = open(qr, PhotoCropActivity.class);
        click(crop, R.id.tv_right);
        // Request code 1001 hands the crop screen's result intent back, after which the upload
        // stores a path beginning upload/share/ as shareCustom.
        shadowOf(qr).callOnActivityResult(1001, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitFor(() -> shop().get("shareCustom") != null);
        assertTrue(String.valueOf(shop().get("shareCustom")).startsWith("upload/share/"));
    }

    /** The row at an adapter position, after laying the list out on a large screen. */
    private static View row(RecyclerView list, int position) {
        // Measuring exactly to a 2000-pixel square gives every tested row room to be laid out; a
        // position outside the laid-out area would come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The next screen the activity started that is of the given class, set up from its intent. */
    private static <T extends Activity> T open(Activity activity, Class<T> screen) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled; each poll takes an intent
        // off the queue, so started intents of other classes are dropped.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }
}
