/*
 * Turns one bill record into a list of byte arrays for a receipt printer. Each entry is either a
 * shared PrinterCommand sequence or one GBK-encoded text line ending in a newline. build and
 * buildSecondary share one private layout and differ only in the heading printed under the title.
 * Alignment and size commands stay in effect for the lines after them, so their order in the list
 * matters.
 */
package com.velriro.lxq.manager.exteranal.printer;

import android.content.Context;
import android.text.TextUtils;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.exteranal.printer.core.PrinterCommand;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.checkstand.util.PayTypeFormatter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款小票：build 为收款凭证，buildSecondary 为退款凭证；每项为一段 ESC/POS 数据
 */
public class PaymentOrderPrintTemplate {

    private final Context context;
    private final String title;
    private final BillRecordDetailBean bill;

    public PaymentOrderPrintTemplate(Context context, String title, BillRecordDetailBean bill) {
        this.context = context;
        this.title = title;
        this.bill = bill;
    }

    public List<byte[]> build() {
        return build("收款凭证");
    }

    public List<byte[]> buildSecondary() {
        return build("退款凭证");
    }

    private List<byte[]> build(String name) {
        List<byte[]> list = new ArrayList<>();
        BillRecordDetailBean.IncomeDetailBean detail = bill.getIncomeDetail();
        list.add(PrinterCommand.ALIGN_CENTER);
        list.add(PrinterCommand.SIZE_DOUBLE);
        // An empty or null title falls back to the shop name from AccountHelper.
        list.add(text(TextUtils.isEmpty(title) ? AccountHelper.getShopName(context) : title));
        list.add(PrinterCommand.SIZE_NORMAL);
        list.add(text(name));
        list.add(PrinterCommand.ALIGN_LEFT);
        list.add(text("--------------------------------"));
        list.add(text("订单号：" + detail.getOrderNumber()));
        list.add(text("时间：" + detail.getAddTime()));
        list.add(text("收银员：" + detail.getCashierAccountRealName()));
        // A null goods list prints no item rows, which leaves the two separator lines next to each
        // other.
        if (bill.getNewGoodList() != null) {
            for (BillRecordDetailBean.NewGoodListBean goods : bill.getNewGoodList()) {
                String spec = TextUtils.isEmpty(goods.getSpec()) ? "" : "(" + goods.getSpec() + ")";
                // The spec is added in parentheses only when it is non-empty.
                list.add(text(goods.getGoodsName() + spec + "  x" + goods.getBuyNum() + "  " + goods.getGoodsPrice()));
            }
        }
        list.add(text("--------------------------------"));
        // The original-price and discount rows are printed only when a discount exists and its
        // original price is non-empty.
        if (bill.getDiscount() != null && !TextUtils.isEmpty(bill.getDiscount().getOriginalPrice())) {
            list.add(text("原价：" + bill.getDiscount().getOriginalPrice()));
            list.add(text("优惠：" + bill.getDiscount().getDiscountPrice()));
        }
        // The fee is formatted with two decimals, so a trade fee of 12.5 prints as 12.50.
        list.add(text("实收：" + String.format("%.2f", detail.getTradeFee())));
        list.add(text("支付方式：" + PayTypeFormatter.getPayTypeName(detail.getPayType())));
        return list;
    }

    /**
     * Every line is encoded as GBK so the Chinese labels can be printed, and the added newline
     * ends the line on the printer.
     */
    private static byte[] text(String line) {
        return (line + "\n").getBytes(Charset.forName("GBK"));
    }
}
