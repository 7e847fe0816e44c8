/*
 * Turns pay type and bill type codes into Chinese display labels with two static lookups. Each
 * returns the same unknown label for null, empty or unrecognised codes, so callers always get a
 * printable string.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.label;

import android.text.TextUtils;

public class BillLabels {
  /**
   * Knows the same eight pay type codes as TransactionRecordAdater.getPayTypeIcon, so the two
   * switches must be changed together when a type is added.
   */
  public static String payTypeLabel(String payType) {
    if (TextUtils.isEmpty(payType)) {
      return "未知";
    }
    String label;
    // A String switch matches with equals, so a code in different case, such as Alipay, falls to
    // the unknown label.
    switch (payType) {
      case "weixin":
        label = "微信";
        break;
      case "alipay":
        label = "支付宝";
        break;
      case "unionPayQC":
        label = "银联二维码";
        break;
      case "posPay":
        label = "POS刷卡";
        break;
      case "cash":
        label = "现金记账";
        break;
      case "bycard":
        label = "刷卡记账";
        break;
      case "payOnDelivery":
        label = "货到付款";
        break;
      case "prepay":
        label = "储值卡";
        break;
      default:
        label = "未知";
    }
    return label;
  }

  /**
   * Recognises eleven bill type codes with exact, case-sensitive matching. Any other code,
   * including null or empty, gets the unknown label.
   */
  public static String billTypeLabel(String billType) {
    if (TextUtils.isEmpty(billType)) {
      return "未知";
    }
    String label;
    switch (billType) {
      case "gather":
        label = "收款";
        break;
      case "bill":
        label = "开单";
        break;
      case "qcode":
        label = "台卡";
        break;
      case "superMarket":
        label = "PC收款";
        break;
      case "takeout":
        label = "手机店铺-商品";
        break;
      case "posGather":
        label = "POS收款";
        break;
      case "appGather":
        label = "APP收款";
        break;
      case "inspiryBox":
        label = "小白盒";
        break;
      case "storage":
        label = "会员储值";
        break;
      case "discountCard":
        label = "折扣卡";
        break;
      case "countNumCard":
        label = "计次卡";
        break;
      default:
        label = "未知";
    }
    return label;
  }
}
