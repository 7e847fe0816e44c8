/*
 * Holds one member's profile for display: code, level name, contact and binding flags, personal
 * data and an address split into province, city, area and town names. Every field is read through
 * a getter and none has a setter, so values are set only from outside these methods.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 会员详细资料
 */
public class MemberInfoDetailBean extends SerializableBean {
    private String memCode;
    private String memberLevelName;
    private String nickname;
    private String phone;
    /**
     * Both binding flags default to false when never filled in.
     */
    private boolean hadBindWeixin;
    private boolean hadBindAlipay;
    private String sourceType;
    private String realName;
    private String birthday;
    private String sex;
    /**
     * The address comes as four separate names; nothing here joins them.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String townName;

    public String getMemCode() {
        return memCode;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public boolean getHadBindWeixin() {
        return hadBindWeixin;
    }

    public boolean getHadBindAlipay() {
        return hadBindAlipay;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getRealName() {
        return realName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getTownName() {
        return townName;
    }
}
