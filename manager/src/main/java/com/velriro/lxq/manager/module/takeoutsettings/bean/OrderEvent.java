/*
 * Event with an int type defaulting to 1; type 1 triggers an order-list reload.
 */
package com.velriro.lxq.manager.module.takeoutsettings.bean;

public class OrderEvent {
    public int type = 1;
}
