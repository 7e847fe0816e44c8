/*
 * Holds one area entry: a code, a display name and a level string. AreaPickerHelper shows areaName
 * as the row text and uses areaCode as the selected id, while relying on its own level argument
 * rather than areaLevel.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class DistrictBean extends BaseBean {

    private String areaCode;
    private String areaName;
    private String areaLevel;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(String areaLevel) {
        this.areaLevel = areaLevel;
    }
}
