/*
 * Walks the goods billing flow from start to finish. Goods and coupons are inserted into the
 * backend and picked in the open-bill screen, both by a list tap and by a simulated barcode scan.
 * They then pass through the cart and payment screens, each opened from the intent the previous
 * one started. A member's coupon is applied by scanning its check number, cash is chosen from a
 * popup grid, and the test checks the success screen, the stored bill and the stock. Other tests
 * post a cart straight to the payment screen as a sticky EventBus event, check the billing
 * screen's database cart and refuse an empty checkout.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.module.billing.AnimShopButton;
import com.velriro.lxq.manager.module.billing.BillingActivity;
import com.velriro.lxq.manager.module.billing.CartDBModel;
import com.velriro.lxq.manager.module.openbill.GoodPaymentActivity;
import com.velriro.lxq.manager.module.openbill.OpenBillActivity;
import com.velriro.lxq.manager.module.openbill.ShoppingCartActivity;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.module.openbill.bean.PrePayGoodPrice;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptSuccessActivity;
import com.velriro.lxq.manager.module.receipt.activity.ScanDiscountActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Open a bill from the shop's goods (list and scan), check the cart, take a member's coupon off, book the payment in cash. */
public class OpenBillTest extends ReceiptTestBase {

    /**
     * A RecyclerView has no children until it is measured and laid out, so it gets a box 480 wide
     * and at most 400 high first. The position indexes laid-out children, which matches the
     * adapter position only while nothing has scrolled off.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 400);
        list.getChildAt(position).performClick();
        awaitHttp();
    }

    @Test
    public void goodsPickedFromTheListArePaidAndLeaveTheStock() {
        openShop("13800000901");
        Map<String, Object> cate = backend.insert("goodsCates", Backend.map("shopId", shop.get("id"), "cateName", "饮品", "sortNum", 1));
        Map<String, Object> cola = backend.insert("goods", Backend.map("shopId", shop.get("id"), "goodsName", "可乐",
                "goodsNumber", "G001", "barCode", "6901234567890", "cgoodsCateId", cate.get("id"), "cateName", "饮品",
                "salePrice", 3.5, "stockNum", 20, "spec", "", "goodsPic", "", "goodsStatus", "sale"));

        OpenBillActivity bill = open(OpenBillActivity.class, none());
        ListView goods = view(root(bill), R.id.lv_right);
        // The row view comes straight from the adapter without layout; clicking its add icon puts
        // one cola in the cart.
        View row = goods.getAdapter().getView(1, null, goods);
        row.findViewById(R.id.iv_add).performClick();
        ViewGroup tabs = view(root(bill), R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Scanning the cola's barcode adds a second unit: 2 × 3.5 = 7.00.
        assertTrue(((ZXingView) view(root(bill), R.id.zxingview)).scan("6901234567890"));
        awaitHttp();
        assertEquals("￥7.00", text(root(bill), R.id.tv_money));
        click(root(bill), R.id.tv_ok);

        ShoppingCartActivity cart = open(ShoppingCartActivity.class, lastStarted());
        assertEquals("共2件商品，合计¥7.0", text(root(cart), R.id.tv_good_total));
        click(root(cart), R.id.tv_ok);

        GoodPaymentActivity payment = open(GoodPaymentActivity.class, lastStarted());
        assertEquals("共2件商品，合计¥7.0", text(root(payment), R.id.tv_good_total));
        // The member and its unused coupon (use limit 5, face value 1) are inserted only now,
        // before their check number is scanned.
        Map<String, Object> wang = backend.insert("members", Backend.map("shopId", shop.get("id"), "nickName", "王五"));
        backend.insert("memberTickets", Backend.map("shopId", shop.get("id"), "ticketNumber", "T9001", "checkNum", "880901",
                "ticketName", "满5减1", "memId", wang.get("id"), "useLimit", "5", "parPrice", "1", "orderState", "unUse"));
        click(root(payment), R.id.tv_right);
        // Discount row 1 opens the coupon scanner, whose started intent is opened on the next
        // line.
        tapRow(view(root(payment), R.id.lv_discount), 1);
        ((ZXingView) view(root(open(ScanDiscountActivity.class, lastStarted())), R.id.zxingview)).scan("880901");
        awaitHttp();
        // Confirming opens a popup of pay methods; grid cell 0 books the payment as cash, as the
        // assertions below show.
        click(root(payment), R.id.tv_ok);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(popup.findViewById(R.id.grid_view1), 0);

        View done = root(open(ReceiptSuccessActivity.class, lastStarted()));
        // 7.00 minus the coupon's 1 leaves 6.00.
        assertEquals("6.00", text(done, R.id.tv_money));
        assertEquals("现金收款 收款成功", text(done, R.id.tv_type));
        Map<String, Object> paid = backend.find("bills", "shopId", shop.get("id"));
        assertEquals("cash", paid.get("payType"));
        assertEquals(String.valueOf(wang.get("id")), paid.get("memId"));
        assertEquals("可乐", ((List<Map<String, Object>>) paid.get("goods")).get(0).get("goodsName"));
        // The inserted map itself is checked, so the backend must have updated that record: 20 − 2
        // = 18, now held as a string.
        assertEquals("18", cola.get("stockNum"));
    }

    @Test
    public void couponLimitIsCheckedAgainstTheGoodsTotalNotTheReducedOne() {
        openShop("13800000904");
        Map<String, Object> li = backend.insert("members", Backend.map("shopId", shop.get("id"), "nickName", "李四"));
        backend.insert("memberTickets", Backend.map("shopId", shop.get("id"), "ticketNumber", "T9002", "checkNum", "880902",
                "ticketName", "满6减1", "memId", li.get("id"), "useLimit", "6", "parPrice", "1", "orderState", "unUse"));
        GoodsListBean.CgoodsInfoListBean cola = new GoodsListBean.CgoodsInfoListBean();
        cola.setGoodsName("可乐");
        cola.setSalePrice("7");
        cola.setStockSelectNum(1);
        // The cart arrives as a sticky event rather than from the cart screen; awaitHttp lets the
        // screen process it.
        GoodPaymentActivity payment = open(GoodPaymentActivity.class, none());
        EventBus.getDefault().postSticky(new PrePayGoodPrice(Collections.singletonList(cola)));
        awaitHttp();
        // The totals are looked up inside the parent of the old-total view, keeping the lookups to
        // that group.
        View sums = (View) root(payment).findViewById(R.id.tv_old_total).getParent();
        click(root(payment), R.id.tv_right);
        // Discount row 3 opens a dialog for a manual reduction; entering 2 takes the 7.00 total to
        // 5.0.
        tapRow(view(root(payment), R.id.lv_discount), 3);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.edt_name).getRootView();
        type(dialog, R.id.edt_name, "2");
        click(dialog, R.id.tv_ok);
        assertEquals("5.0", text(sums, R.id.tv_total));
        click(root(payment), R.id.tv_right);
        tapRow(view(root(payment), R.id.lv_discount), 1);
        ((ZXingView) view(root(open(ScanDiscountActivity.class, lastStarted())), R.id.zxingview)).scan("880902");
        awaitHttp();
        // The limit-6 coupon is accepted even though the reduced total was 5.0. Its 1 replaces the
        // manual 2, giving 7 − 1 = 6.0.
        assertEquals("满6减1", text(root(payment), R.id.tv_discount));
        assertEquals("6.0", text(sums, R.id.tv_total));
    }

    @Test
    public void billingScreenCountsItsCartFromTheDatabase() {
        openShop("13800000903");
        Map<String, Object> cate = backend.insert("goodsCates", Backend.map("shopId", shop.get("id"), "cateName", "零食", "sortNum", 1));
        backend.insert("goods", Backend.map("shopId", shop.get("id"), "goodsName", "薯片", "goodsNumber", "G002",
                "barCode", "6902", "cgoodsCateId", cate.get("id"), "salePrice", 6.5, "stockNum", 9, "goodsPic", ""));
        BillingActivity billing = open(BillingActivity.class, none());
        RecyclerView goods = view(root(billing), R.id.rv);
        // Measured and laid out for the same reason as in tapRow, so that child rows exist.
        goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        goods.layout(0, 0, 480, 800);
        // Child 1 of the laid-out list holds the crisps row's add button, and child 2 inside that
        // button is clicked to add one.
        AnimShopButton add = goods.getChildAt(1).findViewById(R.id.btn_add);
        ((android.view.ViewGroup) add).getChildAt(2).performClick();
        long end = System.currentTimeMillis() + 30000;
        while (!"￥6.50".equals(text(root(billing), R.id.tv_money)) && System.currentTimeMillis() < end) awaitHttp();
        assertEquals("￥6.50", text(root(billing), R.id.tv_money));
        // The cart is also kept in the local database; a first row with a count of 1 shows the
        // click was stored, not only displayed.
        assertEquals(1, SQLite.select().from(CartDBModel.class).queryList().get(0).getAddNum());
    }

    @Test
    public void emptyCartCannotBeCheckedOut() {
        openShop("13800000902");
        OpenBillActivity bill = open(OpenBillActivity.class, none());
        click(root(bill), R.id.tv_ok);
        assertEquals("请添加商品~", toast());
    }
}
