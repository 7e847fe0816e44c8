/*
 * Read-only holder for one area entry: its code, display name and level string. AreaSelector lists
 * the name and reports the code.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class DistrictBean extends SerializableBean {
    private String areaCode;
    private String areaName;
    private String areaLevel;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaLevel() {
        return areaLevel;
    }
}
