/*
 * Holds one member's profile and account summary. This covers identity (id, code, names, phone,
 * head picture), level and level name, growth value, usable points, stored balance and total
 * spending, plus counts of discount cards, counting cards, vouchers and gifts. Every accessor only
 * reads or writes its field; nothing is derived or checked.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * The card, voucher and gift counts are plain numbers set by whoever fills the object. None is
 * computed from a list, and nothing here keeps them in step with the lists in MemberDiscountBean.
 */
public class MemberInfoBean extends SerializableBean {

    /**
     *  昵称
     */
    private String nickname;
    /**
     * 会员编码
     */
    private String memCode;
    /**
     * 会员ID
     */
    private long memId;
    /**
     * 消费
     */
    private double consumeSum;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 优惠卡
     */
    private int discountCardNum;
    /**
     * 计次卡
     */
    private int countCardNum;
    /**
     * 代金券
     */
    private int ticketNum;
    /**
     * 礼品卡
     */
    private int giftNum;
    /**
     * 成长值
     */
    private int growUp;
    /**
     * 可用积分
     */
    private int usablePoint;
    /**
     * 会员级别
     */
    private int memberLevel;
    /**
     * 会员级别名称
     */
    private String memberLevelName;
    /**
     * 店内别名
     */
    private String shopAlias;
    /**
     * 储值
     */
    private double storeMoney;
    /**
     * 会员头像
     */
    private String memHeadPic ;
    /**
     * 电话
     */
    private String phone ;

    /**
     * phone is held as a string, so leading zeros or a plus sign are kept; no format is checked.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public void setMemberLevelName(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMemCode() {
        return memCode;
    }

    public void setMemCode(String memCode) {
        this.memCode = memCode;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    /**
     * memId is a primitive long, so an unset id reads as 0 rather than null.
     */
    public long getMemId() {
        return memId;
    }

    public void setMemId(long memId) {
        this.memId = memId;
    }

    /**
     * consumeSum and storeMoney are doubles, so amounts built up by adding them carry binary
     * rounding error. The class applies no rounding of its own.
     */
    public double getConsumeSum() {
        return consumeSum;
    }

    public void setConsumeSum(double consumeSum) {
        this.consumeSum = consumeSum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getDiscountCardNum() {
        return discountCardNum;
    }

    public void setDiscountCardNum(int discountCardNum) {
        this.discountCardNum = discountCardNum;
    }

    public int getCountCardNum() {
        return countCardNum;
    }

    public void setCountCardNum(int countCardNum) {
        this.countCardNum = countCardNum;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public double getStoreMoney() {
        return storeMoney;
    }

    public void setStoreMoney(double storeMoney) {
        this.storeMoney = storeMoney;
    }

    public String getMemHeadPic() {
        return memHeadPic;
    }

    public void setMemHeadPic(String memHeadPic) {
        this.memHeadPic = memHeadPic;
    }

    public int getGrowUp() {
        return growUp;
    }

    public void setGrowUp(int growUp) {
        this.growUp = growUp;
    }

    /**
     * usablePoint and growUp are ints with no lower-bound check, so a negative value is stored as
     * given.
     */
    public int getUsablePoint() {
        return usablePoint;
    }

    public void setUsablePoint(int usablePoint) {
        this.usablePoint = usablePoint;
    }

    /**
     * memberLevel is a number and memberLevelName its text. The two are set separately, and
     * nothing here checks that they agree.
     */
    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }
}
