/*
 * Maps payment-method codes to Chinese display names through a fixed switch, with format simply
 * delegating to getPayTypeName.
 */
package com.velriro.lxq.manager.module.checkstand.util;

/**
 * 支付方式名称
 */
public class PayTypeFormatter {

    public static String format(String payType) {
        return getPayTypeName(payType);
    }

    public static String getPayTypeName(String payType) {
        // Null is handled first because a switch on a null String throws NullPointerException.
        if (payType == null) {
            return "未知";
        }
        switch (payType) {
            case "weixin":
                return "微信";
            case "alipay":
                return "支付宝";
            case "jingdong":
                return "京东钱包";
            case "cash":
                return "现金记账";
            case "bycard":
                return "刷卡记账";
            case "unionPayQC":
                return "银联二维码";
            case "posPay":
                return "POS刷卡";
            case "payOnDelivery":
                return "货到付款";
            // Matching is exact and case-sensitive, so "WeiXin" or any unlisted code also falls
            // back to 未知.
            default:
                return "未知";
        }
    }
}
