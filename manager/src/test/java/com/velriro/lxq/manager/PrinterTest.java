/*
 * Goes from a bill's detail screen to the printer screen and simulates Bluetooth discovery and
 * bonding with broadcasts on the shadowed adapter and device. A successful bond saves the device
 * as the default printer. After that, printing starts BtService, which the test runs by hand
 * before reading the bytes written to the printer connection's output sink. A failed bond, caused
 * by having the device throw security exceptions, leaves the saved address empty.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.manager.exteranal.printer.PrinterSetActivity;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.exteranal.printer.support.PrinterManager;
import com.velriro.lxq.manager.exteranal.printer.utils.PrinterUtils;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillsListBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;

/** The printer screen finds and pairs a printer, which then prints a bill's receipt as ESC/POS bytes. */
public class PrinterTest extends BillTestBase {

    /**
     * Clicks each weixin bill that is marked as income, then opens the detail screen from the last
     * started intent.
     */
    private static View weixinBill() {
        ListView l = PaymentRecordTest.bills();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            BillsListBean b = (BillsListBean) l.getAdapter().getItem(i);
            if ("weixin".equals(b.getPayType()) && b.isIncomeState()) l.performItemClick(null, i, i);
        }
        return root(open(T1_PaymentRecordInfoActivity.class, lastStarted()));
    }

    private static void confirm() {
        // Each print attempt first shows a confirmation dialog, and its OK must be pressed.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_ok);
    }

    /** The printer screen opened from a bill; discovery (the host) finds one printer. */
    private static PrinterSetActivity searchPrinter(View bill, BluetoothDevice printer) {
        click(bill, R.id.tv_print);
        confirm();
        PrinterSetActivity set = open(PrinterSetActivity.class, lastStarted());
        // Bluetooth is enabled before scanning. The found-device broadcast then adds the printer
        // to the screen's list, and idling the looper delivers it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(root(set), R.id.btn_scan);
        set.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        return set;
    }

    private static String state(ListView list) {
        return rowText(list.getAdapter().getView(0, null, list), R.id.tv_state);
    }

    @Test
    public void pairedPrinterBecomesDefaultAndPrintsTheBillReceipt() throws Exception {
        merchantWithPayments("13800000150");
        View bill = weixinBill();
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = bt.getRemoteDevice("00:11:22:33:44:55");
        PrinterSetActivity set = searchPrinter(bill, printer);
        ListView list = view(root(set), R.id.mListView);
        assertEquals("未连接", state(list));
        list.performItemClick(null, 0, 0);
        // Bonding is reported by setting the bond state and the bonded set, then broadcasting the
        // change. After that the row reads as connected and the address is saved.
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(bt).setBondedDevices(Collections.singleton(printer));
        set.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已连接", state(list));
        assertEquals("00:11:22:33:44:55", PrinterUtils.getDeviceAddress(set));
        check(root(set), R.id.radioBtn_one);
        // The screen is finished, but it is still used below as the context for PrinterManager.
        set.finish();

        click(bill, R.id.tv_print);
        confirm();
        Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BtService.class.getName(), print.getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the intent is handed to the
        // service by hand.
        Robolectric.buildIntentService(BtService.class, print).create().handleIntent();
        InputStream sink = shadowOf(PrinterManager.getInstance(set).printerConnection).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        // The receipt must begin with ESC @ (0x1B 0x40), the ESC/POS initialise command.
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOf(bytes, 2));
        String receipt = new String(bytes, Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("订单号：" + bill("weixin").get("orderNumber")));
        assertTrue(receipt, receipt.contains("支付方式：微信"));
        // The first and last index of the paid-amount line are equal, so that line is not printed
        // twice.
        assertEquals(receipt.indexOf("实收：30.00"), receipt.lastIndexOf("实收：30.00"));
    }

    @Test
    public void failedPairingKeepsNoPrinter() {
        merchantWithPayments("13800000151");
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        PrinterSetActivity set = searchPrinter(weixinBill(), printer);
        // Pairing is tried while the device throws security exceptions, and the flag is then
        // cleared. The screen toasts the failure and saves no address.
        shadowOf(printer).setShouldThrowSecurityExceptions(true);
        ((ListView) view(root(set), R.id.mListView)).performItemClick(null, 0, 0);
        shadowOf(printer).setShouldThrowSecurityExceptions(false);
        assertEquals("蓝牙绑定失败,请重试", toast());
        assertEquals("", PrinterUtils.getDeviceAddress(set));
    }
}
