/*
 * City record built on DBFlow's BaseModel; its seven fields are exposed only through plain getters
 * and setters, with no checks. It is a separate class from the cityDialog CityBean, which has a
 * different shape and extends BaseBean instead.
 */
package com.velriro.lxq.manager.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CityBean extends BaseModel {

    private int id;
    private String cid;
    private String cityname;
    private String citycode;
    private String cityurl;
    private String key;
    /**
     * Kept as an int rather than a boolean; it reads 0 until set.
     */
    private int isHot;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityurl() {
        return cityurl;
    }

    public void setCityurl(String cityurl) {
        this.cityurl = cityurl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }
}
