/*
 * Carries four strings with plain accessors: mchntShortName, corpName, idtCard and licId. Each is
 * null until set and is never checked against same-named fields in other beans.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 审核通过的进件信息
 */
public class CertInfoBean extends BaseBean {
    private String mchntShortName;
    private String corpName;
    /**
     * Stored as text, so whatever characters the caller passes are kept exactly.
     */
    private String idtCard;
    private String licId;

    public String getMchntShortName() {
        return mchntShortName;
    }

    public void setMchntShortName(String mchntShortName) {
        this.mchntShortName = mchntShortName;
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

    public String getLicId() {
        return licId;
    }

    public void setLicId(String licId) {
        this.licId = licId;
    }
}
