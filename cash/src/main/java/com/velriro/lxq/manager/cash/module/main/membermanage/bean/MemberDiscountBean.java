/*
 * Groups the discount offers a member holds: a list of discount cards and a list of vouchers, each
 * element described by one of the two nested classes. The outer object only carries the two list
 * references, and the nested classes carry the per-item fields. Every accessor is a plain read or
 * write with no validation.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

/**
 * A freshly built instance holds null for both lists, not empty lists, until the setters run.
 */
public class MemberDiscountBean extends SerializableBean {

    /**
     * 优惠卡集合
     */
    private List<DiscountCard> discountCardList ;

    /**
     * 代金券集合
     */
    private List<MemberTicketVO> memTicketList ;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
     * this object too.
     */
    public List<DiscountCard> getDiscountCardList() {
        return discountCardList;
    }

    /**
     * Keeps the reference passed in, so a later change to that list by the caller shows up here.
     */
    public void setDiscountCardList(List<DiscountCard> discountCardList) {
        this.discountCardList = discountCardList;
    }

    public List<MemberTicketVO> getMemTicketList() {
        return memTicketList;
    }

    public void setMemTicketList(List<MemberTicketVO> memTicketList) {
        this.memTicketList = memTicketList;
    }

    /**
     * DiscountCard is declared without static, so by Java rules each instance is tied to an
     * enclosing MemberDiscountBean, and direct construction takes the form outer.new
     * DiscountCard().
     */
    public class DiscountCard extends SerializableBean{

        /**
         * 使用次数
         */
        private Integer useNum ;
        /**
         * 优惠卡编号
         */
        private String cardPackNo ;
        /**
         * 店铺卡编号
         */
        private String shopCardNo ;
        /**
         * 卡面/背标题
         */
        private String cardTitle ;
        /**
         * 背景图片
         */
        private String backgroundPic ;
        /**
         * 有效期开始日期
         */
        private String validBeginDateStr ;
        /**
         * 有效期结束日期
         */
        private String validEndDateStr ;
        /**
         * 折扣率
         */
        private double discountRate ;
        /**
         * 权益编码
         */
        private String packRightCode;

        public String getCardPackNo() {
            return cardPackNo;
        }

        public void setCardPackNo(String cardPackNo) {
            this.cardPackNo = cardPackNo;
        }

        public String getShopCardNo() {
            return shopCardNo;
        }

        public void setShopCardNo(String shopCardNo) {
            this.shopCardNo = shopCardNo;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        public String getPackRightCode() {
            return packRightCode;
        }

        public void setPackRightCode(String packRightCode) {
            this.packRightCode = packRightCode;
        }

        /**
         * Begin and end dates are strings with no parsing, so their format and order are whatever
         * the source supplied.
         */
        public String getValidBeginDateStr() {
            return validBeginDateStr;
        }

        public void setValidBeginDateStr(String validBeginDateStr) {
            this.validBeginDateStr = validBeginDateStr;
        }

        public String getValidEndDateStr() {
            return validEndDateStr;
        }

        public void setValidEndDateStr(String validEndDateStr) {
            this.validEndDateStr = validEndDateStr;
        }

        /**
         * discountRate is a double with no range check; any value, including zero or a negative
         * number, is stored as given.
         */
        public double getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(double discountRate) {
            this.discountRate = discountRate;
        }

        public String getBackgroundPic() {
            return backgroundPic;
        }

        public void setBackgroundPic(String backgroundPic) {
            this.backgroundPic = backgroundPic;
        }

        /**
         * useNum is a boxed Integer here, unlike the int in CountingCardBean, so it is null until
         * set; assigning that null result to an int unboxes it and throws NullPointerException.
         */
        public Integer getUseNum() {
            return useNum;
        }

        public void setUseNum(Integer useNum) {
            this.useNum = useNum;
        }
    }

    /**
     * MemberTicketVO is likewise a non-static inner class. parValue and useLimit are doubles, so
     * sums of them carry binary rounding error, for example 0.1 + 0.2 gives 0.30000000000000004.
     * The class does no rounding and does not compare the two values.
     */
    public class MemberTicketVO extends SerializableBean{

        /**
         * 券订单号
         */
        private String ticketOrderNo ;
        /**
         * 面值
         */
        private double parValue ;
        /**
         * 使用限额
         */
        private double useLimit ;
        /**
         * 有效期开始日期
         */
        private String validBeginDate ;
        /**
         * 有效期结束日期
         */
        private String validEndDate ;
        /**
         * 订单状态
         */
        private String orderState ;

        public String getTicketOrderNo() {
            return ticketOrderNo;
        }

        public void setTicketOrderNo(String ticketOrderNo) {
            this.ticketOrderNo = ticketOrderNo;
        }

        public double getParValue() {
            return parValue;
        }

        public void setParValue(double parValue) {
            this.parValue = parValue;
        }

        public double getUseLimit() {
            return useLimit;
        }

        public void setUseLimit(double useLimit) {
            this.useLimit = useLimit;
        }

        public String getValidBeginDate() {
            return validBeginDate;
        }

        public void setValidBeginDate(String validBeginDate) {
            this.validBeginDate = validBeginDate;
        }

        public String getValidEndDate() {
            return validEndDate;
        }

        public void setValidEndDate(String validEndDate) {
            this.validEndDate = validEndDate;
        }

        /**
         * orderState is a free string; no set of allowed states is enforced here.
         */
        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }
    }

}
