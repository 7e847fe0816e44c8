/*
 * Mirrors one cash receipt record as a flat set of mutable properties, with one getter and one
 * setter per field and no behaviour beyond reading and assigning. The fields come in two groups:
 * typed ones (int amounts, a long payTime, two booleans and Strings), and a large group declared
 * as Object, which accept any value and must be checked or cast by whoever reads them. Nothing
 * links the fields, so any relation among shouldFee, tradeFee, payFee and incomeFee is neither
 * computed nor enforced here.
 */
package com.velriro.lxq.manager.module.receipt.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class ReceiptCashBean extends BaseBean {
    /**
     * shopId is a primitive int, so an unset bean reports 0 rather than null, and callers cannot
     * tell a missing shop id from a real 0.
     */
    private int shopId;
    private String shopAlias;
    private String orderNumber;
    /**
     * memId and the other Object-typed fields hold whatever was assigned, from a String to a
     * number or null, without any conversion. Unlike the String memId in DiscountInfoBean, this
     * one must be cast, and a wrong cast fails with a ClassCastException where the caller casts,
     * not here.
     */
    private Object memId;
    private Object memName;
    private Object memPhone;
    private Object memHeadPic;
    private Object incomeQcodeId;
    private Object qcodeAlias;
    private String qcodeName;
    private String channel;
    private Object qcodeType;
    /**
     * The fee fields are ints that default to 0, so an amount that was never set looks the same as
     * a zero amount. Each can hold at most Integer.MAX_VALUE (2147483647), and the setters store
     * values as given, with no range or sign checks.
     */
    private int shouldFee;
    /**
     * tradeFee sits beside shouldFee, but nothing here requires either to be set before the other,
     * and nothing checks how the two compare.
     */
    private int tradeFee;
    private String payType;
    private String payState;
    /**
     * payTime is a long, while addTime and modTime are Strings, so these time values come in
     * different forms and one kind must be converted before they can be compared.
     */
    private long payTime;
    private Object tradeNo;
    private String mchNo;
    /**
     * feeRate is an int and so holds only whole numbers, whereas DiscountInfoBean and
     * MemberCardInfoBean keep their discountRate as a String.
     */
    private int feeRate;
    private int payFee;
    /**
     * isArrived and incomeState are primitive booleans that default to false, so an unset flag
     * reads the same as an explicit false.
     */
    private boolean isArrived;
    private int incomeFee;
    private Object arrivedTime;
    private String shopName;
    private Object queryTime;
    private Object showTime;
    private Object tradeCount;
    private Object tradeBankInfo;
    private Object isInviteCashTransfer;
    private String chunnelCode;
    private Object chunnelName;
    private Object remark;
    private Object platFormId;
    private Object cashierAccountId;
    private Object cashierAccountRealName;
    private String scanType;
    private Object clientDateShow;
    private Object refundState;
    private boolean incomeState;
    private Object orderTradeType;
    private Object tradeType;
    private String cityCode;
    private Object isUpdateOrder;
    private Object enableRefund;
    private Object relativeIncomeDetailId;
    private Object relativeIncomeRefundId;
    private Object mayArriveDate;
    private Object openId;
    private Object buyUserId;
    /**
     * addTime and modTime are plain Strings, held in whatever format they were given.
     */
    private String addTime;
    private String modTime;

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

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Object getQcodeType() {
        return qcodeType;
    }

    public void setQcodeType(Object qcodeType) {
        this.qcodeType = qcodeType;
    }

    public int getShouldFee() {
        return shouldFee;
    }

    public void setShouldFee(int shouldFee) {
        this.shouldFee = shouldFee;
    }

    public int getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(int tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    /**
     * Returns 0 if setPayTime was never called, because the long field defaults to zero.
     */
    public long getPayTime() {
        return payTime;
    }

    /**
     * Accepts any long, including 0 or negative values, and stores it without conversion.
     */
    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public Object getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(Object tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMchNo() {
        return mchNo;
    }

    public void setMchNo(String mchNo) {
        this.mchNo = mchNo;
    }

    public int getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(int feeRate) {
        this.feeRate = feeRate;
    }

    public int getPayFee() {
        return payFee;
    }

    public void setPayFee(int payFee) {
        this.payFee = payFee;
    }

    /**
     * The getter is named isIsArrived and the setter setIsArrived, so JavaBeans introspection
     * derives the property name isArrived from this pair, which matches the field name.
     */
    public boolean isIsArrived() {
        return isArrived;
    }

    public void setIsArrived(boolean isArrived) {
        this.isArrived = isArrived;
    }

    public int getIncomeFee() {
        return incomeFee;
    }

    public void setIncomeFee(int incomeFee) {
        this.incomeFee = incomeFee;
    }

    public Object getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Object arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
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

    /**
     * isInviteCashTransfer is declared as Object rather than boolean, so its getter uses the get
     * prefix and may return null or a non-Boolean value; code that expects a flag must check the
     * type first.
     */
    public Object getIsInviteCashTransfer() {
        return isInviteCashTransfer;
    }

    public void setIsInviteCashTransfer(Object isInviteCashTransfer) {
        this.isInviteCashTransfer = isInviteCashTransfer;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public Object getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(Object chunnelName) {
        this.chunnelName = chunnelName;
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

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public Object getClientDateShow() {
        return clientDateShow;
    }

    public void setClientDateShow(Object clientDateShow) {
        this.clientDateShow = clientDateShow;
    }

    public Object getRefundState() {
        return refundState;
    }

    public void setRefundState(Object refundState) {
        this.refundState = refundState;
    }

    /**
     * The is prefix on a primitive boolean getter gives the JavaBeans property name incomeState.
     */
    public boolean isIncomeState() {
        return incomeState;
    }

    public void setIncomeState(boolean incomeState) {
        this.incomeState = incomeState;
    }

    public Object getOrderTradeType() {
        return orderTradeType;
    }

    public void setOrderTradeType(Object orderTradeType) {
        this.orderTradeType = orderTradeType;
    }

    public Object getTradeType() {
        return tradeType;
    }

    public void setTradeType(Object tradeType) {
        this.tradeType = tradeType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * isUpdateOrder and enableRefund are Object-typed, so unlike isArrived they can be null, and a
     * caller must not unbox them as Boolean without checking first.
     */
    public Object getIsUpdateOrder() {
        return isUpdateOrder;
    }

    public void setIsUpdateOrder(Object isUpdateOrder) {
        this.isUpdateOrder = isUpdateOrder;
    }

    public Object getEnableRefund() {
        return enableRefund;
    }

    public void setEnableRefund(Object enableRefund) {
        this.enableRefund = enableRefund;
    }

    /**
     * relativeIncomeDetailId and relativeIncomeRefundId are only stored; this bean never looks up
     * or validates what they refer to.
     */
    public Object getRelativeIncomeDetailId() {
        return relativeIncomeDetailId;
    }

    public void setRelativeIncomeDetailId(Object relativeIncomeDetailId) {
        this.relativeIncomeDetailId = relativeIncomeDetailId;
    }

    public Object getRelativeIncomeRefundId() {
        return relativeIncomeRefundId;
    }

    public void setRelativeIncomeRefundId(Object relativeIncomeRefundId) {
        this.relativeIncomeRefundId = relativeIncomeRefundId;
    }

    public Object getMayArriveDate() {
        return mayArriveDate;
    }

    public void setMayArriveDate(Object mayArriveDate) {
        this.mayArriveDate = mayArriveDate;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public Object getBuyUserId() {
        return buyUserId;
    }

    public void setBuyUserId(Object buyUserId) {
        this.buyUserId = buyUserId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModTime() {
        return modTime;
    }

    /**
     * The class defines no equals, hashCode or toString of its own, so those methods come from
     * BaseBean or Object.
     */
    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

}
