/*
 * Read-only record of one stock change, holding a type string, an int quantity and a date string.
 * Telling the four types apart is left to the code reading changeType.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 一条库存变动：operAdd入库、operSub出库、saleSub销售出库、saleRet销售入库
 */
public class StockHistoryItemBean extends SerializableBean {
    private String changeType;
    private int changeNum;
    private String changeDate;

    public String getChangeType() {
        return changeType;
    }

    public int getChangeNum() {
        return changeNum;
    }

    public String getChangeDate() {
        return changeDate;
    }
}
