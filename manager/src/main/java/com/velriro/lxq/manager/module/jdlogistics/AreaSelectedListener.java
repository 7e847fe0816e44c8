/*
 * Callback receiving the code and level of an area tapped in AreaPickerHelper.
 */
package com.velriro.lxq.manager.module.jdlogistics;

public interface AreaSelectedListener {
    void onAreaSelected(String areaCode, String areaLevel);
}
