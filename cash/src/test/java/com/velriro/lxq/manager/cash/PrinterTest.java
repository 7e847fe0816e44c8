/*
 * Tests printing from the bill detail screen over Bluetooth under Robolectric. A bill is paid and
 * the adapter is turned on; with no printer set, the first print asks to set one. On the setup
 * screen a device is broadcast as found, paired by setting its bond state and broadcasting the
 * change, and saved as the default. The print runs by building the BtService the screen started,
 * with the device socket writing into a pipe that is read back as GBK text. Other tests check that
 * a bonded printer is listed once, that the copy count persists and that a failed connect shows a
 * toast.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailActivity;
import com.velriro.lxq.manager.cash.util.printer.PrinterSetActivity;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;
import com.velriro.lxq.manager.cash.util.printer.service.BtService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

/** Print on a bill leads to printer setup, where a found printer is paired and chosen; the bill then prints on its socket. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest extends BillTestSupport {
    /**
     * Reads the message of the newest alert dialog, presses its positive button and runs pending
     * main-looper work, so the click's effects are done when it returns.
     */
    private static String dialogAndConfirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /**
     * Opens a shop, books a 12.5 payment of type weixin and builds its detail screen from the
     * order number. It waits until the amount shows, then turns the Bluetooth adapter on.
     */
    private static BillDetailActivity bill(String shop, String phone) throws Exception {
        openShop(phone, shop);
        String orderNumber = (String) pay("weixin", "12.5").get("orderNumber");
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("id", orderNumber)).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_money).length() > 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return detail;
    }

    /**
     * The pairing-state text of the printer row at the given adapter position.
     */
    private static String state(RecyclerView list, int position) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tv_state);
    }

    /** Runs the print the screen started and returns the receipt written to the printer's socket. */
    private static String printed(BluetoothDevice printer) throws Exception {
        // The print request arrives as a BtService Intent; the test builds and runs that service
        // itself.
        Intent intent = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(BtService.class.getName(), intent.getComponent().getClassName());
        // The pipe buffer holds 1 << 16 = 65536 bytes, and the socket's output goes into it. Once
        // the service stops itself, every available byte is read and decoded as GBK.
        PipedInputStream sink = new PipedInputStream(1 << 16);
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setOutputStream(new PipedOutputStream(sink));
        BtService service = Robolectric.buildService(BtService.class, intent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, Charset.forName("GBK"));
    }

    /**
     * Counts occurrences of part in text. The -1 limit keeps trailing empty pieces, so an
     * occurrence at the very end counts: "aXbX" split on "X" gives three pieces, which means two
     * occurrences. part is treated as a regular expression.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void pairChooseAndPrintABill() throws Exception {
        BillDetailActivity detail = bill("打印小店", "13800000081");
        click(detail, R.id.tv_bottom_right);
        // With no default printer, print asks whether to set one, and confirming starts the setup
        // screen.
        assertEquals("是否设置打印机", dialogAndConfirm());
        Intent setup = waitForStarted(detail);
        assertEquals(PrinterSetActivity.class.getName(), setup.getComponent().getClassName());
        // Location permissions are granted before the setup screen is built.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PrinterSetActivity set = Robolectric.buildActivity(PrinterSetActivity.class, setup).setup().get();
        later(1000);

        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:81");
        shadowOf(printer).setName("票据打印机");
        // Announce the device as found; once the broadcast is handled, it is row 0 and shows as
        // unpaired.
        set.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) set.findViewById(R.id.mListView);
        assertEquals("票据打印机", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        assertEquals("未配对", state(list, 0));
        // Tapping the row asks for pairing. The test completes it by marking the device bonded,
        // listing it among the bonded devices and broadcasting the bond change.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        set.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已连接", state(list, 0));
        // After pairing, the row reads connected, and the device address is stored as the default
        // printer.
        assertEquals(printer.getAddress(), PrintUtil.getDefaultBluethoothDeviceAddress(set));
        // One copy is chosen, so the receipt below contains the title once.
        click(set, R.id.radioBtn_one);

        click(detail, R.id.tv_bottom_right);
        assertEquals("是否确认打印该订单", dialogAndConfirm());
        String receipt = printed(printer);
        // The receipt starts with ESC @, the ESC/POS initialize command.
        assertTrue(receipt.startsWith("\u001b@"));
        assertEquals(1, count(receipt, "收款小票"));
        assertTrue(receipt.contains("打印小店\n"));
        assertTrue(receipt.contains("支付方式：微信\n"));
        assertTrue(receipt.contains("实收金额：12.50元\n"));
    }

    @Test
    public void aPairedPrinterIsListedOnceWhileTheScanRuns() {
        openShop("13800000181", "配对小店");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:83");
        // The printer is already bonded before the setup screen opens.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PrinterSetActivity set = Robolectric.buildActivity(PrinterSetActivity.class).setup().get();
        later(1000);
        // While discovery runs, the bonded printer fills a single row rather than appearing twice.
        waitFor(adapter::isDiscovering);
        assertEquals(1, count((RecyclerView) set.findViewById(R.id.mListView)));
    }

    @Test
    public void theChosenCopiesAreKeptAndAFailedPrintIsShown() throws Exception {
        BillDetailActivity detail = bill("三联小店", "13800000082");
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:82");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // The default printer is set directly, skipping pairing; the setup screen is opened only
        // to choose three copies.
        PrintUtil.setDefaultBluetoothDeviceAddress(detail, printer.getAddress());
        PrinterSetActivity set = Robolectric.buildActivity(PrinterSetActivity.class).setup().get();
        click(set, R.id.radioBtn_three);
        // A freshly built setup screen still has three copies checked, so the choice is stored
        // outside the activity.
        set = Robolectric.buildActivity(PrinterSetActivity.class).setup().get();
        assertTrue(((RadioButton) set.findViewById(R.id.radioBtn_three)).isChecked());

        click(detail, R.id.tv_bottom_right);
        dialogAndConfirm();
        // With three copies, the receipt title appears three times in the bytes written.
        assertEquals(3, count(printed(printer), "收款小票"));

        click(detail, R.id.tv_bottom_right);
        dialogAndConfirm();
        // This time the socket's connect fails, and running the started service shows the
        // print-failure toast.
        shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).setConnectException(new IOException("off"));
        Intent intent = shadowOf(App.getInstance()).getNextStartedService();
        Robolectric.buildService(BtService.class, intent).create().startCommand(0, 1);
        waitForToast("打印失败，请检查打印机");
    }
}
