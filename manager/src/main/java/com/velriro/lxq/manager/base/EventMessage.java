package com.velriro.lxq.manager.base;

/**
 * EventBus message named by its tag, with an optional content.
 */
public class EventMessage<T> {
    public String tag;
    public T content;

    public EventMessage(String tag) {
        this.tag = tag;
    }

    public EventMessage(String tag, T content) {
        this.tag = tag;
        this.content = content;
    }
}
