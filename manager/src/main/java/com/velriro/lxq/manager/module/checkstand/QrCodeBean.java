/*
 * Holds one payment QR code record: its names and type, the shop it belongs to, flags and the fee
 * rate as strings, the payment channel, and a list of spend-and-discount tiers. Each boolean flag
 * has two getter/setter pairs that share one field, so a write through either pair is seen by
 * both. The nested QrDiscountBean stores one tier as money strings, linked to its QR code by an id
 * string.
 */
package com.velriro.lxq.manager.module.checkstand;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class QrCodeBean extends BaseBean {

    /**
     * This class keeps its own id, which the overridden getId and setId below read and write.
     */
    private int id;
    private String qcodeAlias;
    private String qcodeName;
    private String qcodeType;
    private boolean isDiscount; //是否打折
    private boolean isHadPay;
    private boolean isDefault;
    private String shopName;
    private String shopAlias;
    private String qcodeFee; //费率
    private String qcodeUrl;
    /**
     * Discount tiers for this code, one QrDiscountBean each; this stays null until a list is set.
     */
    private List<QrDiscountBean> incomeDiscountVOList;
    private String chunnelCode;
    private String chunnelName;
    /**
     * Kept as a plain int with no range check here.
     */
    private int incomeModeType;

    public String getQcodeUrl() {
        return qcodeUrl;
    }

    public void setQcodeUrl(String qcodeUrl) {
        this.qcodeUrl = qcodeUrl;
    }

    /**
     * Shares the isDiscount field with getIsDiscount and setIsDiscount further down.
     */
    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    /**
     * Shares the isHadPay field with getIsHadPay and setIsHadPay.
     */
    public boolean isHadPay() {
        return isHadPay;
    }

    public void setHadPay(boolean hadPay) {
        isHadPay = hadPay;
    }

    /**
     * Shares the isDefault field with geteIsDefault and setIsDefault.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public int getIncomeModeType() {
        return incomeModeType;
    }

    public void setIncomeModeType(int incomeModeType) {
        this.incomeModeType = incomeModeType;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<QrDiscountBean> getIncomeDiscountVOList() {
        return incomeDiscountVOList;
    }

    public void setIncomeDiscountVOList(List<QrDiscountBean> incomeDiscountVOList) {
        this.incomeDiscountVOList = incomeDiscountVOList;
    }

    /**
     * Describes one discount tier by its consume amount and discount amount, both kept as strings
     * exactly as given, with no parsing or checks.
     */
    public static class QrDiscountBean extends BaseBean {
        private int id;
        private String consumeMoney;
        private String discountMoney;
        /**
         * This is a string, while the QR code's own id is an int.
         */
        private String incomeQcodeId;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        /**
         * This no-argument constructor leaves every field null or zero so that the setters can
         * fill them in.
         */
        public QrDiscountBean() {
        }

        /**
         * This constructor suits a new tier that has no id yet, so id stays 0.
         */
        public QrDiscountBean(String consumeMoney, String discountMoney) {
            this.consumeMoney = consumeMoney;
            this.discountMoney = discountMoney;
        }

        /**
         * This constructor suits a tier that already exists and is known by its id.
         */
        public QrDiscountBean(int id, String consumeMoney, String discountMoney) {
            this.id = id;
            this.consumeMoney = consumeMoney;
            this.discountMoney = discountMoney;
        }

        public String getIncomeQcodeId() {
            return incomeQcodeId;
        }

        public void setIncomeQcodeId(String incomeQcodeId) {
            this.incomeQcodeId = incomeQcodeId;
        }

        public String getConsumeMoney() {
            return consumeMoney;
        }

        public void setConsumeMoney(String consumeMoney) {
            this.consumeMoney = consumeMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getQcodeAlias() {
        return qcodeAlias;
    }

    public void setQcodeAlias(String qcodeAlias) {
        this.qcodeAlias = qcodeAlias;
    }

    public String getQcodeName() {
        return qcodeName;
    }

    public void setQcodeName(String qcodeName) {
        this.qcodeName = qcodeName;
    }

    public String getQcodeType() {
        return qcodeType;
    }

    public void setQcodeType(String qcodeType) {
        this.qcodeType = qcodeType;
    }

    /**
     * This reads the same field as isDiscount, so the two getters always agree.
     */
    public boolean getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(boolean discount) {
        isDiscount = discount;
    }

    public String getQcodeFee() {
        return qcodeFee;
    }

    public void setQcodeFee(String qcodeFee) {
        this.qcodeFee = qcodeFee;
    }

    /**
     * This reads the same field as isHadPay.
     */
    public boolean getIsHadPay() {
        return isHadPay;
    }

    public void setIsHadPay(boolean hadPay) {
        isHadPay = hadPay;
    }

    /**
     * This reads the same field as isDefault, under the name geteIsDefault.
     */
    public boolean geteIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }


}
