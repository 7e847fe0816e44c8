/*
 * Drives goods management against the backend. goodsScreen registers an account with an open shop,
 * enters the hub, seeds a 饮品 category and taps the third grid tile to reach GoodsManageActivity.
 * follow turns the last started intent into a running activity, list lays out a RecyclerView so
 * its rows exist, and page finds the stock-in or stock-out fragment of StockManageActivity. Tests
 * share the static shop from HubTestBase, insert goods straight into backend tables, and check
 * both screen text and stored fields such as stockNum and cateName.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.backend.Handler;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.goodsmanage.AddGoodsActivity;
import com.velriro.lxq.manager.module.goodsmanage.EditGoodsActivity;
import com.velriro.lxq.manager.module.goodsmanage.GoodsDetailActivity;
import com.velriro.lxq.manager.module.goodsmanage.GoodsManageActivity;
import com.velriro.lxq.manager.module.goodsmanage.GoodsRichTextEditorActivity;
import com.velriro.lxq.manager.module.goodsmanage.adapter.GoodsManageAdapter;
import com.velriro.lxq.manager.module.goodsmanage.goodscategory.DeleteGoodsCategoryActivity;
import com.velriro.lxq.manager.module.goodsmanage.goodscategory.GoodsCategoryActivity;
import com.velriro.lxq.manager.module.goodsmanage.goodsstock.StockHistoryActivity;
import com.velriro.lxq.manager.module.goodsmanage.goodsstock.StockManageActivity;
import com.velriro.lxq.manager.widget.richtexteditor.RichTextEditor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Goods management from the home grid: add with a photo, detail, stock in/out and history, categories. */
public class GoodsTest extends HubTestBase {

    /**
     * Status 1 makes the shop open. The category is inserted after the hub is up but before the
     * tap, so it already exists when GoodsManageActivity loads.
     */
    private static GoodsManageActivity goodsScreen(String phone) {
        registerWithShop(phone, 1);
        RecyclerView grid = view(root(openHub(true)), R.id.mRcyViewMain);
        backend.insert("goodsCates", Backend.map("shopId", shop.get("id"), "cateName", "饮品", "sortNum", 1));
        // Position 2 is the third tile; tap sends a real down and up pair because the grid reacts
        // to touches, not to performClick.
        tap(grid, 2);
        return follow(GoodsManageActivity.class);
    }

    /**
     * lastStarted also empties the started queue, so each follow consumes one start. The class is
     * asserted before the activity is built from that same intent, which carries the extras
     * through.
     */
    private static <T extends Activity> T follow(Class<T> clazz) {
        Intent intent = lastStarted();
        assertStarted(clazz, intent);
        return open(clazz, intent);
    }

    /**
     * Measures and lays out the list at a fixed 480 by 800 pixels so that rows are bound into
     * child views getChildAt can return; rows below 800 pixels get no child.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView rv = view(root(activity), R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /**
     * Selecting the index makes the pager create that page. The fragment is then matched by its
     * type argument, not by list position: index 0 wants the one whose type is stockIn, any other
     * index one whose type is not, and fragments without arguments are skipped.
     */
    private static View page(StockManageActivity stock, int index) {
        ViewPager pager = view(root(stock), R.id.viewpager);
        pager.setCurrentItem(index);
        awaitHttp();
        List<Fragment> fragments = stock.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.getArguments() != null && (index == 0) == "stockIn".equals(f.getArguments().getString("type"))) return f.getView();
        }
        throw new AssertionError("no stock page");
    }

    /**
     * Writes a real 8 by 8 PNG to a temp file so the picker result points at an image that
     * decodes; try-with-resources closes the stream before the path is used.
     */
    private static File photo() throws Exception {
        File f = File.createTempFile("goods", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void goodsAreAddedWithAPhotoAndTheirStockTakenOut() throws Exception {
        GoodsManageActivity manage = goodsScreen("13800001901");
        click(root(manage), R.id.iv_add);
        AddGoodsActivity add = follow(AddGoodsActivity.class);
        View form = root(add);
        assertEquals("饮品", text(form, R.id.tv_category));

        RecyclerView photos = list(add);
        // Clicking the first photo slot shows a popup window, and clicking its tv_origin view is
        // what starts PhotoPickActivity.
        photos.getChildAt(0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_origin).performClick();
        Intent pick = lastStarted();
        assertStarted(PhotoPickActivity.class, pick);
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(photo().getPath()));
        // Hands the picked file back as the picker's result under the extra data; awaitHttp then
        // waits for any request the result starts.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        awaitHttp();

        type(form, R.id.edt_name, "可乐");
        type(form, R.id.edt_barcode, "6901234567890");
        type(form, R.id.edt_price, "3.5");
        type(form, R.id.edt_stock, "20");
        click(form, R.id.tv_finish);
        // isFinishing being true shows the form accepted the input and closed itself.
        assertTrue(add.isFinishing());
        Map<String, Object> cola = backend.find("goods", "barCode", "6901234567890");
        assertEquals("饮品", cola.get("cateName"));
        // Stock is stored as a string, so the typed 20 is compared as "20".
        assertEquals("20", cola.get("stockNum"));
        // -119 is 0x89 read as a signed byte, which is the first byte of every PNG signature, so
        // the served goodsPic holds the PNG written by photo().
        try (InputStream in = new URL(backend.url() + "/" + cola.get("goodsPic")).openStream()) {
            assertEquals(-119, (byte) in.read());
        }

        RecyclerView goods = list(manage);
        // The new goods is the shop's only one, so it is row 0 of the laid-out manage list.
        assertEquals("可乐", text(goods.getChildAt(0), R.id.tv_name));
        assertEquals("库存：20", text(goods.getChildAt(0), R.id.tv_stock));
        goods.getChildAt(0).performClick();
        GoodsDetailActivity detail = follow(GoodsDetailActivity.class);
        // The price typed as 3.5 shows as ￥3.50 on the detail and as 3.50 in the edit form.
        assertEquals("￥3.50", text(root(detail), R.id.tv_goods_price));
        assertEquals("6901234567890", text(root(detail), R.id.tv_barcode));
        click(root(detail), R.id.ll_edit);
        EditGoodsActivity edit = follow(EditGoodsActivity.class);
        assertEquals("3.50", text(root(edit), R.id.edt_price));
        type(root(edit), R.id.edt_price, "4");
        click(root(edit), R.id.tv_finish);
        assertTrue(edit.isFinishing());
        // The detail is still open from before, so its ￥4.00 shows that it refreshed after the
        // edit screen finished, without being reopened.
        assertEquals("￥4.00", text(root(detail), R.id.tv_goods_price));

        click(root(detail), R.id.ll_stock);
        StockManageActivity stock = follow(StockManageActivity.class);
        View out = page(stock, 1);
        assertEquals("当前库存：20", text(out, R.id.tv_num));
        type(out, R.id.edt_stock_num, "5");
        click(out, R.id.tv_ok);
        assertEquals("出库成功", toast());
        assertEquals("15", cola.get("stockNum"));
        assertEquals("15", text(root(detail), R.id.tv_stock));

        // A fresh StockManageActivity is followed from the detail; its tv_right opens the history,
        // which totals 5 out and lists the move as -5.
        click(root(detail), R.id.ll_stock);
        click(root(follow(StockManageActivity.class)), R.id.tv_right);
        StockHistoryActivity history = follow(StockHistoryActivity.class);
        assertEquals("5", text(root(history), R.id.tv_stock_out));
        assertEquals("-5", text(list(history).getChildAt(0), R.id.tv_score));
    }

    /**
     * The detail text goes through the rich text editor and comes back as the goodsDetailHtml
     * extra. With a price but no name, the form stays open, shows a toast and writes no goods row
     * for the shop.
     */
    @Test
    public void aNamelessGoodsIsRefused() {
        click(root(goodsScreen("13800001902")), R.id.iv_add);
        AddGoodsActivity add = follow(AddGoodsActivity.class);
        click(root(add), R.id.ll_goods_detail);
        Intent started = lastStarted();
        // The editor is built from the intent the add screen started, and its result intent is
        // later handed back to that screen as if it had returned.
        GoodsRichTextEditorActivity editor = open(GoodsRichTextEditorActivity.class, started);
        RichTextEditor text = view(root(editor), R.id.rich_text_editor);
        text.currentEditText.setText("老牌汽水");
        click(root(editor), R.id.tv_right);
        assertEquals("老牌汽水", shadowOf(editor).getResultIntent().getStringExtra("goodsDetailHtml"));
        shadowOf(add).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("已添加", text(root(add), R.id.tv_goods_detail));
        type(root(add), R.id.edt_price, "3.5");
        click(root(add), R.id.tv_finish);
        assertEquals("请输入商品名称", toast());
        assertFalse(add.isFinishing());
        assertTrue(backend.where("goods", "shopId", shop.get("id")).isEmpty());
    }

    /**
     * The goods is inserted with stock 3 and the screen is opened with matching stock and
     * goodsNumber extras. Asking to take out 4 leaves the screen open, the stored stock at "3" and
     * no stockLogs row.
     */
    @Test
    public void stockOutBeyondTheStockIsRefused() {
        goodsScreen("13800001903");
        Map<String, Object> tea = backend.insert("goods", Backend.map("shopId", shop.get("id"), "goodsName", "绿茶",
                "goodsNumber", "G1903", "cgoodsCateId", 0, "salePrice", "4.00", "stockNum", "3"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockManageActivity.class)
                .putExtra("stock", 3).putExtra("goodsNumber", "G1903");
        StockManageActivity stock = open(StockManageActivity.class, intent);
        View out = page(stock, 1);
        type(out, R.id.edt_stock_num, "4");
        click(out, R.id.tv_ok);
        assertFalse(stock.isFinishing());
        assertEquals("3", tea.get("stockNum"));
        assertTrue(backend.where("stockLogs", "goodsNumber", "G1903").isEmpty());
    }

    /**
     * Counts calls to the two status routes while the detail loads to prove that opening it sends
     * neither. Taking out all 3 afterwards shows 0 on the still-open detail.
     */
    @Test
    public void detailSendsNoStatusOnLoadAndShowsAnEmptiedStock() {
        goodsScreen("13800001905");
        backend.insert("goods", Backend.map("shopId", shop.get("id"), "goodsName", "绿茶",
                "goodsNumber", "G1905", "cgoodsCateId", 0, "salePrice", "4.00", "stockNum", "3", "isRecommend", true));
        // A one-element array lets the lambdas raise a count, since they cannot assign a captured
        // local.
        int[] sent = {0};
        for (String path : new String[]{"/v1/goods/set-goods-status", "/v1/goods/set-recommend"}) {
            // Each route's handler is read before on() replaces it; the wrapper counts the call
            // and then delegates, so the backend still answers normally.
            Handler h = backend.routes.get(path);
            backend.on(path, r -> { sent[0]++; return h.handle(r); });
        }
        GoodsDetailActivity detail = open(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsNumber", "G1905"));
        assertEquals("3", text(root(detail), R.id.tv_stock));
        assertEquals(0, sent[0]);

        click(root(detail), R.id.ll_stock);
        View out = page(follow(StockManageActivity.class), 1);
        type(out, R.id.edt_stock_num, "3");
        click(out, R.id.tv_ok);
        assertEquals("0", text(root(detail), R.id.tv_stock));
    }

    /**
     * With 可乐 and 绿茶 inserted, searching 绿茶 through the keyboard's search action must leave
     * exactly one item in the adapter's data.
     */
    @Test
    public void theKeyboardSearchActionFindsTheGoods() {
        GoodsManageActivity manage = goodsScreen("13800001906");
        for (String name : new String[]{"可乐", "绿茶"}) {
            backend.insert("goods", Backend.map("shopId", shop.get("id"), "goodsName", name, "goodsNumber", "G1906" + name,
                    "cgoodsCateId", 0, "salePrice", "3.00", "stockNum", "5"));
        }
        type(root(manage), R.id.edt_search, "绿茶");
        ((TextView) view(root(manage), R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitHttp();
        RecyclerView goods = list(manage);
        // The adapter's data size is checked rather than the child count, so it covers rows the
        // fixed layout might not bind.
        assertEquals(1, ((GoodsManageAdapter) goods.getAdapter()).getData().size());
        assertEquals("绿茶", text(goods.getChildAt(0), R.id.tv_name));
    }

    /**
     * Seeds one goods in 饮品, adds 零食 through the category dialog, then deletes 饮品 and moves its
     * goods to 零食. Afterwards the goods carries 零食 and the shop has one category left.
     */
    @Test
    public void goodsMoveWithTheirDeletedCategory() {
        GoodsManageActivity manage = goodsScreen("13800001904");
        Map<String, Object> drinks = backend.find("goodsCates", "shopId", shop.get("id"));
        backend.insert("goods", Backend.map("shopId", shop.get("id"), "goodsName", "可乐", "goodsNumber", "G1904",
                "cgoodsCateId", drinks.get("id"), "cateName", "饮品", "salePrice", "3.00", "stockNum", "1"));
        click(root(manage), R.id.tv_right);
        GoodsCategoryActivity cates = follow(GoodsCategoryActivity.class);
        click(root(cates), R.id.iv_add);
        // The dialog's root view is reached through its edt_name field, so type and click can
        // search the whole dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.edt_name).getRootView();
        type(dialog, R.id.edt_name, "零食");
        click(dialog, R.id.tv_ok);
        RecyclerView rows = list(cates);
        // 零食 shows as row 1, while row 0, 饮品, counts its one goods as 1件.
        assertEquals("零食", text(rows.getChildAt(1), R.id.tv_category));
        assertEquals("1件", text(rows.getChildAt(0), R.id.tv_goods_num));

        click(root(cates), R.id.tv_right);
        // Row 0's iv_delete, clicked after tv_right, opens DeleteGoodsCategoryActivity for 饮品,
        // which shows its count of one.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        DeleteGoodsCategoryActivity delete = follow(DeleteGoodsCategoryActivity.class);
        assertEquals("饮品（1）", text(root(delete), R.id.tv_num));
        click(root(delete), R.id.ll_move);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The target list sits in a dialog, outside the activity's window, so it is laid out by
        // hand; measure(0, 0) passes unspecified size specs. Row 0 is the only other category, 零食.
        targets.measure(0, 0);
        targets.layout(0, 0, 480, 400);
        targets.getChildAt(0).performClick();
        click(root(delete), R.id.tv_right);
        assertTrue(delete.isFinishing());
        assertEquals("零食", backend.find("goods", "goodsNumber", "G1904").get("cateName"));
        assertEquals(1, backend.where("goodsCates", "shopId", shop.get("id")).size());
    }
}
