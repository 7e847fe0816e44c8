/*
 * Event carrying only an integer type, set at construction.
 */
package com.velriro.lxq.manager.event;

public class MessageEvent {

    public int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
