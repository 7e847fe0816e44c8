/*
 * Adds only a name to the id inherited from BaseBean.
 */
package com.velriro.lxq.manager.bean;

/**
 * 店铺相册
 */
public class ShopPhotos extends BaseBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
