/*
 * Walks a weixin bill from the list into its detail, refunds it through the refund screen and its
 * confirm dialog, and checks the result screen and the changed bill. A second refund is refused
 * once the bill was already refunded through the API. Printing checks the printer prompt, the
 * Bluetooth set-up and the receipt text. weixinBill and refund are shared by the tests.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.manager.exteranal.printer.PaymentOrderPrintTemplate;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.exteranal.printer.utils.PrinterUtils;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillsListBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.RefundActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.RefundFailActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.RefundInfoActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.RefundSuccessActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** A bill's detail, its refund (which changes the bill) and the refund's detail. */
public class RefundTest extends BillTestBase {

    /** Opens the weixin bill from the list. */
    private static T1_PaymentRecordInfoActivity weixinBill() {
        // Clicks every list row that is an income weixin bill; lastStarted then yields the detail
        // intent.
        ListView l = PaymentRecordTest.bills();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            BillsListBean b = (BillsListBean) l.getAdapter().getItem(i);
            if ("weixin".equals(b.getPayType()) && b.isIncomeState()) l.performItemClick(null, i, i);
        }
        return open(T1_PaymentRecordInfoActivity.class, lastStarted());
    }

    /** Refund from the detail: the refund screen, its confirm dialog; returns the screen the result opened. */
    private static Intent refund(T1_PaymentRecordInfoActivity detail) {
        click(root(detail), R.id.tv_refund);
        RefundActivity refund = open(RefundActivity.class, lastStarted());
        // The refund screen starts with the full 30.00 paid.
        assertEquals("￥30.00", text(root(refund), R.id.tv_refund_money));
        click(root(refund), R.id.btn_ok);
        // The confirm dialog is a support AlertDialog; its decor view holds the custom layout.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("微信退款￥30.00", text(confirm.getWindow().getDecorView(), R.id.tv_refund_money));
        click(confirm.getWindow().getDecorView(), R.id.tv_ok);
        // Returns the intent of the result screen, whether success or fail.
        return lastStarted();
    }

    @Test
    public void refundOfABillChangesItAndShowsTheRefund() {
        merchantWithPayments("13800000120");
        T1_PaymentRecordInfoActivity detail = weixinBill();
        View d = root(detail);
        assertEquals("￥30.00", text(d, R.id.tv_money));
        assertEquals("微信", text(d, R.id.tv_pay_type));
        assertEquals("APP收款", text(d, R.id.tv_trade_type));
        Intent done = refund(detail);
        assertEquals(RefundSuccessActivity.class.getName(), startedClass(done));
        assertEquals("30.00", text(root(open(RefundSuccessActivity.class, done)), R.id.tv_money));
        // The stored bill's refundState becomes "success".
        assertEquals("success", bill("weixin").get("refundState"));

        View again = root(weixinBill());
        // Once refunded, the refund button's text changes and it opens the linked refund's detail.
        assertEquals("查看关联退款单", text(again, R.id.tv_refund));
        click(again, R.id.tv_refund);
        View info = root(open(RefundInfoActivity.class, lastStarted()));
        assertEquals("￥30.00", text(info, R.id.tv_money));
        assertEquals("微信 原路返回", text(info, R.id.tv_refund_type));
        assertEquals(bill("weixin").get("orderNumber"), text(info, R.id.tv_relation_number));
    }

    @Test
    public void secondRefundAbovePaidAmountIsRefused() {
        merchantWithPayments("13800000121");
        T1_PaymentRecordInfoActivity detail = weixinBill();
        // Refunding through the API first leaves nothing to refund, so the screen's 30.00 exceeds
        // what is left.
        api("/v1/refund/refund-trade", "orderNumber", (String) bill("weixin").get("orderNumber"));
        Intent failed = refund(detail);
        assertEquals(RefundFailActivity.class.getName(), startedClass(failed));
        assertEquals("退款金额不能大于实付金额", text(root(open(RefundFailActivity.class, failed)), R.id.tv_reason));
    }

    @Test
    public void printAsksForAPrinterThenSendsTheBillToTheReceiptTemplate() {
        merchantWithPayments("13800000122");
        View d = root(weixinBill());
        click(d, R.id.tv_print);
        // With no printer saved, print first asks for one to be set up.
        assertEquals("是否设置打印机", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));

        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // An enabled adapter, a bonded device and a saved address let print go on to its confirm
        // dialog.
        shadowOf(bt).setEnabled(true);
        shadowOf(bt).setBondedDevices(Collections.singleton(bt.getRemoteDevice("00:11:22:33:44:55")));
        PrinterUtils.saveDeviceAddress(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55");
        click(d, R.id.tv_print);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否确认打印该订单", text(confirm, R.id.tv_message));
        click(confirm, R.id.tv_ok);
        Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BtService.class.getName(), print.getComponent().getClassName());
        // BtService receives the bill detail as the serializable extra "data".
        BillRecordDetailBean bill = (BillRecordDetailBean) print.getSerializableExtra("data");
        assertEquals(bill("weixin").get("orderNumber"), bill.getIncomeDetail().getOrderNumber());
        String receipt = "";
        // The template yields byte lines; these are decoded as GBK and joined so the paid-amount
        // line can be checked.
        for (byte[] line : new PaymentOrderPrintTemplate(RuntimeEnvironment.getApplication(), "", bill).build())
            receipt += new String(line, java.nio.charset.Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("实收：30.00"));
    }
}
