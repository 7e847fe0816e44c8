/*
 * Prints receipts on the saved Bluetooth printer from intents handled one at a time on the
 * IntentService worker thread. onHandleIntent picks the receipt builder in PrintUtil from the
 * action and the "type" extra, and print sends the bytes over an RFCOMM socket. A failure is
 * reported only by posting PrintMsgEvent type 2 on the EventBus, so a UI must subscribe to see it.
 */
package com.velriro.lxq.manager.cash.util.printer.service;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.velriro.lxq.manager.cash.config.PrintConfig;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordDetailV2Bean;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordRefundDetailBean;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.cash.util.printer.bt.PrintMsgEvent;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印服务：账单做成小票，按设置的联数写到默认打印机，失败时发出 type 为2的 PrintMsgEvent
 */
public class BtService extends IntentService {
    /**
     * Service UUID used to open the RFCOMM socket to the printer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without a "data" extra are ignored, since every receipt builder needs the
        // serialized bean.
        if (intent == null || !intent.hasExtra("data")) {
            return;
        }
        String shopName = ShopManager.getInstance().getShopName();
        if ("action_print_good_order".equals(intent.getAction())) {//商品订单
            print(PrintUtil.goodOrder(shopName, (TakeOutOrderBean) intent.getSerializableExtra("data")));
        } else if ("action_print_payment_order".equals(intent.getAction())) {
            // Type 0 prints a payment receipt and -1 a refund receipt; any other type prints
            // nothing.
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {//收款账单
                print(PrintUtil.paymentOrder(shopName, (BillRecordDetailV2Bean) intent.getSerializableExtra("data")));
            } else if (type == -1) {//退款账单
                print(PrintUtil.refundOrder(shopName, (BillRecordRefundDetailBean) intent.getSerializableExtra("data")));
            }
        }
    }

    /**
     * Connects once and writes INIT, the receipt and FEED for each copy, so a print count of 2
     * sends the full sequence twice and 0 connects but writes nothing.
     */
    private void print(byte[] order) {
        String address = PrintUtil.getDefaultBluethoothDeviceAddress(this);
        // The socket is closed by try-with-resources after the flush or after an error.
        try (BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(SPP_UUID)) {
            socket.connect();
            OutputStream out = socket.getOutputStream();
            for (int i = 0; i < PrintConfig.getInstance().getPrintCount(); i++) {
                out.write(PrintUtil.INIT);
                out.write(order);
                out.write(PrintUtil.FEED);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new PrintMsgEvent(2, "打印失败，请检查打印机"));
        }
    }
}
