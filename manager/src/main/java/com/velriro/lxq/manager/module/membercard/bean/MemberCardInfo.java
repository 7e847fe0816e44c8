/*
 * Carries one member card's display data and its list of per-level rights, and can work out the
 * lowest and highest level found in that list. After the list is set, dealLevel scans it and
 * writes the extremes into levelMin and levelMax, which their getters then return. The two level
 * fields are shared state between dealLevel and the getters and setters. Apart from dealLevel,
 * each method only stores or returns a field.
 */
package com.velriro.lxq.manager.module.membercard.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡信息
 */
public class MemberCardInfo extends BaseBean implements Serializable {

    /**
     * These status constants are instance fields, not static, so they are read through an object
     * rather than through the class name.
     */
    public final String TYPE_NORMAL = "normal";
    public final String TYPE_DISABLE = "disable";

    /**
     * Card levels as ints from 1 to 5.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;

    /**
     * Starts at 0 and is raised only by dealLevel or setLevelMax, so a level of 0 or below can
     * never become the maximum.
     */
    private int levelMax;

    public int getLevelMax() {
        return levelMax;
    }

    public void setLevelMax(int levelMax) {
        this.levelMax = levelMax;
    }

    public int getLevelMin() {
        return levelMin;
    }

    public void setLevelMin(int levelMin) {
        this.levelMin = levelMin;
    }

    /**
     * 0 here means no level has been seen yet, and dealLevel relies on that to take the first
     * level it meets.
     */
    private int levelMin;

    //会员卡编号
    private String memCardNo;
    //店铺编号
    private String shopCardNo;
    //店铺名称
    private String shopName;
    //会员卡名称
    private String cardName;
    //使用说明
    private String useDesp;
    //会员状态
    private String openStatus;
    //是否已删除
    private Boolean isDel;
    //领取人数
    private Integer gotPersonNum;
    //会员卡等级范围
    private String levelRange;
    //折扣范围
    private String disrateRange;
    //折扣信息
    private String discountRate;
    //会员卡等级
    private int cardLevel;
    //权益信息
    private List<RightInfo> insiderCardRightsList;

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    /**
     * Primitive int, so an unset card level reads as 0, unlike the nullable Integer level on
     * RightInfo.
     */
    public int getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getMemCardNo() {
        return memCardNo;
    }

    public void setMemCardNo(String memCardNo) {
        this.memCardNo = memCardNo;
    }

    public String getShopCardNo() {
        return shopCardNo;
    }

    public void setShopCardNo(String shopCardNo) {
        this.shopCardNo = shopCardNo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getUseDesp() {
        return useDesp;
    }

    public void setUseDesp(String useDesp) {
        this.useDesp = useDesp;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Accessors for isDel drop the "is" prefix, so bean-style code sees the property as "del".
     */
    public Boolean getDel() {
        return isDel;
    }

    public void setDel(Boolean del) {
        isDel = del;
    }

    public Integer getGotPersonNum() {
        return gotPersonNum;
    }

    public void setGotPersonNum(Integer gotPersonNum) {
        this.gotPersonNum = gotPersonNum;
    }

    public String getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(String levelRange) {
        this.levelRange = levelRange;
    }

    public String getDisrateRange() {
        return disrateRange;
    }

    public void setDisrateRange(String disrateRange) {
        this.disrateRange = disrateRange;
    }

    public List<RightInfo> getInsiderCardRightsList() {
        return insiderCardRightsList;
    }

    public void setInsiderCardRightsList(List<RightInfo> insiderCardRightsList) {
        this.insiderCardRightsList = insiderCardRightsList;
    }

    /**
     * Widens levelMin and levelMax to cover every non-null level in the rights list. For levels 3,
     * 1, null and 5 starting from 0 and 0, it gives levelMax 5 and levelMin 1. The fields are not
     * reset first, so a second call keeps any extremes left from earlier calls or setters.
     */
    public void dealLevel() {
        // With a null list, both level fields keep their current values.
        if (null != insiderCardRightsList) {
            for (RightInfo item : insiderCardRightsList) {
                if (null != item && null != item.getCardLevel()) {
                    // getCardLevel returns an Integer, so a right whose level is null is skipped
                    // above.
                    if (item.getCardLevel() > levelMax) {
                        levelMax = item.getCardLevel();
                    }
                    // The first level seen replaces the 0 placeholder even though it is larger
                    // than 0, and later levels replace it only when they are smaller.
                    if (levelMin == 0 || item.getCardLevel() < levelMin) {
                        levelMin = item.getCardLevel();
                    }
                }
            }
        }
    }
}
