/*
 * Read-only pairing of a name with an untyped value that the caller must cast.
 */
package com.velriro.lxq.manager.cash.base.bean;

public class NameValue {
    private String name;
    private Object value;

    public NameValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
