/*
 * Stores seven independent strings behind plain getters and setters: three picture fields,
 * corpName, idtCard, and a start and end date.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 已保存的身份证信息
 */
public class IDCardInfoBean extends BaseBean {
    /**
     * Null until set, and the bean cannot tell an unset picture from one explicitly set to null.
     */
    private String frontCard;
    private String backCard;
    private String idCardHoldPic;
    private String corpName;
    private String idtCard;
    /**
     * Both dates are plain strings with no parsing or validation here. Any format the caller
     * supplies is kept, and nothing ensures the start comes before the end.
     */
    private String idCardStartDate;
    private String idCardEndDate;

    public String getFrontCard() {
        return frontCard;
    }

    public void setFrontCard(String frontCard) {
        this.frontCard = frontCard;
    }

    public String getBackCard() {
        return backCard;
    }

    public void setBackCard(String backCard) {
        this.backCard = backCard;
    }

    public String getIdCardHoldPic() {
        return idCardHoldPic;
    }

    public void setIdCardHoldPic(String idCardHoldPic) {
        this.idCardHoldPic = idCardHoldPic;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getIdtCard() {
        return idtCard;
    }

    public void setIdtCard(String idtCard) {
        this.idtCard = idtCard;
    }

    public String getIdCardStartDate() {
        return idCardStartDate;
    }

    public void setIdCardStartDate(String idCardStartDate) {
        this.idCardStartDate = idCardStartDate;
    }

    public String getIdCardEndDate() {
        return idCardEndDate;
    }

    public void setIdCardEndDate(String idCardEndDate) {
        this.idCardEndDate = idCardEndDate;
    }
}
