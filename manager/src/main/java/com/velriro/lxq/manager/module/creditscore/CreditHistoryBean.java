/*
 * Holds three text values for one record, with plain getters and setters and nothing added to
 * BaseBean beyond them.
 */
package com.velriro.lxq.manager.module.creditscore;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 信用历史
 */
public class CreditHistoryBean extends BaseBean {

    private String ruleName;
    private String addTime;
    /**
     * getScore is stored as a String, so callers get the text as set and must parse it themselves
     * if they need a number.
     */
    private String getScore;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getGetScore() {
        return getScore;
    }

    public void setGetScore(String getScore) {
        this.getScore = getScore;
    }
}
