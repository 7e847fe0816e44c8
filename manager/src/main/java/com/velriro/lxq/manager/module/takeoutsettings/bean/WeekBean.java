/*
 * Holds a name and an int day, both fixed at construction, plus a type string that setType can
 * replace later. No value is validated.
 */
package com.velriro.lxq.manager.module.takeoutsettings.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class WeekBean extends BaseBean {
    private String name;
    private int day;
    private String type;

    public WeekBean(String name, int day, String type) {
        this.name = name;
        this.day = day;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getDay() {
        return day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
