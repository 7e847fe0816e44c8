/*
 * Runs a full refund of a 12.5 weixin bill. The detail screen opens RefundActivity, the confirm
 * dialog is accepted, and the result screen reports success. A fresh detail of the same bill then
 * links to its refund order, whose detail prints through BtService once a bonded default printer
 * is set. A second test refunds the same bill from two detail screens opened before either refund,
 * so the later refund must be refused.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailRefundActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.RefundActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.RefundResultActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordRefundDetailBean;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;
import com.velriro.lxq.manager.cash.util.printer.service.BtService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** A bill's detail refunds it in full, the refund result and refund detail follow, and print hands it to BtService. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest extends BillTestSupport {

    /**
     * Accepts the newest alert dialog and idles the main looper, so the work its positive button
     * starts is done before the caller goes on.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the bill detail with the order number as extra id and waits until the amount text is
     * non-empty.
     */
    private static BillDetailActivity detail(String orderNumber) {
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("id", orderNumber)).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_money).length() > 0);
        return detail;
    }

    /**
     * Both tests call this with a 12.5 weixin bill, so the dialog title is checked against that
     * amount. The refund is in full, with no amount typed.
     */
    private static RefundResultActivity refund(BillDetailActivity detail) {
        click(detail, R.id.tv_bottom_left);
        Intent intent = waitForStarted(detail);
        assertEquals(RefundActivity.class.getName(), intent.getComponent().getClassName());
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        click(refund, R.id.tv_refund);
        assertEquals("微信退款  ¥12.5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        Intent result = waitForStarted(refund);
        assertEquals(RefundResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(RefundResultActivity.class, result).setup().get();
    }

    @Test
    public void refundABillAndPrintIt() throws Exception {
        openShop("13800000056", "退款小店");
        String orderNumber = (String) pay("weixin", "12.5").get("orderNumber");
        BillDetailActivity detail = detail(orderNumber);
        View root = detail.getWindow().getDecorView();
        assertEquals("¥12.50", text(root, R.id.tv_money));
        assertEquals("微信", text(root, R.id.tv_pay_type));
        assertEquals("退款", text(root, R.id.tv_bottom_left));

        RefundResultActivity result = refund(detail);
        assertEquals("¥12.5", text(result.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("退款成功", text(result.getWindow().getDecorView(), R.id.tv_result));

        // A fresh detail screen of the same order turns its left button into the link to the
        // refund order.
        BillDetailActivity refunded = detail(orderNumber);
        assertEquals("查看退款订单", text(refunded.getWindow().getDecorView(), R.id.tv_bottom_left));
        click(refunded, R.id.tv_bottom_left);
        Intent intent = waitForStarted(refunded);
        assertEquals(BillDetailRefundActivity.class.getName(), intent.getComponent().getClassName());
        BillDetailRefundActivity refundDetail = Robolectric.buildActivity(BillDetailRefundActivity.class, intent).setup().get();
        View r = refundDetail.getWindow().getDecorView();
        waitFor(() -> text(r, R.id.tv_money).equals("¥12.50"));
        assertEquals("微信 原路返回", text(r, R.id.tv_refund_type));

        // With no default printer set, the print button only asks whether to set one. Once a
        // bonded device at a fixed address is made the default, the same button needs a confirm
        // and then starts BtService with the print action and the refund detail bean.
        click(refundDetail, R.id.tv_bottom_right);
        assertEquals("是否设置打印机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        PrintUtil.setDefaultBluetoothDeviceAddress(refundDetail, printer.getAddress());
        click(refundDetail, R.id.tv_bottom_right);
        confirm();
        // The next started service is read directly, so it must be the print service, with no
        // other start queued before it.
        Intent print = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(BtService.class.getName(), print.getComponent().getClassName());
        assertEquals("action_print_payment_order", print.getAction());
        assertEquals(orderNumber, ((BillRecordRefundDetailBean) print.getSerializableExtra("data")).getOrderNumber());
    }

    @Test
    public void aSecondRefundIsRefused() throws Exception {
        openShop("13800000057", "重复退款");
        String orderNumber = (String) pay("weixin", "12.5").get("orderNumber");
        // Both screens are opened before any refund, so the second still offers a refund and
        // reaches the refund screen. The result then puts the failure label in the money field and
        // hides the print button.
        BillDetailActivity first = detail(orderNumber), second = detail(orderNumber);
        refund(first);
        RefundResultActivity result = refund(second);
        assertEquals("退款失败", text(result.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("该订单已退款，不能重复退款", text(result.getWindow().getDecorView(), R.id.tv_result));
        assertEquals(View.GONE, result.findViewById(R.id.tv_print).getVisibility());
    }
}
