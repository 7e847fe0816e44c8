/*
 * Holds one stock change entry: the change type code, the quantity changed, the stock left
 * afterwards, a numeric date, and operator, shop, goods and remark text. The four constants name
 * the change type codes that changeType can be compared with.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class StockHistoryItemBean extends BaseBean {

    /**
     * These are the string codes for the kinds of change. Compare them with equals rather than ==,
     * because changeType may hold a different String instance with the same text.
     */
    public static final String STOCK_TYPE_SALE = "saleSub";
    public static final String STOCK_TYPE_RET = "saleRet";
    public static final String STOCK_TYPE_IN = "operAdd";
    public static final String STOCK_TYPE_OUT = "operSub";

    /**
     * A plain String, so it can hold values other than the four constants; nothing here restricts
     * it.
     */
    private String changeType;
    /**
     * changeNum and leftStockNum are stored independently. Nothing checks that the stock left
     * matches an earlier balance plus or minus this change.
     */
    private int changeNum;
    private int leftStockNum;
    /**
     * Unlike the String times in the goods beans, this date is a long and formatting it is left to
     * callers.
     */
    private long changeDate;
    private String operNo;
    private String operator;
    private String shopAlias;
    private String goodsNumber;
    private String remark;

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public int getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(int changeNum) {
        this.changeNum = changeNum;
    }

    public int getLeftStockNum() {
        return leftStockNum;
    }

    public void setLeftStockNum(int leftStockNum) {
        this.leftStockNum = leftStockNum;
    }

    public long getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(long changeDate) {
        this.changeDate = changeDate;
    }

    public String getOperNo() {
        return operNo;
    }

    public void setOperNo(String operNo) {
        this.operNo = operNo;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
