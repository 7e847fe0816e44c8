/*
 * The result of a region pick, holding a province, a city and an area, each as a CityBean with a
 * name and a code. Getters return null for any level that was never set. The name and code setters
 * create that level's bean on first use, so the parts can be filled in any order.
 */
package com.velriro.lxq.manager.exteranal.dialog.cityDialog;

import com.velriro.lxq.manager.bean.BaseBean;

public class ResultCity extends BaseBean {

    /**
     * Each level stays null until a constructor or setter fills it in.
     */
    private CityBean province, city, area;

    public ResultCity() {
    }

    /**
     * Every level gets a new CityBean, even when the name and code passed in are null.
     */
    public ResultCity(String provinceName, String provinceCode, String cityName, String cityCode, String areaName, String areaCode) {
        province = region(provinceName, provinceCode);
        city = region(cityName, cityCode);
        area = region(areaName, areaCode);
    }

    private static CityBean region(String name, String code) {
        CityBean bean = new CityBean();
        bean.setAreaName(name);
        bean.setAreaCode(code);
        return bean;
    }

    /**
     * Replaces the whole level, so a name or code set earlier for it is dropped.
     */
    public void setProvince(CityBean province) {
        this.province = province;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public void setArea(CityBean area) {
        this.area = area;
    }

    /**
     * Each getter checks its level for null first, so a partly filled result can be read without
     * errors.
     */
    public String getProvinceName() {
        return province == null ? null : province.getAreaName();
    }

    public String getProvinceCode() {
        return province == null ? null : province.getAreaCode();
    }

    public String getCityName() {
        return city == null ? null : city.getAreaName();
    }

    public String getCityCode() {
        return city == null ? null : city.getAreaCode();
    }

    public String getAreaName() {
        return area == null ? null : area.getAreaName();
    }

    public String getAreaCode() {
        return area == null ? null : area.getAreaCode();
    }

    /**
     * The bean is created lazily, so setting a name first and a code later both land on the same
     * bean.
     */
    public void setProvinceName(String value) {
        if (province == null) {
            province = new CityBean();
        }
        province.setAreaName(value);
    }

    public void setProvinceCode(String value) {
        if (province == null) {
            province = new CityBean();
        }
        province.setAreaCode(value);
    }

    public void setCityName(String value) {
        if (city == null) {
            city = new CityBean();
        }
        city.setAreaName(value);
    }

    public void setCityCode(String value) {
        if (city == null) {
            city = new CityBean();
        }
        city.setAreaCode(value);
    }

    public void setAreaName(String value) {
        if (area == null) {
            area = new CityBean();
        }
        area.setAreaName(value);
    }

    public void setAreaCode(String value) {
        if (area == null) {
            area = new CityBean();
        }
        area.setAreaCode(value);
    }
}
