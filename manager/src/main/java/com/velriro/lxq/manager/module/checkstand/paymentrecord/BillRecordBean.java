/*
 * Holds one bill record as plain fields, each with a getter and setter, and has no logic beyond
 * storing and returning values. Only a few fields have concrete types: addTime, shopAlias,
 * qcodeName, payType, refundState and clientDateShow are Strings, incomeState is a boolean, id and
 * shopId are ints, and tradeFee is a double. Every other field is typed as Object. getId and setId
 * override BaseBean's versions so the id is read from and written to this class's own field.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import com.velriro.lxq.manager.bean.BaseBean;

public class BillRecordBean extends BaseBean {

    /**
     * Kept as a String, so no date parsing or checking happens here, and a null stays null.
     */
    private String addTime;
    /**
     * A primitive, so a record where it was never set reads as false rather than null.
     */
    private boolean incomeState;
    /**
     * Primitive ints default to 0, so 0 can mean unset as well as a real id.
     */
    private int id;
    private int shopId;
    private String shopAlias;
    /**
     * Declared as Object, so callers get back whatever value was stored, possibly null, and must
     * check its type before casting. The same holds for each Object field below.
     */
    private Object orderNumber;
    private Object memId;
    private Object memName;
    private Object memPhone;
    private Object memHeadPic;
    private Object incomeQcodeId;
    private Object qcodeAlias;
    private String qcodeName;
    private Object channel;
    private Object qcodeType;
    private Object shouldFee;
    /**
     * A double, so sums of amounts can carry binary rounding: adding 0.1 and 0.2 gives
     * 0.30000000000000004. Totals need rounding before display or comparison.
     */
    private double tradeFee;
    private String payType;
    private Object payState;
    private Object payTime;
    private Object tradeNo;
    private Object mchNo;
    private Object feeRate;
    private Object payFee;
    private Object isArrived;
    private Object incomeFee;
    private Object arrivedTime;
    private Object shopName;
    private Object queryTime;
    private Object showTime;
    private Object tradeCount;
    private Object tradeBankInfo;
    private Object isInviteCashTransfer;
    private Object chunnelCode;
    private Object remark;
    private Object platFormId;
    private Object cashierAccountId;
    private Object cashierAccountRealName;
    private Object scanType;
    /**
     * Stored as free text, so callers must compare states by exact string.
     */
    private String refundState;
    private String clientDateShow;
    private Object orderTradeType;
    private Object modTime;

    /**
     * Uses the is prefix because the field is a primitive boolean, and returns false when never
     * set.
     */
    public boolean isIncomeState() {
        return incomeState;
    }

    public void setIncomeState(boolean incomeState) {
        this.incomeState = incomeState;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    /**
     * Overrides BaseBean's getter so the value comes from this class's id field. Reading it before
     * setId returns 0.
     */
    @Override
    public int getId() {
        return id;
    }

    /**
     * Writes only this class's id field, which the overriding getter reads back.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Like id, reads as 0 when never set.
     */
    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public Object getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Object orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Object getMemId() {
        return memId;
    }

    public void setMemId(Object memId) {
        this.memId = memId;
    }

    public Object getMemName() {
        return memName;
    }

    public void setMemName(Object memName) {
        this.memName = memName;
    }

    public Object getMemPhone() {
        return memPhone;
    }

    public void setMemPhone(Object memPhone) {
        this.memPhone = memPhone;
    }

    public Object getMemHeadPic() {
        return memHeadPic;
    }

    public void setMemHeadPic(Object memHeadPic) {
        this.memHeadPic = memHeadPic;
    }

    public Object getIncomeQcodeId() {
        return incomeQcodeId;
    }

    public void setIncomeQcodeId(Object incomeQcodeId) {
        this.incomeQcodeId = incomeQcodeId;
    }

    public Object getQcodeAlias() {
        return qcodeAlias;
    }

    public void setQcodeAlias(Object qcodeAlias) {
        this.qcodeAlias = qcodeAlias;
    }

    public String getQcodeName() {
        return qcodeName;
    }

    public void setQcodeName(String qcodeName) {
        this.qcodeName = qcodeName;
    }

    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public Object getQcodeType() {
        return qcodeType;
    }

    public void setQcodeType(Object qcodeType) {
        this.qcodeType = qcodeType;
    }

    /**
     * Unlike tradeFee this is an Object, so arithmetic between the two needs a cast or conversion
     * first.
     */
    public Object getShouldFee() {
        return shouldFee;
    }

    public void setShouldFee(Object shouldFee) {
        this.shouldFee = shouldFee;
    }

    /**
     * Returns 0.0 when never set, which cannot be told apart from a real zero amount.
     */
    public double getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(double tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public Object getPayState() {
        return payState;
    }

    public void setPayState(Object payState) {
        this.payState = payState;
    }

    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public Object getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(Object tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Object getMchNo() {
        return mchNo;
    }

    public void setMchNo(Object mchNo) {
        this.mchNo = mchNo;
    }

    public Object getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(Object feeRate) {
        this.feeRate = feeRate;
    }

    public Object getPayFee() {
        return payFee;
    }

    public void setPayFee(Object payFee) {
        this.payFee = payFee;
    }

    /**
     * Although the name starts with is, the field is an Object, not a boolean, so it may be null
     * or any type and cannot be used directly as a condition.
     */
    public Object getIsArrived() {
        return isArrived;
    }

    public void setIsArrived(Object isArrived) {
        this.isArrived = isArrived;
    }

    public Object getIncomeFee() {
        return incomeFee;
    }

    public void setIncomeFee(Object incomeFee) {
        this.incomeFee = incomeFee;
    }

    public Object getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Object arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public Object getShopName() {
        return shopName;
    }

    public void setShopName(Object shopName) {
        this.shopName = shopName;
    }

    public Object getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Object queryTime) {
        this.queryTime = queryTime;
    }

    public Object getShowTime() {
        return showTime;
    }

    public void setShowTime(Object showTime) {
        this.showTime = showTime;
    }

    public Object getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(Object tradeCount) {
        this.tradeCount = tradeCount;
    }

    public Object getTradeBankInfo() {
        return tradeBankInfo;
    }

    public void setTradeBankInfo(Object tradeBankInfo) {
        this.tradeBankInfo = tradeBankInfo;
    }

    public Object getIsInviteCashTransfer() {
        return isInviteCashTransfer;
    }

    public void setIsInviteCashTransfer(Object isInviteCashTransfer) {
        this.isInviteCashTransfer = isInviteCashTransfer;
    }

    public Object getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(Object chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(Object platFormId) {
        this.platFormId = platFormId;
    }

    public Object getCashierAccountId() {
        return cashierAccountId;
    }

    public void setCashierAccountId(Object cashierAccountId) {
        this.cashierAccountId = cashierAccountId;
    }

    public Object getCashierAccountRealName() {
        return cashierAccountRealName;
    }

    public void setCashierAccountRealName(Object cashierAccountRealName) {
        this.cashierAccountRealName = cashierAccountRealName;
    }

    public Object getScanType() {
        return scanType;
    }

    public void setScanType(Object scanType) {
        this.scanType = scanType;
    }

    /**
     * Returned exactly as stored; no formatting is applied here.
     */
    public String getClientDateShow() {
        return clientDateShow;
    }

    public void setClientDateShow(String clientDateShow) {
        this.clientDateShow = clientDateShow;
    }

    public Object getOrderTradeType() {
        return orderTradeType;
    }

    public void setOrderTradeType(Object orderTradeType) {
        this.orderTradeType = orderTradeType;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Typed as Object while addTime is a String, so the two times cannot be compared without
     * converting one first.
     */
    public Object getModTime() {
        return modTime;
    }

    public void setModTime(Object modTime) {
        this.modTime = modTime;
    }
}
