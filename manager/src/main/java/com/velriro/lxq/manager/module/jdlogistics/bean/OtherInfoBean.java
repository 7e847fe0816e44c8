/*
 * Holds the extra details of a logistics order. Goods type and temperature each come as a code
 * plus a display name, alongside weight, package count, remark, a sign-bill-return flag and a
 * protection price. Each value is kept as given. The code and name of a pair are set separately,
 * so nothing here keeps them in step.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class OtherInfoBean extends BaseBean {

    private String goodTypeCode;
    private String goodTypeName;
    /**
     * Weight, package count and protection price are text, not numbers, so no parsing or range
     * check happens here.
     */
    private String weight;
    private String packageNumber;
    private String temperatureCode;
    private String temperatureName;
    private String remark;
    /**
     * The field keeps the "is" prefix while its accessors are isSignBillReturn and
     * setSignBillReturn. Accessor-based tools therefore see the property signBillReturn, and
     * field-based serializers use the key isSignBillReturn.
     */
    private boolean isSignBillReturn;
    private String protectionPrice;

    public String getGoodTypeCode() {
        return goodTypeCode;
    }

    public void setGoodTypeCode(String goodTypeCode) {
        this.goodTypeCode = goodTypeCode;
    }

    public String getGoodTypeName() {
        return goodTypeName;
    }

    public void setGoodTypeName(String goodTypeName) {
        this.goodTypeName = goodTypeName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public String getTemperatureCode() {
        return temperatureCode;
    }

    public void setTemperatureCode(String temperatureCode) {
        this.temperatureCode = temperatureCode;
    }

    public String getTemperatureName() {
        return temperatureName;
    }

    public void setTemperatureName(String temperatureName) {
        this.temperatureName = temperatureName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSignBillReturn() {
        return isSignBillReturn;
    }

    public void setSignBillReturn(boolean signBillReturn) {
        isSignBillReturn = signBillReturn;
    }

    public String getProtectionPrice() {
        return protectionPrice;
    }

    public void setProtectionPrice(String protectionPrice) {
        this.protectionPrice = protectionPrice;
    }
}
