/*
 * Holds one string, card_num, with a getter and no setter.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 银行卡识别结果
 */
public class OCRBankCardBean extends SerializableBean {
    private String card_num;

    public String getCard_num() {
        return card_num;
    }
}
