/*
 * Holds a game logo, game name, a code URL and number, and a bind status string, with four status
 * constants named in the class.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class MidAutumnQRCodeBean extends SerializableBean {
    private String gameLogo;
    private String gameName;
    private String qcodeUrl;
    private String qcodeNo;
    /**
     * A free string that the setter never limits to the constants below, so test it as
     * BOUND.equals(getBindStatus()), which also returns false for null.
     */
    private String bindStatus;

    /**
     * Lower-case literals; a status arriving in other case matches none of them under equals.
     */
    public static final String BOUND        = "bound";
    public static final String UNBOUND      = "unbound";
    public static final String INVALID      = "invalid";
    public static final String DENY         = "deny";

    public String getGameLogo() {
        return gameLogo;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getQcodeUrl() {
        return qcodeUrl;
    }

    public void setQcodeUrl(String qcodeUrl) {
        this.qcodeUrl = qcodeUrl;
    }

    public String getQcodeNo() {
        return qcodeNo;
    }

    public void setQcodeNo(String qcodeNo) {
        this.qcodeNo = qcodeNo;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
