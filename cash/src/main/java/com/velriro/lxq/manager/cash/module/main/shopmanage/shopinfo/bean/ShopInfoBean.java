/*
 * Read-only shop details (name, logo path, phone, address and coordinates) returned by the
 * shop-info request, with getters only.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 门店信息
 */
public class ShopInfoBean extends SerializableBean {
    private String name;
    private String logo;
    private String phone;
    private String address;
    /**
     * Coordinates are strings, passed unchanged to the address map screen.
     */
    private String longitude;
    private String latitude;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
