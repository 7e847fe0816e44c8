/*
 * Event carrying an integer type set by its constructor.
 */
package com.velriro.lxq.manager.event;

public class ShopStateEvent {
    public int type;

    public ShopStateEvent(int type) {
        this.type = type;
    }
}
