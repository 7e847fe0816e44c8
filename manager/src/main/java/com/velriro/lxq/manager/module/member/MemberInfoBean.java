/*
 * Carries the full record of one member: identity, phone, picture, sex and birthday, plus a region
 * split into province, city and area, and several totals. Every field is a string with plain
 * accessors, and no setter validates or converts its value.
 */
package com.velriro.lxq.manager.module.member;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 会员详情
 */
public class MemberInfoBean extends BaseBean {
    private String memId;
    private String realName;
    private String phone;
    private String headPic;
    private String nickName;
    /**
     * Any string is accepted, and no set of allowed codes is enforced here.
     */
    private String sex;
    /**
     * Stored as given, with no date format checked or parsed.
     */
    private String birthday;
    /**
     * Each region level is stored as a separate code and name. Setting a code leaves the matching
     * name untouched, so callers must update both together.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String memnCode;
    /**
     * The counts and totals from here to allPoint are strings. A missing value is null rather than
     * zero.
     */
    private String insiderCount;
    private String consumeSum;
    private String payNum;
    private String ticketCount;
    private String allPoint;

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    /**
     * Returned exactly as stored. Nothing here derives it from other fields.
     */
    public String getMemnCode() {
        return memnCode;
    }

    public void setMemnCode(String memnCode) {
        this.memnCode = memnCode;
    }

    public String getInsiderCount() {
        return insiderCount;
    }

    public void setInsiderCount(String insiderCount) {
        this.insiderCount = insiderCount;
    }

    public String getConsumeSum() {
        return consumeSum;
    }

    public void setConsumeSum(String consumeSum) {
        this.consumeSum = consumeSum;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getAllPoint() {
        return allPoint;
    }

    /**
     * Like every setter here, it overwrites the field, and null is accepted.
     */
    public void setAllPoint(String allPoint) {
        this.allPoint = allPoint;
    }
}
