/*
 * Holds one prize entry: picture, code, name, type string, count, a validity begin/end pair, a par
 * value, an added flag and an int type. Its string fields mirror one numbered slot of
 * MidAutumnDetailBean, but no code here copies between them; every accessor stores or returns its
 * field unchecked.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class PrizeSetBean extends SerializableBean {
    /**
     * Candidate values for prizeType; setPrizeType accepts any string, so compare with equals, as
     * in GIFT.equals(getPrizeType()).
     */
    public static final String GIFT     = "gift";
    public static final String TICKET   = "ticket";
    public static final String COMMON   = "common";

    /**
     * An int kept apart from the prizeType string and its constants; only the one-argument
     * constructor and setType assign it, otherwise it stays 0.
     */
    private int     type;
    private boolean added;
    /**
     * A double, so decimal amounts such as 0.1 are held inexactly and sums of several may drift in
     * the last digits.
     */
    private double  parValue;
    private String  prizePic;
    private String  prizeCode;
    private String  prizeName;
    private String  prizeType;
    private int     prizeNum;
    private String  validBeginDate;
    private String  validEndDate;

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

    public double getParValue() {
        return parValue;
    }

    public void setParValue(double parValue) {
        this.parValue = parValue;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public String getPrizePic() {
        return prizePic;
    }

    public void setPrizePic(String prizePic) {
        this.prizePic = prizePic;
    }

    public String getPrizeCode() {
        return prizeCode;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PrizeSetBean(int type) {
        this.type = type;
    }

    /**
     * Leaves every field at its default: null strings, 0 for numbers, false for added.
     */
    public PrizeSetBean() {

    }
}
