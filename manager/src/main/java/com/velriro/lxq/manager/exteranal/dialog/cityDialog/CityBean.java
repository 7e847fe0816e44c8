/*
 * Area node with a code, a name and a list of child nodes of the same type, so nested regions form
 * a tree. children is null until set, so callers must check it before walking down a level.
 */
package com.velriro.lxq.manager.exteranal.dialog.cityDialog;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class CityBean extends BaseBean {

    private String areaCode;
    private String areaName;
    private List<CityBean> children;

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

    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }
}
