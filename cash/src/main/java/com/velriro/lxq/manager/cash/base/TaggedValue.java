/*
 * Mutable holder of a value of type T, null until set, labelled by a name fixed at construction.
 */
package com.velriro.lxq.manager.cash.base;

public class TaggedValue<T> {
    private String name;

    public TaggedValue(String name) {
        this.name = name;
    }

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
