/*
 * Drives the goods screens against the in-memory backend. It covers adding, listing, editing and
 * stocking goods from the tile; scanning a barcode to prefill from another shop's catalogue; spec
 * rows; the first-version add and edit screens; photo upload; categories; and stock out. Each test
 * uses its own phone number, and the tests wait on fields of maps read earlier, relying on the
 * backend updating those records in place. goods waits for a saved record by name, and spec writes
 * into the first spec row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.AddGoodsActivity;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.AddGoodsActivity2;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.EditGoodsActivity2;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.GoodsManageActivity2;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.ScanAddActivity;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.goodsstock.StockManageActivity;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Goods management from the smart-shop tile: add, list, edit, stock, scan to add, categories, pictures. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends GoodsTestSupport {

    /**
     * Sets a field inside the first spec row, where the newer add screen keeps its price and stock
     * inputs.
     */
    private static void spec(Activity add, int id, String text) {
        View row = ((LinearLayout) add.findViewById(R.id.ll_goods_spec)).getChildAt(0);
        ((TextView) row.findViewById(id)).setText(text);
    }

    /**
     * Waits until the backend has a goods record with this name and returns that record's map,
     * which later waits read again as the screens change it.
     */
    private static Map<String, Object> goods(String name) {
        waitFor(() -> backend.find("goods", "goodsName", name) != null);
        return backend.find("goods", "goodsName", name);
    }

    @Test
    public void addEditAndStockInGoods() {
        Intent manageIntent = openTile("13800000065", 2);
        // Tile 2 opens the newer goods management screen.
        assertEquals(GoodsManageActivity2.class.getName(), manageIntent.getComponent().getClassName());
        GoodsManageActivity2 manage = Robolectric.buildActivity(GoodsManageActivity2.class, manageIntent).setup().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_view);
        click(manage, R.id.tv_add);
        AddGoodsActivity2 add = Robolectric.buildActivity(AddGoodsActivity2.class, waitForStarted(manage)).setup().get();
        // Waiting for the default category to load means the saved goods carries it, as checked
        // below.
        waitFor(() -> ((TextView) add.findViewById(R.id.tv_category)).getText().toString().equals("默认分类"));
        click(add, R.id.tv_bottom_left);
        // Saving with no name is rejected first.
        waitForToast("请输入商品名称");
        type(add, R.id.etd_name, "可乐");
        type(add, R.id.edt_barcode, "6901234567890");
        spec(add, R.id.edt_price, "3.5");
        spec(add, R.id.edt_stock, "10");
        click(add, R.id.tv_bottom_left);
        Map<String, Object> cola = goods("可乐");
        // The price 3.5 is stored with two decimals as 3.50, and the stock of 10 is kept as a
        // number.
        assertEquals("3.50", cola.get("salePrice"));
        assertEquals(10, cola.get("stockNum"));
        assertEquals("默认分类", cola.get("cateName"));
        waitFor(add::isFinishing);
        waitFor(() -> count(list) == 1 && visibleTexts(list.getChildAt(0)).contains("可乐"));

        list.getChildAt(0).performClick();
        Intent editIntent = waitForStarted(manage);
        // Opening a listed goods passes goodsStatus sale to the edit screen.
        assertEquals("sale", editIntent.getStringExtra("goodsStatus"));
        EditGoodsActivity2 edit = Robolectric.buildActivity(EditGoodsActivity2.class, editIntent).setup().get();
        waitFor(() -> ((TextView) edit.findViewById(R.id.etd_name)).getText().toString().equals("可乐"));
        type(edit, R.id.etd_name, "百事可乐");
        click(edit, R.id.tv_right);
        // The rename reaches the same record map returned earlier.
        waitFor(() -> "百事可乐".equals(cola.get("goodsName")));
        waitFor(() -> visibleTexts(list.getChildAt(0)).contains("百事可乐"));

        list.getChildAt(0).findViewById(R.id.tv_stock_manage).performClick();
        StockManageActivity stock = Robolectric.buildActivity(StockManageActivity.class, waitForStarted(manage)).setup().get();
        // Idling lets the stock screen's pages attach before the amount is typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(stock, R.id.edt_stock_num, "5");
        click(stock, R.id.tv_ok);
        waitForToast("入库成功");
        // Stocking in adds to the stock: 10 + 5 = 15.
        assertEquals(15, cola.get("stockNum"));
        waitFor(() -> visibleTexts(list.getChildAt(0)).contains("当前库存：15"));
    }

    @Test
    public void scanToAddFillsFromTheCatalogueOrSaysAlreadyAdded() throws Exception {
        GoodsManageActivity2 manage = Robolectric.buildActivity(GoodsManageActivity2.class, openTile("13800000165", 2)).setup().get();
        addGoods("矿泉水", "2", 5);
        // The shop's own goods gets the barcode ending 0002 and another shop's catalogue record
        // gets the one ending 0001, so the two scan outcomes can be told apart.
        backend.find("goods", "goodsName", "矿泉水").put("barCode", "6900000000002");
        backend.insert("goods", Backend.map("shopAlias", "other", "goodsName", "雪碧", "barCode", "6900000000001",
                "salePrice", "2.50", "spec", "330ml"));
        click(manage, R.id.tv_scan_add);
        Intent scanIntent = waitForStarted(manage);
        ScanAddActivity scan = Robolectric.buildActivity(ScanAddActivity.class, scanIntent).setup().get();
        ((ZXingView) scan.findViewById(R.id.zxingview)).scan("6900000000001");
        // Feeding a code straight to the scanner view finishes the scan screen at once.
        assertTrue(scan.isFinishing());
        // Handing the scan result back makes the management screen start the add screen with the
        // code in the type extra.
        shadowOf(manage).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Intent addIntent = waitForStarted(manage);
        assertEquals("6900000000001", addIntent.getStringExtra("type"));
        AddGoodsActivity2 add = Robolectric.buildActivity(AddGoodsActivity2.class, addIntent).setup().get();
        // The add screen fills the name, spec and price from the other shop's catalogue record.
        waitFor(() -> ((TextView) add.findViewById(R.id.etd_name)).getText().toString().equals("雪碧"));
        View row = ((LinearLayout) add.findViewById(R.id.ll_goods_spec)).getChildAt(0);
        assertEquals("330ml", ((TextView) row.findViewById(R.id.edt_spec)).getText().toString());
        assertEquals("2.50", ((TextView) row.findViewById(R.id.edt_price)).getText().toString());

        // Opening the add screen with the shop's own barcode shows the already-added dialog and
        // leaves the name empty.
        AddGoodsActivity2 again = Robolectric.buildActivity(AddGoodsActivity2.class,
                new Intent(manage, AddGoodsActivity2.class).putExtra("type", "6900000000002")).setup().get();
        waitForDialog(d -> visibleTexts(d.getWindow().getDecorView()).contains("该商品已添加"));
        assertEquals("", ((TextView) again.findViewById(R.id.etd_name)).getText().toString());
    }

    @Test
    public void specRowOfAScannedGoodsCanBeDeletedAfterEarlierRows() {
        openShop("13800000765", "规格小店");
        backend.insert("goods", Backend.map("shopAlias", "other", "goodsName", "雪碧", "barCode", "6900000000001",
                "salePrice", "2.50", "spec", "330ml"));
        AddGoodsActivity2 add = Robolectric.buildActivity(AddGoodsActivity2.class).setup().get();
        waitFor(() -> ((TextView) add.findViewById(R.id.tv_category)).getText().toString().equals("默认分类"));
        LinearLayout rows = (LinearLayout) add.findViewById(R.id.ll_goods_spec);
        click(add, R.id.tv_add_spec);
        click(add, R.id.tv_add_spec);
        assertEquals(2, rows.getChildCount());
        // Request code 210 returns a scanned barcode; filling from the catalogue replaces the two
        // empty rows with one.
        shadowOf(add).callOnActivityResult(210, Activity.RESULT_OK, new Intent().putExtra("result", "6900000000001"));
        waitFor(() -> ((TextView) add.findViewById(R.id.etd_name)).getText().toString().equals("雪碧"));
        assertEquals(1, rows.getChildCount());
        // Deleting the only remaining row keeps it, hides its spec section and leaves the filled
        // price.
        rows.getChildAt(0).findViewById(R.id.iv_delete_spec).performClick();
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.ll_goods_spec).getVisibility());
        assertEquals("2.50", ((TextView) row.findViewById(R.id.edt_price)).getText().toString());
    }

    @Test
    public void firstVersionPostsOneSalePriceAndJoinedSpecs() {
        openShop("13800000265", "单价小店");
        AddGoodsActivity add = Robolectric.buildActivity(AddGoodsActivity.class).setup().get();
        waitFor(() -> ((TextView) add.findViewById(R.id.tv_category)).getText().toString().equals("默认分类"));
        type(add, R.id.edt_name, "果汁");
        // A price of 0 is refused with the message that it must be above 0.
        type(add, R.id.edt_price, "0");
        click(add, R.id.tv_bottom_right);
        waitForToast("售价必须大于0");
        type(add, R.id.edt_price, "8");
        type(add, R.id.edt_spec, "500ml");
        // The first version keeps the first spec in the main field and adds later specs as
        // numbered rows, the first titled as checked below.
        click(add, R.id.tv_add_spec);
        View row = ((LinearLayout) add.findViewById(R.id.ll_goods_spec)).getChildAt(0);
        assertEquals("规格1", ((TextView) row.findViewById(R.id.tv_spec_title)).getText().toString());
        ((TextView) row.findViewById(R.id.edt_spec)).setText("1L");
        click(add, R.id.tv_bottom_right);
        Map<String, Object> juice = goods("果汁");
        // Specs are joined with |; in order, 500ml then 1L, and the single price 8 is stored as
        // 8.00.
        assertEquals("500ml|;1L", juice.get("spec"));
        assertEquals("8.00", juice.get("salePrice"));
        // After saving, the screen starts the add screen again.
        assertEquals(AddGoodsActivity.class.getName(), waitForStarted(add).getComponent().getClassName());
    }

    @Test
    public void pickedAndCroppedPictureIsUploadedAndServedBack() throws Exception {
        openShop("13800000365", "图片小店");
        AddGoodsActivity2 add = Robolectric.buildActivity(AddGoodsActivity2.class).setup().get();
        waitFor(() -> ((TextView) add.findViewById(R.id.tv_category)).getText().toString().equals("默认分类"));
        File picture = new File(add.getCacheDir(), "picked.jpg");
        // A real 800×600 JPEG is written so the crop screen can decode it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(picture.getAbsolutePath()));
        // Code 1002 returns the picked list, and the screen answers by starting the crop screen
        // for a result; code 1001 returns the crop.
        shadowOf(add).callOnActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("data", (java.io.Serializable) picked));
        Intent cropIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        com.velriro.lxq.manager.cash.widget.photoselect.PhotoCropActivity crop = Robolectric.buildActivity(
                com.velriro.lxq.manager.cash.widget.photoselect.PhotoCropActivity.class, cropIntent).setup().get();
        click(crop, R.id.tv_right);
        shadowOf(add).callOnActivityResult(1001, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        type(add, R.id.etd_name, "蛋糕");
        spec(add, R.id.edt_price, "20");
        RecyclerView photos = (RecyclerView) add.findViewById(R.id.recycler_view);
        // Saving waits until the first photo in the drag list reports a finished upload.
        waitFor(() -> ((com.velriro.lxq.manager.cash.widget.dragrecycleview.AdapterDragRecycleView<?>) photos.getAdapter()).getItem(0).isUpLoadSuccess());
        click(add, R.id.tv_bottom_left);
        Map<String, Object> cake = goods("蛋糕");
        String pic = (String) backend.table("pics").get(0).get("picPath");
        assertEquals(pic, cake.get("goodsPic"));
        // Fetching the stored path from the backend's own URL returns exactly the uploaded bytes.
        byte[] served = new URL(backend.url() + "/" + pic).openStream().readAllBytes();
        assertTrue(java.util.Arrays.equals((byte[]) backend.table("pics").get(0).get("bytes"), served));
    }

    @Test
    public void lastCategoryStaysAndDeletingOneMovesItsGoods() throws Exception {
        GoodsManageActivity2 manage = Robolectric.buildActivity(GoodsManageActivity2.class, openTile("13800000465", 2)).setup().get();
        addGoods("面包", "5", 3);
        click(manage, R.id.tv_right);
        GoodsCategoryActivity cates = Robolectric.buildActivity(GoodsCategoryActivity.class, waitForStarted(manage)).setup().get();
        RecyclerView list = (RecyclerView) cates.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 1 && list.getChildCount() == 1);
        click(cates, R.id.tv_right);
        // Deleting the only category is refused.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitForToast("至少保留一个分类");
        click(cates, R.id.tv_right);
        click(cates, R.id.iv_add);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name is refused before the category 饮料 is added.
        dialog.findViewById(R.id.tv_ok).performClick();
        waitForToast("请输入分类名称");
        ((TextView) dialog.findViewById(R.id.edt_name)).setText("饮料");
        dialog.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> count(list) == 2 && list.getChildCount() == 2);

        click(cates, R.id.tv_right);
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Intent deleteIntent = waitForStarted(cates);
        com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory.DeleteGoodsCategoryActivity delete = Robolectric.buildActivity(
                com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory.DeleteGoodsCategoryActivity.class, deleteIntent).setup().get();
        // The delete screen shows the category with its count of goods, here one.
        waitFor(() -> ((TextView) delete.findViewById(R.id.tv_num)).getText().toString().equals("默认分类（1）"));
        click(delete, R.id.tv_right);
        // Saving without choosing what happens to the goods is refused.
        waitForToast("请选择删除方式");
        click(delete, R.id.ll_move);
        RecyclerView targets = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The move targets leave out the category being deleted, so only 饮料 is offered.
        waitFor(() -> targets.getChildCount() == 1);
        targets.getChildAt(0).performClick();
        click(delete, R.id.tv_right);
        // Moving reassigns the goods to 饮料, and the shop is left with one category.
        waitFor(() -> "饮料".equals(backend.find("goods", "goodsName", "面包").get("cateName")));
        waitFor(() -> count(list) == 1);
        assertEquals(1, backend.where("goodsCates", "shopAlias", ShopManager.getInstance().getShopAlias()).size());
    }

    @Test
    public void stockOutCannotExceedTheStock() throws Exception {
        openShop("13800000565", "库存小店");
        String bread = addGoods("吐司", "6", 2);
        StockManageActivity stock = Robolectric.buildActivity(StockManageActivity.class,
                new Intent().putExtra("goodsNumber", bread).putExtra("stock", 2)).setup().get();
        ((com.flyco.tablayout.CommonTabLayout) stock.findViewById(R.id.tablayout)).setCurrentTab(1);
        // Tab 1 is stock out, and its page is the second fragment.
        View out = stock.getSupportFragmentManager().getFragments().get(1).getView();
        ((TextView) out.findViewById(R.id.edt_stock_num)).setText("5");
        out.findViewById(R.id.tv_ok).performClick();
        // Taking 5 out of a stock of 2 is refused.
        waitForToast("库存不足");
        ((TextView) out.findViewById(R.id.edt_stock_num)).setText("2");
        out.findViewById(R.id.tv_ok).performClick();
        waitForToast("出库成功");
        assertEquals(0, backend.find("goods", "goodsName", "吐司").get("stockNum"));
        // Taking all 2 out leaves 0 and logs the change as operSub.
        assertEquals("operSub", backend.where("stockLogs", "goodsNumber", bread).get(0).get("changeType"));
    }

    @Test
    public void firstVersionEditLoadsAndUpdatesTheGoods() throws Exception {
        openShop("13800000665", "改价小店");
        // The category list call comes first so that the shop has a category whose id the direct
        // add can use.
        post("/v1/goods/cate/cate-list");
        Object cateId = backend.where("goodsCates", "shopAlias", ShopManager.getInstance().getShopAlias()).get(0).get("cateId");
        post("/v1/goods/add-goods-v2", "cgoodsInfoItem", "{\"goodsName\":\"酸奶\",\"cgoodsCateId\":" + cateId
                + ",\"salePrice\":\"6\",\"stockNum\":\"4\",\"spec\":\"原味|;草莓\"}");
        Map<String, Object> yogurt = goods("酸奶");
        com.velriro.lxq.manager.cash.module.main.goodsmanage.EditGoodsActivity edit = Robolectric.buildActivity(
                com.velriro.lxq.manager.cash.module.main.goodsmanage.EditGoodsActivity.class,
                new Intent().putExtra("goodsNumber", (String) yogurt.get("goodsNumber"))).setup().get();
        // The first-version edit screen shows the price with two decimals and only the first spec,
        // 原味, in its one row, and it hides the stock field.
        waitFor(() -> ((TextView) edit.findViewById(R.id.edt_price)).getText().toString().equals("6.00"));
        assertEquals("原味", ((TextView) edit.findViewById(R.id.edt_spec)).getText().toString());
        assertEquals(1, ((LinearLayout) edit.findViewById(R.id.ll_goods_spec)).getChildCount());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_stock).getVisibility());
        type(edit, R.id.edt_price, "7.5");
        click(edit, R.id.tv_bottom_left);
        // Only the price changes, to 7.50; the spec and the stock stay as they were.
        waitFor(() -> "7.50".equals(yogurt.get("salePrice")));
        assertEquals("原味|;草莓", yogurt.get("spec"));
        assertEquals(4, yogurt.get("stockNum"));
    }
}
