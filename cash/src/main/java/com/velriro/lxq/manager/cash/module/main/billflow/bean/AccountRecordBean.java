/*
 * Holds one row of the account record list: the expected arrival date and amount, chunnel code and
 * name, arrive model, fee fields, the view flag showHead and a display total. Both account record
 * adapters read showHead, mayArriveDate, mayArriveSumTotal, mayArriveSum, chunnelName and
 * arriveModel. tradeDate, chunnelCode, payFee, cashFee and bankClearSum are carried but not
 * displayed by them. Amount types are mixed: mayArriveSum, payFee and cashFee are doubles, while
 * bankClearSum and mayArriveSumTotal are strings.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class AccountRecordBean  extends SerializableBean{
    /**
     * Not part of the record itself but a layout flag: when true, the adapters show the date
     * header group above this row. It starts false, so a row has no header unless one is set.
     */
    private boolean showHead = false;
    private String mayArriveDate;
    private String tradeDate;// 交易日期

    /**
     * A primitive, so it defaults to 0.0 instead of null, and the adapters always print a number
     * here.
     */
    private double mayArriveSum;  //可到账金额
    private String chunnelCode;	// 通道编码

    private String chunnelName;	// 通道名称
    private String arriveModel;  // 到账模式

    /**
     * A string, unlike the double bankClearSum in AccountRecordDetailBean.AccountTotal.
     */
    private String bankClearSum;  //银行清算金额
    private double payFee;

    private double cashFee;

    /**
     * Kept as text and shown as given. AccountRecord2Adapter blanks the total line when this is
     * null or empty, while AccountRecordAdater prints it unchecked.
     */
    private String mayArriveSumTotal; //可到账总额

    public String getMayArriveSumTotal() {
        return mayArriveSumTotal;
    }

    public void setMayArriveSumTotal(String mayArriveSumTotal) {
        this.mayArriveSumTotal = mayArriveSumTotal;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    public String getMayArriveDate() {
        return mayArriveDate;
    }

    public void setMayArriveDate(String mayArriveDate) {
        this.mayArriveDate = mayArriveDate;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public double getMayArriveSum() {
        return mayArriveSum;
    }

    public void setMayArriveSum(double mayArriveSum) {
        this.mayArriveSum = mayArriveSum;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public String getArriveModel() {
        return arriveModel;
    }

    public void setArriveModel(String arriveModel) {
        this.arriveModel = arriveModel;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public double getPayFee() {
        return payFee;
    }

    public void setPayFee(double payFee) {
        this.payFee = payFee;
    }

    public double getCashFee() {
        return cashFee;
    }

    public void setCashFee(double cashFee) {
        this.cashFee = cashFee;
    }

    public String getBankClearSum() {
        return bankClearSum;
    }

    public void setBankClearSum(String bankClearSum) {
        this.bankClearSum = bankClearSum;
    }
}
