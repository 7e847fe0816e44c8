/*
 * Seeds goods in one shared category and walks an order. Goods are added from the list and one by
 * barcode, then the cart total is checked before paying. The test then checks the amount passed to
 * the success screen and the goods lines on the stored bill.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.openbill.GoodPaymentActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.OpenBillActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.ShoppingCartActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Open a bill: goods picked from the list and by barcode, the cart, then payment. */
@RunWith(RobolectricTestRunner.class)
public class OpenBillTest extends ReceiveTestSupport {

    /**
     * Reuses the first category found for the current shop, or creates one, so several goods share
     * a category. Prices and stock are stored as strings, and the goods number is N followed by
     * the barcode.
     */
    static void goods(String name, String price, String barCode) {
        String shop = ShopManager.getInstance().getShopAlias();
        Map<String, Object> cate = backend.find("goodsCates", "shopAlias", shop);
        if (cate == null) cate = backend.insert("goodsCates", Backend.map("shopAlias", shop, "cateName", "饮品", "sortNum", 1));
        backend.insert("goods", Backend.map("shopAlias", shop, "goodsName", name, "salePrice", price, "stockNum", "10",
                "cgoodsCateId", cate.get("id"), "cateName", "饮品", "barCode", barCode, "goodsNumber", "N" + barCode,
                "goodsStatus", "sale", "salePriceRange", "¥" + price, "goodsPic", ""));
    }

    @Test
    public void goodsCartAndPayment() {
        openShop("13800000051", "开单小店");
        goods("奶茶", "5.00", "6900000000001");
        goods("蛋糕", "12.00", "6900000000002");
        OpenBillActivity open = Robolectric.buildActivity(OpenBillActivity.class).setup().get();
        ListView list = (ListView) open.findViewById(R.id.lv_goods);
        // The two goods give three list rows; wait until the adapter counts all three and all
        // three are laid out as children.
        waitFor(() -> list.getCount() == 3 && list.getChildCount() == 3);
        // Two taps on the add button of row 1; the expected total of 2 × 5.00 = 10.00 shows that
        // the taps landed on the 5.00 item.
        list.getChildAt(1).findViewById(R.id.iv_add).performClick();
        list.getChildAt(1).findViewById(R.id.iv_add).performClick();
        assertEquals("共2件商品，合计¥10.00", text(open, R.id.tv_good_total));

        // In scan mode, entering the second barcode adds one 12.00 item, so 3 items total 10.00 +
        // 12.00 = 22.00.
        click(open, R.id.tv_scan);
        type(open, R.id.et_barcode, "6900000000002");
        click(open, R.id.iv_ok);
        waitFor(() -> "共3件商品，合计¥22.00".equals(text(open, R.id.tv_good_total)));
        click(open, R.id.tv_ok);
        Intent cartIntent = waitForStarted(open);
        assertEquals(ShoppingCartActivity.class.getName(), cartIntent.getComponent().getClassName());
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, cartIntent).setup().get();
        // Two distinct goods give two cart lines while the item count stays three.
        assertEquals(2, count((RecyclerView) cart.findViewById(R.id.lv_good)));
        assertEquals("共3件商品，合计¥22.00", text(cart, R.id.tv_good_total));

        click(cart, R.id.tv_ok);
        Intent payIntent = waitForStarted(cart);
        assertEquals(GoodPaymentActivity.class.getName(), payIntent.getComponent().getClassName());
        GoodPaymentActivity pay = Robolectric.buildActivity(GoodPaymentActivity.class, payIntent).setup().get();
        assertEquals("¥22.00", text(pay, R.id.tv_total));
        click(pay, R.id.tv_ok);
        payType(true, 0);
        // The success screen receives the 22.00 paid as tradeAmount, and its order number finds
        // the stored bill with two goods lines.
        Intent success = waitForStarted(pay);
        assertEquals(ReceiptSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(22.0, success.getDoubleExtra("tradeAmount", 0), 0.001);
        List<?> sold = (List<?>) backend.find("bills", "orderNumber", success.getStringExtra("orderNumber")).get("orderGoodsInfoVOList");
        assertEquals(2, sold.size());
    }
}
