/*
 * Holds one contact address: a name, telephone and company, then four region levels (province,
 * city, county, town), each kept as a code and a name, plus the street-level address text. Every
 * field is a plain String except hadPick, and all are reached only through the getters and
 * setters. Nothing here checks that codes and names belong together or that the levels are
 * consistent with each other.
 */
package com.velriro.lxq.manager.module.jdlogistics.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class AddressInfoBean extends BaseBean {

    private String name;
    private String telephone;
    private String companyName;
    /**
     * Each level pairs a code, which identifies the area, with a name for display; setting one
     * leaves the other untouched.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;
    /**
     * Fourth level, named town here; it corresponds to the street level chosen in
     * AreaPickerHelper.
     */
    private String townCode;
    private String townName;
    /**
     * Free-text part of the address below the town level.
     */
    private String address;
    /**
     * Defaults to false; its getter follows the is-prefix bean convention as isHadPick.
     */
    private boolean hadPick;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isHadPick() {
        return hadPick;
    }

    public void setHadPick(boolean hadPick) {
        this.hadPick = hadPick;
    }
}
