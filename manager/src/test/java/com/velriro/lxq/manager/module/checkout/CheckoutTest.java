/*
 * Runs the counter's verification flow in Robolectric against the in-memory backend. Each test
 * seeds a shop with a coupon, a gift or a self-pickup order, has a customer claim it to get a
 * code, then feeds that code to the scanner view or types it on the input screen. It then checks
 * the confirmation screen, the matching tab of the history screen and the refusal dialogs.
 * openScan prepares the shop and the scanner, take returns a claimed code, history finds one tab's
 * list, and refusal reads the latest dialog's title. Each step reads lastStarted right after the
 * click that started the screen, so the order of calls matters.
 */
package com.velriro.lxq.manager.module.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.MemberTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.checkout.fragment.CheckoutDiscountFragment;
import com.velriro.lxq.manager.module.checkout.fragment.CheckoutGiftFragment;
import com.velriro.lxq.manager.module.checkout.fragment.CheckoutOrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Codes of coupons, gifts and self-pickup orders are verified at the counter once, and listed. */
public class CheckoutTest extends MemberTestBase {

    /** A shop with a coupon and a gift a customer can take; opens the scanner from the home grid. */
    private static ScanCheckoutActivity openScan(String phone) {
        // The coupon and gift rows below are keyed on the shop's id, so the shop has to be
        // registered first.
        registerWithShop(phone, 1);
        // Suffixing the shop id keeps ticket numbers apart between tests. Par value 5 and use
        // limit 50 are what the confirmation screen later shows as "5" and "满50使用". The end date
        // 2099-12-31 comes back as "2099.12.31到期".
        backend.insert("coupons", Backend.map("shopId", shop.get("id"), "ticketNumber", "Q9" + shop.get("id"), "ticketName", "满50减5",
                "parValue", 5, "useLimit", 50, "publishNum", 10, "personGetNum", 0, "publishStatus", "using", "gotNum", 0,
                "gotPersonNum", 0, "validBeginDate", "2024-01-01", "validEndDate", "2099-12-31"));
        // These start and end dates reappear on the gift confirmation screen as
        // "2024-01-01至2099-12-31".
        backend.insert("gifts", Backend.map("shopId", shop.get("id"), "giftNumber", "G9" + shop.get("id"), "giftName", "小熊公仔",
                "giftPic", "", "startDate", "2024-01-01", "endDate", "2099-12-31"));
        // Camera permission is granted before the scanner screen is opened from the grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Position 7 of the home grid is the entry this test expects to start
        // ScanCheckoutActivity.
        tap(view(root(openHub(true)), R.id.mRcyViewMain), 7);
        return open(ScanCheckoutActivity.class, lastStarted());
    }

    /**
     * Claims an item as one fixed customer and returns the checkNum from the response's resultObj
     * map. A response without resultObj fails here with an exception rather than returning null.
     */
    @SuppressWarnings("unchecked")
    private static String take(String path, String key, String value) {
        Map<String, Object> env = customer(path, key, value, "phone", "13900000031", "nickName", "小钱");
        return (String) ((Map<String, Object>) env.get("resultObj")).get("checkNum");
    }

    /**
     * Returns the list of the first fragment that is an instance of the given tab class. If that
     * tab is missing, it throws an AssertionError carrying the class name.
     */
    private static ListView history(CheckHistoryActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return view(f.getView(), R.id.mListView);
        throw new AssertionError(tab.getSimpleName());
    }

    /**
     * Reads the title of the most recently shown dialog, which is where verification refusals
     * appear.
     */
    private static String refusal() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void couponCodeIsVerifiedOnceThenRefused() {
        ScanCheckoutActivity scan = openScan("13800000181");
        String code = take("/stand-in/customer/take-ticket", "ticketNumber", "Q9" + shop.get("id"));
        ((ZXingView) view(root(scan), R.id.zxingview)).scan(code);
        // The confirmation screen and the history are read only after the pending HTTP calls have
        // completed.
        awaitHttp();
        View c = root(open(ComfirmVerificationActivity.class, lastStarted()));
        assertEquals("5", text(c, R.id.tv_money));
        assertEquals("满50使用", text(c, R.id.tv_condition));
        assertEquals("2099.12.31到期", text(c, R.id.tv_time));
        click(c, R.id.tv_ok);
        CheckHistoryActivity done = open(CheckHistoryActivity.class, lastStarted());
        ListView coupons = history(done, CheckoutDiscountFragment.class);
        // The history row combines the par value and the use limit: 5 and 50 give "¥5（满50元）".
        assertEquals("¥5（满50元）", row(coupons, 0, R.id.tv_name));
        assertEquals("小王", row(coupons, 0, R.id.tv_checkout_person));

        // A fresh scanner is opened and the same code is scanned again. The second verification
        // must be refused.
        scan = open(ScanCheckoutActivity.class, new android.content.Intent());
        ((ZXingView) view(root(scan), R.id.zxingview)).scan(code);
        awaitHttp();
        assertEquals("该码已核销，不能重复核销", refusal());
    }

    @Test
    public void giftAndPickupCodesAreVerifiedByTypedCode() {
        ScanCheckoutActivity scan = openScan("13800000182");
        click(root(scan), R.id.rl_exchange);
        View input = root(open(InputCheckoutActivity.class, lastStarted()));
        // Confirming with an empty field gives a toast and no dialog.
        click(input, R.id.btn_ok);
        assertEquals("请输入核销码", toast());
        // A code that was never issued is refused with a dialog, not a toast.
        type(input, R.id.edt_content, "299999999999");
        click(input, R.id.btn_ok);
        assertEquals("核销码不存在", refusal());

        type(input, R.id.edt_content, take("/stand-in/customer/take-gift", "giftNumber", "G9" + shop.get("id")));
        click(input, R.id.btn_ok);
        View c = root(open(ComfirmVerificationActivity.class, lastStarted()));
        assertEquals("小熊公仔", text(c, R.id.tv_gift_name));
        assertEquals("2024-01-01至2099-12-31", text(c, R.id.tv_gift_time));
        click(c, R.id.tv_ok);
        ListView gifts = history(open(CheckHistoryActivity.class, lastStarted()), CheckoutGiftFragment.class);
        assertEquals("小熊公仔", row(gifts, 0, R.id.tv_name));

        // The order is accepted with sendMode selfGet, so its claimed code is a pickup code. It
        // holds a single goods entry with buyNum 2.
        backend.insert("takeOutOrders", Backend.map("shopId", shop.get("id"), "goodsOrderNo", "WM9" + shop.get("id"),
                "orderState", "accepted", "sendMode", "selfGet", "realName", "小钱", "shopName", "张记面馆", "orderNum", "2",
                "originalPrice", "30.00", "payPrice", "30.00", "sendFee", "0.00", "payType", "weixin", "addTime", Backend.now(),
                "incomeGoodsVOList", java.util.List.of(Backend.map("goodsName", "牛肉面", "buyNum", "2", "goodsPrice", "15.00", "spec", ""))));
        scan = open(ScanCheckoutActivity.class, new android.content.Intent());
        ((ZXingView) view(root(scan), R.id.zxingview)).scan(take("/stand-in/customer/pickup-code", "goodsOrderNo", "WM9" + shop.get("id")));
        awaitHttp();
        c = root(open(ComfirmVerificationActivity.class, lastStarted()));
        assertEquals("自提", text(c, R.id.tv_self_lift_mode));
        // The count shows 1 while buyNum is 2, so it counts goods entries, not units.
        assertEquals("商品(1)", text(c, R.id.tv_self_lift_goods_num));
        assertEquals("￥30.00", text(c, R.id.tv_self_lift_pay));
        click(c, R.id.tv_ok);
        ListView orders = history(open(CheckHistoryActivity.class, lastStarted()), CheckoutOrderFragment.class);
        assertEquals("牛肉面", row(orders, 0, R.id.tv_name));
        // Verifying the pickup code moves the order's state in the backend from accepted to
        // closed.
        assertEquals("closed", backend.find("takeOutOrders", "goodsOrderNo", "WM9" + shop.get("id")).get("orderState"));
    }
}
