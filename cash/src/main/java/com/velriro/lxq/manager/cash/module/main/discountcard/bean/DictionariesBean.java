/*
 * Holds one string key and one string value with plain accessors; either may be null until set,
 * since nothing validates them.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class DictionariesBean extends SerializableBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
