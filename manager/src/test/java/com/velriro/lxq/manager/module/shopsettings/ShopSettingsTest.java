/*
 * Walks the shop settings screens under Robolectric. Each test taps through the real activities,
 * hands picker, crop and edit results back by hand with receiveResult and waits with awaitHttp. It
 * then checks both the shop record in the backend and the text on screen, and the static settings
 * field shows whether an edit also reaches the settings screen left open behind.
 */
package com.velriro.lxq.manager.module.shopsettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.bean.UploadPicBean;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.module.shopmanager.PhotoManagerActivity;
import com.velriro.lxq.manager.module.shopmanager.PhotoToPictureActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shop settings and shop info, edited from the home grid and saved on the shop. */
public class ShopSettingsTest extends HubTestBase {

    /**
     * Set by shopInfo and overwritten by each call; albumsAndAPictureAreAddedAndShown opens its
     * own settings screen without setting it.
     */
    private static ShopSettingsActivity settings;

    /**
     * Registers a shop and gives it province, city and district names and codes, which the address
     * test relies on. It then opens settings from the first tile of the home grid, and shop info
     * from there.
     */
    private static ShopInfoActivity shopInfo(String phone) {
        registerWithShop(phone, 1);
        shop.putAll(Backend.map("provinceCode", "350000", "provinceName", "福建省", "cityCode", "350200", "cityName", "厦门市",
                "areaCode", "350203", "areaName", "思明区"));
        tap(view(root(openHub(true)), R.id.mRcyViewMain), 0);
        settings = open(ShopSettingsActivity.class, lastStarted());
        // registerWithShop is expected to name the shop 张记面馆, which the rename test replaces.
        assertEquals("张记面馆", text(root(settings), R.id.tv_name));
        click(root(settings), R.id.rl_info);
        return open(ShopInfoActivity.class, lastStarted());
    }

    @Test
    public void nameIntroAndPhoneAreSavedAndShown() {
        ShopInfoActivity info = shopInfo("13800002201");
        View v = root(info);
        click(v, R.id.ll_name);
        View edit = root(open(EditShopNameActivity.class, lastStarted()));
        type(edit, R.id.edt_content, "李记面馆");
        click(edit, R.id.tv_ok);
        // A rename must reach the backend record, shop info and the settings screen still behind
        // it.
        assertEquals("李记面馆", shop.get("name"));
        assertEquals("李记面馆", text(v, R.id.tv_name));
        assertEquals("李记面馆", text(root(settings), R.id.tv_name));
        click(root(settings), R.id.ll_shop_pic);
        assertEquals("图片管理", text(root(open(PhotoManagerActivity.class, lastStarted())), R.id.common_title));

        click(v, R.id.ll_introduce);
        Intent started = lastStarted();
        EditShopIntroduceActivity intro = open(EditShopIntroduceActivity.class, started);
        // Two spaces count as an empty introduction and must be refused with a toast.
        type(root(intro), R.id.edt_shop_introduce, "  ");
        click(root(intro), R.id.tv_ok);
        assertEquals("请输入店铺介绍", toast());
        type(root(intro), R.id.edt_shop_introduce, "老字号手工面");
        click(root(intro), R.id.tv_ok);
        // Shop info learns of the new introduction only through this result code; after awaitHttp
        // its introduction text must show the saved value.
        shadowOf(info).receiveResult(started, shadowOf(intro).getResultCode(), null);
        awaitHttp();
        assertEquals("老字号手工面", text(v, R.id.tv_introduce));

        // The phone number reuses the name editor and saves to the shop's phone field.
        click(v, R.id.ll_phone);
        edit = root(open(EditShopNameActivity.class, lastStarted()));
        type(edit, R.id.edt_content, "0592-5551234");
        click(edit, R.id.tv_ok);
        assertEquals("0592-5551234", shop.get("phone"));
        assertEquals("0592-5551234", text(v, R.id.tv_phone));
    }

    @Test
    public void chineseTypedInsideAWechatIdLeavesTheRestOfIt() {
        // Opened directly with type shop_wechat. A Chinese character inserted in the middle of the
        // id must be dropped, and the letters around it must stay as they were.
        EditShopNameActivity edit = open(EditShopNameActivity.class, new Intent().putExtra("type", "shop_wechat"));
        EditText id = view(root(edit), R.id.edt_content);
        id.setText("wxab12");
        id.getText().insert(2, "中");
        assertEquals("wxab12", id.getText().toString());
    }

    @Test
    public void addressChosenOnTheMapIsSaved() {
        ShopInfoActivity info = shopInfo("13800002202");
        // The map screen's coarse location permission is granted before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(root(info), R.id.ll_shop_address);
        ShopAddressMapActivity map = open(ShopAddressMapActivity.class, lastStarted());
        type(root(map), R.id.tv_address, "福建省厦门市思明区软件园二期");
        click(root(map), R.id.iv_confirm);
        View c = root(open(ShopAddressConfirmActivity.class, lastStarted()));
        // The confirm screen joins the province, city and district names set in shopInfo with
        // spaces.
        assertEquals("福建省 厦门市 思明区", text(c, R.id.tv_area));
        // An empty detailed address must be refused with a toast.
        type(c, R.id.edt_address, "");
        click(c, R.id.btn_ok);
        assertEquals("请输入详细地址", toast());
        type(c, R.id.edt_address, "软件园二期观日路8号");
        click(c, R.id.btn_ok);
        // Saving stores the detailed address and keeps the district code set in shopInfo. It also
        // finishes the map screen behind the confirm screen and refreshes shop info.
        assertEquals("软件园二期观日路8号", shop.get("address"));
        assertEquals("350203", shop.get("areaCode"));
        assertEquals(true, map.isFinishing());
        assertEquals("软件园二期观日路8号", text(root(info), R.id.tv_address));
    }

    @Test
    public void categoryAndLogoAreChanged() throws Exception {
        ShopInfoActivity info = shopInfo("13800002203");
        View v = root(info);
        click(v, R.id.ll_category);
        Intent pick = lastStarted();
        ShopManagerActivity categories = open(ShopManagerActivity.class, pick);
        // Advances the main looper 600 ms so the category lists are filled before their rows are
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((ListView) view(root(categories), R.id.mList_one)).performItemClick(null, 1, 1);
        ((ListView) view(root(categories), R.id.mList_two)).performItemClick(null, 0, 0);
        click(root(categories), R.id.common_two_right_one);
        ShadowActivity result = shadowOf(categories);
        // The category screen's result is handed to shop info by hand; awaitHttp then lets the
        // save finish.
        shadowOf(info).receiveResult(pick, result.getResultCode(), result.getResultIntent());
        awaitHttp();
        // Row 1 on the left and row 0 on the right are expected to save as 2,21, later shown as
        // 便利店.
        assertEquals("2,21", shop.get("shopCate"));

        // A real 32x32 JPEG is written so the upload has bytes whose length can be compared
        // afterwards.
        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(logo.getPath()));
        click(v, R.id.ll_logo);
        Intent picker = lastStarted();
        assertEquals(1, picker.getIntExtra("EXTRA_MAX", 0));
        // The picker, which is asked for one image, and then the crop screen both get the same
        // picked list back; the crop request's CropBean must carry 320 on x.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        Intent crop = lastStarted();
        assertEquals(320, ((CropBean) crop.getSerializableExtra("bean")).getRationX());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        awaitHttp();
        assertEquals("店铺logo更新成功！", toast());
        // The logo is fetched back from the backend by its stored path, and its length must equal
        // the local file's.
        try (InputStream in = new URL(backend.url() + "/" + shop.get("logo")).openStream()) {
            assertEquals(logo.length(), in.readAllBytes().length);
        }
        ImageView shown = view(v, R.id.iv_logo);
        // The logo image may be set later, so the test waits for a drawable.
        await(() -> shown.getDrawable() != null);
        assertEquals("便利店", text(v, R.id.tv_category));
    }

    @Test
    public void albumsAndAPictureAreAddedAndShown() throws Exception {
        // Reaches picture management without shopInfo, so the settings field is not set here.
        registerWithShop("13800002204", 1);
        tap(view(root(openHub(true)), R.id.mRcyViewMain), 0);
        click(root(open(ShopSettingsActivity.class, lastStarted())), R.id.ll_shop_pic);
        PhotoManagerActivity albums = open(PhotoManagerActivity.class, lastStarted());
        // Each album is added with the title bar button and the name dialog; both names must then
        // be visible.
        for (String name : new String[]{"门店环境", "招牌菜"}) {
            click(root(albums), R.id.common_two_right_one);
            View d = ShadowDialog.getLatestDialog().findViewById(R.id.edt_name).getRootView();
            type(d, R.id.edt_name, name);
            click(d, R.id.tv_ok);
        }
        assertEquals(true, visibleTexts(albums).containsAll(List.of("门店环境", "招牌菜")));

        ((ListView) view(root(albums), R.id.mListView)).performItemClick(null, 1, 1);
        // Item 1 in the album list is the second album added, so the page is titled 招牌菜.
        PhotoToPictureActivity pictures = open(PhotoToPictureActivity.class, lastStarted());
        assertEquals("招牌菜", text(root(pictures), R.id.common_title));
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.jpg");
        // Four arbitrary bytes are enough, because only the length fetched back after upload is
        // compared.
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(pic.getPath()));
        click(root(pictures), R.id.common_two_right_one);
        Intent picker = lastStarted();
        shadowOf(pictures).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        Intent crop = lastStarted();
        shadowOf(pictures).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        awaitHttp();
        ListView shown = view(root(pictures), R.id.mListView);
        // One picture is listed, and its picPath serves the same four bytes.
        assertEquals(1, shown.getCount());
        try (InputStream in = new URL(backend.url() + "/" + ((UploadPicBean) shown.getAdapter().getItem(0)).getPicPath()).openStream()) {
            assertEquals(4, in.readAllBytes().length);
        }
        click(root(pictures), R.id.common_left_one);
        assertEquals(true, pictures.isFinishing());
    }
}
