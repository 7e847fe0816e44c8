/*
 * Tests SMS sending to members and the SMS package bought from the marketing tiles, both counted
 * by the shop's balance. Buying first fails without the Alipay client, then with WeChat installed
 * leaves an order in state "wait" that adds nothing until the backend marks it paid, after which
 * 100 messages show. Sending is refused for empty content, then for a zero balance, then for no
 * chosen member. Once one member is chosen it stores one send and shows 99 left.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.sendsms.activity.SendSMSActivity;
import com.velriro.lxq.manager.cash.module.main.sendsms.activity.SendSMSSubmitSuccessActivity;
import com.velriro.lxq.manager.cash.module.main.smspackage.activity.SMSPackageActivity;
import com.velriro.lxq.manager.cash.module.main.smspackage.activity.SMSPackageOrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** SMS to members from the marketing tile, counted against the SMS package bought from its tile. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest extends MemberTestSupport {

    /**
     * Registers a package with the shadow package manager so the app finds that client installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(App.getInstance().getPackageManager()).installPackage(info);
    }

    private static List<Map<String, Object>> orders() {
        return backend.where("smsPackOrders", "shopAlias", ShopManager.getInstance().getShopAlias());
    }

    /**
     * Opens the package dialog, buys its first entry, checks product code "SMS100", builds the
     * confirm screen and waits until the ¥10.00 price shows.
     */
    private static SMSPackageOrderConfirmActivity confirm(SMSPackageActivity packages) {
        click(packages, R.id.tv_ok);
        RecyclerView list = (RecyclerView) waitForDialog(d -> d.findViewById(R.id.recycler_view) != null).findViewById(R.id.recycler_view);
        itemAt(list, 0).findViewById(R.id.tv_buy).performClick();
        Intent order = waitForStarted(packages);
        assertEquals("SMS100", order.getStringExtra("productCode"));
        SMSPackageOrderConfirmActivity confirm = Robolectric.buildActivity(SMSPackageOrderConfirmActivity.class, order).setup().get();
        waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.tv_serve_price).equals("¥10.00"));
        return confirm;
    }

    @Test
    public void buyAPackageWhichStaysUnpaidUntilPaid() throws Exception {
        // Tile 5 of the marketing tools opens the package screen; a new shop starts at "0.00"
        // messages.
        Intent packagesIntent = openTile("13800000078", R.id.recycler_view_marketing_tool, 5);
        assertEquals(SMSPackageActivity.class.getName(), packagesIntent.getComponent().getClassName());
        SMSPackageActivity packages = Robolectric.buildActivity(SMSPackageActivity.class, packagesIntent).setup().get();
        waitFor(() -> text(packages.getWindow().getDecorView(), R.id.tv_sms_number).equals("剩余短信：0.00条"));
        SMSPackageOrderConfirmActivity confirm = confirm(packages);
        // With no Alipay client installed, paying is refused and no order row is created.
        click(confirm, R.id.tv_ok);
        assertEquals("未安装支付宝客户端", waitForToast("未安装支付宝客户端"));
        assertTrue(orders().isEmpty());

        // With WeChat installed the order is created, though payment stops at the empty merchant
        // number toast.
        install("com.tencent.mm");
        click(confirm, R.id.tv_wechat);
        click(confirm, R.id.tv_ok);
        assertEquals("商户号为空", waitForToast("商户号为空"));
        Map<String, Object> order = orders().get(0);
        assertEquals("wait", order.get("state"));
        // A fresh package screen still shows 0.00, so an unpaid order adds nothing.
        View unpaid = Robolectric.buildActivity(SMSPackageActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> text(unpaid, R.id.tv_sms_number).equals("剩余短信：0.00条"));

        // Marking the order paid through the backend endpoint raises the balance to 100.00.
        call("/stand-in/sms-pack/pay", "orderNo", (String) order.get("orderNo"));
        SMSPackageActivity again = Robolectric.buildActivity(SMSPackageActivity.class).setup().get();
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_sms_number).equals("剩余短信：100.00条"));
    }

    @Test
    public void sendToChosenMembersIsCountedAgainstThePackage() throws Exception {
        // Tile 4 opens the send screen; both members are added before it loads, so the list shows
        // two rows and one template.
        Intent sendIntent = openTile("13800000077", R.id.recycler_view_marketing_tool, 4);
        assertEquals(SendSMSActivity.class.getName(), sendIntent.getComponent().getClassName());
        member("M77001", "赵六", "13900000077");
        member("M77002", "钱七", "13900000078");
        SendSMSActivity send = Robolectric.buildActivity(SendSMSActivity.class, sendIntent).setup().get();
        RecyclerView members = (RecyclerView) send.findViewById(R.id.rv_member);
        waitFor(() -> count(members) == 2 && count((RecyclerView) send.findViewById(R.id.rv_template)) == 1);
        click(send, R.id.tv_ok);
        assertEquals("请输入短信内容", waitForToast("请输入短信内容"));
        // Tapping the only template fills the content, so the next refusal is the balance.
        itemAt((RecyclerView) send.findViewById(R.id.rv_template), 0).performClick();
        click(send, R.id.tv_ok);
        assertEquals("短信余额不足，请先购买短信套餐", waitForToast("短信余额不足，请先购买短信套餐"));

        // A package is ordered and paid straight through the backend, giving 100 messages before
        // members are chosen.
        call("/api/product/sms/submit-sms-pack-order", "productCode", "SMS100", "payType", "alipay", "payAmount", "10.00");
        call("/stand-in/sms-pack/pay", "orderNo", (String) orders().get(0).get("orderNo"));
        // In chosen-member mode, sending with nobody ticked is refused.
        click(send, R.id.rb_select_member);
        click(send, R.id.tv_ok);
        assertEquals("请选择会员", waitForToast("请选择会员"));
        itemAt(members, 0).findViewById(R.id.iv_check).performClick();
        assertEquals("已选1位会员", text(send.getWindow().getDecorView(), R.id.tv_count));
        click(send, R.id.tv_ok);
        Intent success = waitForStarted(send);
        assertEquals(SendSMSSubmitSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Exactly one send is stored, to the phone of the first member, 赵六.
        List<Map<String, Object>> sent = backend.where("smsSends", "shopAlias", ShopManager.getInstance().getShopAlias());
        assertEquals(1, sent.size());
        assertEquals("13900000077", sent.get(0).get("phone"));
        SendSMSSubmitSuccessActivity done = Robolectric.buildActivity(SendSMSSubmitSuccessActivity.class, success).setup().get();
        // One message sent from 100 leaves "99.00".
        waitFor(() -> text(done.getWindow().getDecorView(), R.id.tv_result).equals("短信已提交，剩余短信99.00条"));
    }
}
