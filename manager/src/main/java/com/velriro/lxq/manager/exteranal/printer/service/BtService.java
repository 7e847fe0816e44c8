/*
 * Background worker that turns print requests into lists of byte arrays and hands them to the
 * PrinterManager singleton. A takeout order or a payment bill arrives as a Serializable "data"
 * extra and is rendered by its print template. printBytesList then repeats it as many times as the
 * shop setting says. The image action draws a bundled asset onto the shared PosPrinterCmd canvas
 * and prints its bytes once. Payment bills also need an int "type" extra that picks the full or
 * the secondary layout.
 */
package com.velriro.lxq.manager.exteranal.printer.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.exteranal.printer.PaymentOrderPrintTemplate;
import com.velriro.lxq.manager.exteranal.printer.TakeOutOrderPrintTemplate;
import com.velriro.lxq.manager.exteranal.printer.core.PosPrinterCmd;
import com.velriro.lxq.manager.exteranal.printer.core.PrinterCommand;
import com.velriro.lxq.manager.exteranal.printer.support.PrinterManager;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙打印服务
 */
public class BtService extends IntentService {

    public BtService() {
        super("BtService");
    }

    public BtService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Actions are matched as literal strings; an unknown action or "action_print_test_two"
        // does nothing.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("action_print_good_order")) {
                if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("data")) {
                    // Cast without a type check: the sender must put a TakeOutOrderBean here, as
                    // GetuiPushIntentService does with putSerializable.
                    TakeOutOrderBean bean = (TakeOutOrderBean) intent.getExtras().get("data");
                    TakeOutOrderPrintTemplate allOrderBilling = new TakeOutOrderPrintTemplate(this, "", bean);
                    List bytesList = allOrderBilling.build();
                    printBytesList((ArrayList) bytesList);
                }
            } else if (intent.getAction().equals("action_print_payment_order")) {
                if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("data")
                        && intent.getExtras().containsKey("type")) {
                    // Type 0 prints the full bill with build() and -1 prints the secondary layout
                    // with buildSecondary(); any other value prints nothing.
                    int type = intent.getExtras().getInt("type", 0);
                    if (type == 0) {//收银商品账单
                        BillRecordDetailBean bean = (BillRecordDetailBean) intent.getExtras().get("data");
                        PaymentOrderPrintTemplate allOrderBilling = new PaymentOrderPrintTemplate(this, "", bean);
                        List bytesList = allOrderBilling.build();
                        printBytesList((ArrayList) bytesList);
                    } else if (type == -1) {
                        BillRecordDetailBean bean = (BillRecordDetailBean) intent.getExtras().get("data");
                        PaymentOrderPrintTemplate allOrderBilling = new PaymentOrderPrintTemplate(this, "", bean);
                        List bytesList = allOrderBilling.buildSecondary();
                        printBytesList((ArrayList) bytesList);
                    }
                }
            } else if (intent.getAction().equals("action_print_test_two")) {
                // 不做处理
            } else if (intent.getAction().equals("action_print_bitmap")) {
                Bitmap bitmap = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    // If the asset cannot be opened, the request ends here and nothing is printed.
                    bufferedInputStream = new BufferedInputStream(getAssets().open("icon_empty_bg.bmp"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // decodeStream returns null for data it cannot decode. The canvas reset and
                // drawing below are then skipped, but the current PosPrinterCmd state is still
                // converted and printed.
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                try {
                    bufferedInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PosPrinterCmd posPrinterCmd = PosPrinterCmd.getInstance();

                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    // Resets the shared canvas to the image width and ten times that height,
                    // filled white. Each row gets width / 8 bytes, so a 384-pixel-wide image gives
                    // 48-byte rows on a 384 x 3840 canvas.
                    posPrinterCmd.bitmap = Bitmap.createBitmap(width, width * 10, Bitmap.Config.RGB_565);
                    posPrinterCmd.canvas = new Canvas(posPrinterCmd.bitmap);
                    posPrinterCmd.canvas.drawColor(Color.WHITE);
                    posPrinterCmd.width = width;
                    posPrinterCmd.lineBytes = new byte[posPrinterCmd.width / 8];
                }

                // The Paint lives on the singleton, so it is created once and reused by later
                // jobs.
                if (posPrinterCmd.paint == null) {
                    posPrinterCmd.paint = new Paint();
                    posPrinterCmd.paint.setAntiAlias(true);
                    posPrinterCmd.paint.setColor(Color.BLACK);
                    posPrinterCmd.paint.setStyle(Paint.Style.STROKE);
                }

                if (bitmap != null) {
                    try {
                        posPrinterCmd.canvas.drawBitmap(bitmap, 0, 0, null);
                        // Height only grows: it is raised to the image height when that is taller
                        // than the recorded value, so the drawn area is always covered.
                        if (posPrinterCmd.height < 0 + bitmap.getHeight()) {
                            posPrinterCmd.height = 0 + bitmap.getHeight();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The source bitmap is recycled once it is drawn onto the canvas. Setting
                        // it to null makes the recycle check below a no-op.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        bitmap = null;
                    }
                }

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }

                // Converts the canvas into printer bytes. The job is framed as INIT, FEED, image,
                // FEED and sent once, without the copy-count setting.
                byte[] data = posPrinterCmd.getBytes();

                ArrayList<byte[]> list = new ArrayList<>();
                list.add(PrinterCommand.INIT);
                list.add(PrinterCommand.FEED);
                list.add(data);
                new StringBuilder("image bytes size is :").append(data.length);

                list.add(PrinterCommand.FEED);
                PrinterManager.getInstance(getApplicationContext()).print(list);
            }
        }
    }

    /**
     * 打印订单
     *
     * @param list
     */
    private void printBytesList(List<byte[]> list) {
        // The number of copies comes from the per-account setting "shopPrinter"; a value of 0 is
        // treated as two copies.
        int printCount = AccountHelper.getInstance().getInt(
                AccountHelper.getInstance().getAccountKey(AppContext.getInstance()), "shopPrinter");
        if (0 == printCount) {
            printCount = 2;
        }

        ArrayList printList = new ArrayList<>();

        // Every copy is INIT, then the template bytes, then three FEEDs, and all copies go out in
        // one print call. For example, two copies of a 5-entry template give 2 × (1 + 5 + 3) = 18
        // entries.
        for (int i = 0; i < printCount; i++) {
            printList.add(PrinterCommand.INIT);
            printList.addAll(list);
            printList.add(PrinterCommand.FEED);
            printList.add(PrinterCommand.FEED);
            printList.add(PrinterCommand.FEED);
        }

        PrinterManager.getInstance(getApplicationContext()).print(printList);
    }

}
