/*
 * Holds a single string, card_num, whose snake_case name is kept in its getter and setter as well.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 银行卡识别结果
 */
public class OCRBankCardBean extends BaseBean {
    private String card_num;

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }
}
