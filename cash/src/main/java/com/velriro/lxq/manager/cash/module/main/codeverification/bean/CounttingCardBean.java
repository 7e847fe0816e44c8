/*
 * Read-only bean holding a counting card's pack right code and name, with getters but no setters
 * in this class.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 计次卡
 */
public class CounttingCardBean extends SerializableBean {
    private String packRightCode;
    private String cardName;

    public String getPackRightCode() {
        return packRightCode;
    }

    public String getCardName() {
        return cardName;
    }
}
