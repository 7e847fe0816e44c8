/*
 * Serializable base holding an integer id that the other bean classes here inherit.
 */
package com.velriro.lxq.manager.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
