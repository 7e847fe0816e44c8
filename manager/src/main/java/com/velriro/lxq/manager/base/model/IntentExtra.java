/*
 * Plain key and value pair with public fields; the value may be of any type.
 */
package com.velriro.lxq.manager.base.model;

public class IntentExtra {

    public String key;
    public Object value;

    public IntentExtra() {
    }

    public IntentExtra(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
