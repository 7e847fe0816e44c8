/*
 * Tests the shop's gifts through the UI and the backend. The test opens the empty gift tab and
 * checks the add form's validation order. It attaches a picture through pickPhoto, sets the
 * validity and saves, then checks the uploaded picture path and the list row. It then renames the
 * gift on the edit screen and deletes it there. tab returns the gift fragment's view, and
 * pickPhoto runs the pick-then-crop chain, passing each activity result back by hand.
 */
package com.velriro.lxq.manager.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velriro.lxq.manager.MemberTestBase;
import com.velriro.lxq.manager.MineTest;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.utils.NameGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/** Gifts of the shop: add with a picked and cropped picture and a validity, list, edit, delete. */
public class GiftTest extends MemberTestBase {

    /**
     * Returns the view of the first GiftFragment. If there is none, it throws an AssertionError.
     */
    private static View tab(GiftActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof GiftFragment) return f.getView();
        throw new AssertionError("no gift tab");
    }

    /** Picks the one photo of the media store and crops it, as the user would. */
    private static void pickPhoto(AddGiftActivity add) throws Exception {
        // Writes a 64 by 48 JPEG into the app's temporary "Camera" photo folder, creating the
        // folder if needed.
        File f = new File(NameGenerator.mUtils.getTempSDPhotoPath("Camera", RuntimeEnvironment.getApplication()), "g.jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Media's static path field is set by reflection, using a null target, so the registered
        // media provider serves this file.
        java.lang.reflect.Field path = MineTest.Media.class.getDeclaredField("path");
        path.setAccessible(true);
        path.set(null, f.getPath());
        Robolectric.setupContentProvider(MineTest.Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        click(root(add), R.id.iv_add);
        Intent pickIntent = lastStarted();
        PhotoPickActivity pick = open(PhotoPickActivity.class, pickIntent);
        ((GridView) view(root(pick), R.id.gv_photo)).getChildAt(1).performClick();
        click(root(pick), R.id.tv_done);
        shadowOf(add).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Intent cropIntent = lastStarted();
        PhotoCropActivity crop = open(PhotoCropActivity.class, cropIntent);
        // Cropping may not finish on the first press, so the loop keeps advancing the looper and
        // pressing crop for up to 30 seconds of wall time. If it never finishes, the crop result
        // is still read afterwards.
        long end = System.currentTimeMillis() + 30000;
        while (!crop.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            root(crop).findViewById(R.id.tv_crop).performClick();
            Thread.yield();
        }
        shadowOf(add).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Waits for the HTTP calls started by the cropped picture before the form is used again.
        awaitHttp();
    }

    @Test
    public void giftIsAddedListedEditedAndDeleted() throws Exception {
        registerWithShop("13800000171", 1);
        click(root(openHub(true)), R.id.iv_gift);
        GiftActivity gifts = open(GiftActivity.class, lastStarted());
        View all = tab(gifts);
        assertEquals("暂无数据", text(all, R.id.tv_empty));
        click(all, R.id.iv_add);
        Intent addIntent = lastStarted();
        AddGiftActivity add = open(AddGiftActivity.class, addIntent);
        View a = root(add);
        // The name is checked before the validity, so each confirm reports the first missing
        // field.
        click(a, R.id.btn_ok);
        assertEquals("请输入礼品名称", toast());
        type(a, R.id.edt_name, "招牌奶茶");
        click(a, R.id.btn_ok);
        assertEquals("请选择有效期", toast());

        pickPhoto(add);
        click(a, R.id.ll_validity);
        // Confirming the validity popup without changes sets both ends to today.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 至 " + today, text(a, R.id.tv_validity));
        type(a, R.id.edt_explain, "到店领取");
        click(a, R.id.btn_ok);
        // Only the result code is passed back, with no data intent.
        shadowOf(gifts).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        awaitHttp();

        Map<String, Object> gift = backend.find("gifts", "shopId", shop.get("id"));
        // The uploaded gift picture is stored under the upload/gifts/ prefix.
        assertTrue(String.valueOf(gift.get("giftPic")).startsWith("upload/gifts/"));
        ListView list = view(all, R.id.mListView);
        assertEquals("招牌奶茶", row(list, 0, R.id.tv_name));
        assertEquals("有效期：" + today + " 至 " + today, row(list, 0, R.id.tv_validity));

        list.performItemClick(null, 0, 0);
        EditGiftActivity edit = open(EditGiftActivity.class, lastStarted());
        View e = root(edit);
        assertEquals("到店领取", text(e, R.id.edt_explain));
        type(e, R.id.edt_name, "招牌奶茶大杯");
        click(e, R.id.btn_ok);
        // The rename is read from the gift map fetched before the edit.
        assertEquals("招牌奶茶大杯", gift.get("giftName"));

        // The edit screen is reopened with only the giftNumber extra, for deletion.
        edit = open(EditGiftActivity.class, new Intent().putExtra("giftNumber", (String) gift.get("giftNumber")));
        click(root(edit), R.id.common_two_right_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        awaitHttp();
        // After the delete is confirmed, no gift row remains for the shop.
        assertEquals(null, backend.find("gifts", "shopId", shop.get("id")));
    }
}
