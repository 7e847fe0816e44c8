/*
 * Builds a take-out order receipt as a list of byte arrays, mixing shared PrinterCommand sequences
 * with GBK-encoded text lines that each end in a newline. Only the title is centered and double
 * sized. Every later line is left aligned at normal size, because those commands stay in effect
 * until changed. The customer's name, phone and address close the receipt.
 */
package com.velriro.lxq.manager.exteranal.printer;

import android.content.Context;
import android.text.TextUtils;

import com.velriro.lxq.manager.exteranal.printer.core.PrinterCommand;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单小票，每项为一段 ESC/POS 数据
 */
public class TakeOutOrderPrintTemplate {

    private final Context context;
    private final String title;
    private final TakeOutOrderBean order;

    public TakeOutOrderPrintTemplate(Context context, String title, TakeOutOrderBean order) {
        this.context = context;
        this.title = title;
        this.order = order;
    }

    public List<byte[]> build() {
        List<byte[]> list = new ArrayList<>();
        list.add(PrinterCommand.ALIGN_CENTER);
        list.add(PrinterCommand.SIZE_DOUBLE);
        // An empty or null title falls back to the order's shop name.
        list.add(text(TextUtils.isEmpty(title) ? order.getShopName() : title));
        list.add(PrinterCommand.SIZE_NORMAL);
        list.add(PrinterCommand.ALIGN_LEFT);
        list.add(text("订单号：" + order.getGoodsOrderNo()));
        list.add(text("下单时间：" + order.getAddTime()));
        list.add(text("送达时间：" + order.getSendTime()));
        list.add(text("--------------------------------"));
        // A null goods list skips the item rows. Each row adds the spec in parentheses only when
        // it is non-empty.
        if (order.getIncomeGoodsVOList() != null) {
            for (TakeOutOrderBean.IncomeGoodsVOListBean goods : order.getIncomeGoodsVOList()) {
                String spec = TextUtils.isEmpty(goods.getSpec()) ? "" : "(" + goods.getSpec() + ")";
                list.add(text(goods.getGoodsName() + spec + "  x" + goods.getBuyNum() + "  " + goods.getGoodsPrice()));
            }
        }
        list.add(text("--------------------------------"));
        // The fee, payment and remark rows follow the second separator in a fixed order.
        list.add(text("配送费：" + order.getSendFee()));
        list.add(text("实付：" + order.getPayPrice()));
        list.add(text("备注：" + order.getOrderRemark()));
        // Name and phone share one line, separated by a space.
        list.add(text(order.getRealName() + " " + order.getPhone()));
        list.add(text(order.getAddress()));
        return list;
    }

    private static byte[] text(String line) {
        return (line + "\n").getBytes(Charset.forName("GBK"));
    }
}
