/*
 * Builds receipt bytes for a thermal printer and stores the default Bluetooth printer in
 * SharedPreferences. paymentOrder, refundOrder and goodOrder each start with head, then add
 * labelled lines through text and item lists through goods or an inline loop, and return one
 * GBK-encoded byte array. Printing a copy needs INIT before these bytes and FEED after them, which
 * BtService adds. The stored printer address is read back by isBondPrinter and by BtService, so
 * setDefaultBluetoothDeviceAddress must run before either can find a printer.
 */
package com.velriro.lxq.manager.cash.util.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordDetailV2Bean;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordRefundDetailBean;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.OrderGoodsInfoVO;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.cash.util.DateUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

public class PrintUtil {
    /**
     * Public because BtService writes INIT before and FEED after each copy; the receipt builders
     * never write them.
     */
    public static final byte[] INIT = {0x1B, 0x40};
    public static final byte[] FEED = {0x0A, 0x0A, 0x0A};
    /**
     * Alignment and size bytes set a printer mode that stays in effect for later lines until
     * another mode byte is written.
     */
    private static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    private static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    private static final byte[] SIZE_NORMAL = {0x1D, 0x21, 0x00};
    private static final byte[] SIZE_DOUBLE = {0x1D, 0x21, 0x11};
    private static final String LINE = "--------------------------------";

    /**
     * Name of the preferences file and the keys for the saved printer address and name.
     */
    private static final String FILENAME = "bt";
    private static final String DEFAULT_BLUETOOTH_DEVICE_ADDRESS = "default_bluetooth_device_address";
    private static final String DEFAULT_BLUETOOTH_DEVICE_NAME = "default_bluetooth_device_name";

    /**
     * Uses the application context, so any Context passed in reads and writes the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        prefs(context).edit().putString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, address).apply();
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        prefs(context).edit().putString(DEFAULT_BLUETOOTH_DEVICE_NAME, name).apply();
    }

    /**
     * Returns "" when no printer has been saved, which isBondPrinter treats as no printer.
     */
    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return prefs(context).getString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, "");
    }

    /**
     * 默认打印机是否在已配对设备中
     */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        // Returns false for a null adapter or no saved address; otherwise true only if a bonded
        // device has exactly the saved address.
        String address = getDefaultBluethoothDeviceAddress(context);
        if (adapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 收款小票（ESC/POS，GBK）
     */
    public static byte[] paymentOrder(String shopName, BillRecordDetailV2Bean bean) {
        // Header first, then order fields, the goods block, then amounts; lines whose value is
        // missing are skipped by text.
        ByteArrayOutputStream out = head(shopName, "收款小票");
        text(out, "订单号：", bean.getOrderNumber());
        // An empty payTime is passed as "", and text drops an empty value under a label ending in
        // the full-width colon, so no time line prints.
        text(out, "交易时间：", TextUtils.isEmpty(bean.getPayTime()) ? "" : DateUtils.getData(DateUtils.mDateFormat_yMd_Hms, bean.getPayTime()));
        text(out, "支付方式：", bean.getPayTypeStr());
        text(out, "交易类型：", bean.getTradeTypeStr());
        text(out, "付款人：", bean.getPayerDesp());
        // A missing cashier name becomes "--", so the cashier line always prints.
        text(out, "收银员：", TextUtils.isEmpty(bean.getCashierAccountRealName()) ? "--" : bean.getCashierAccountRealName());
        goods(out, bean.getOrderGoodsInfoVOList());
        // A null value hides the amount line; otherwise the unit 元 is appended, e.g. "12.00"
        // prints as 12.00元.
        text(out, "订单金额：", TextUtils.isEmpty(bean.getShouldFee()) ? null : bean.getShouldFee() + "元");
        text(out, "优惠方式：", bean.getDiscountTypeDesp());
        // The discount line prints only for a non-empty price that parses to a nonzero number;
        // "0.00" parses to 0 and is hidden.
        if (!TextUtils.isEmpty(bean.getDiscountPrice()) && Double.valueOf(bean.getDiscountPrice()) != 0) {
            text(out, "优惠金额：", "-" + bean.getDiscountPrice() + "元");
        }
        // The paid amount is formatted to two decimals, so 12.5 prints as 12.50元.
        text(out, "实收金额：", String.format("%.2f", bean.getTradeFee()) + "元");
        text(out, "备注：", bean.getRemark());
        return out.toByteArray();
    }

    /**
     * 退款小票（ESC/POS，GBK）
     */
    public static byte[] refundOrder(String shopName, BillRecordRefundDetailBean bean) {
        ByteArrayOutputStream out = head(shopName, "退款小票");
        text(out, "原订单号：", bean.getOrderNumber());
        text(out, "退款时间：", TextUtils.isEmpty(bean.getRefundTime()) ? "" : DateUtils.getData(DateUtils.mDateFormat_yMd_Hms, bean.getRefundTime()));
        // Concatenation makes the value non-null, so the refund-method line always prints.
        text(out, "退款方式：", bean.getPayTypeStr() + " 原路返回");
        text(out, "退款人：", bean.getRefunderDesp());
        text(out, "收银员：", TextUtils.isEmpty(bean.getCashierAccountRealName()) ? "--" : bean.getCashierAccountRealName());
        goods(out, bean.getOrderGoodsInfoVOList());
        text(out, "退款金额：", String.format("%.2f", bean.getRefundAmount()) + "元");
        return out.toByteArray();
    }

    /**
     * 商品订单小票（ESC/POS，GBK）
     */
    public static byte[] goodOrder(String shopName, TakeOutOrderBean bean) {
        // Only sendMode "merSend" counts as delivery; it picks the title, the time label and
        // whether the address prints.
        boolean send = "merSend".equals(bean.getSendMode());
        ByteArrayOutputStream out = head(shopName, send ? "商家配送" : "到店自取");
        text(out, "订单号：", bean.getGoodsOrderNo());
        text(out, "下单时间：", bean.getAddTime());
        text(out, send ? "送达时间：" : "自取时间：", bean.getSendTime());
        // Falls back to the member name when the real name is empty.
        text(out, "顾客：", TextUtils.isEmpty(bean.getRealName()) ? bean.getMemName() : bean.getRealName());
        text(out, "电话：", bean.getPhone());
        // Passing null for pick-up orders hides the address line.
        text(out, "地址：", send ? bean.getAddress() : null);
        text(out, "备注：", bean.getOrderRemark());
        // LINE does not end with a colon, so an empty value still prints it as a separator.
        text(out, LINE, "");
        // With no goods list, the item lines and the closing separator are both skipped.
        if (bean.getIncomeGoodsVOList() != null) {
            for (TakeOutOrderBean.IncomeGoodsVOListBean good : bean.getIncomeGoodsVOList()) {
                text(out, good.getGoodsName(), TextUtils.isEmpty(good.getSpec()) ? "" : "(" + good.getSpec() + ")");
                text(out, "  x" + good.getBuyNum() + "  ", good.getGoodsPrice() + "元");
            }
            text(out, LINE, "");
        }
        text(out, "配送费：", TextUtils.isEmpty(bean.getSendFee()) ? null : bean.getSendFee() + "元");
        text(out, "原价：", TextUtils.isEmpty(bean.getOriginalPrice()) ? null : bean.getOriginalPrice() + "元");
        text(out, "实付金额：", TextUtils.isEmpty(bean.getPayPrice()) ? null : bean.getPayPrice() + "元");
        text(out, "支付方式：", bean.getPayTypeStr());
        return out.toByteArray();
    }

    /**
     * Shop name is centred at double size and the title centred at normal size; then alignment is
     * reset to left, so every later line prints left-aligned at normal size.
     */
    private static ByteArrayOutputStream head(String shopName, String title) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, ALIGN_CENTER);
        write(out, SIZE_DOUBLE);
        text(out, shopName, "");
        write(out, SIZE_NORMAL);
        text(out, title, "");
        write(out, ALIGN_LEFT);
        text(out, LINE, "");
        return out;
    }

    /**
     * The opening separator always prints; the closing one prints only when at least one item was
     * printed.
     */
    private static void goods(ByteArrayOutputStream out, List<OrderGoodsInfoVO> goods) {
        text(out, LINE, "");
        if (goods == null || goods.isEmpty()) {
            return;
        }
        for (OrderGoodsInfoVO good : goods) {
            // The spec is wrapped in parentheses after the name; an empty spec gives "", which
            // still prints the name, because a goods name is not a colon label.
            text(out, good.getGoodsName(), TextUtils.isEmpty(good.getSpec()) ? "" : "(" + good.getSpec() + ")");
            text(out, "  x" + good.getBuyNum() + "  ", good.getGoodsPrice() + "元");
        }
        text(out, LINE, "");
    }

    /**
     * 一行文字；值为空时不打印该行
     */
    private static void text(ByteArrayOutputStream out, String label, String value) {
        // Skips a null value always, and skips an empty value only under labels ending in the
        // full-width colon; LINE and titles are passed with "" and still print.
        if (value == null || (value.isEmpty() && label.endsWith("："))) {
            return;
        }
        // Each line ends with a newline and is encoded as GBK for the printer.
        write(out, (label + value + "\n").getBytes(Charset.forName("GBK")));
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
