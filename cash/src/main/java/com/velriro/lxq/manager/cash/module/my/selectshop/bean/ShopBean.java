/*
 * Carries one shop's data for the shop selection screens as private fields, each with a getter and
 * setter. ShopSectionAdapter reads the name, status and id to draw a row and to mark the current
 * shop. ShopListBean groups instances into managed and created lists. Unset fields keep Java
 * defaults: null for objects and strings, 0 for numbers and false for booleans.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class ShopBean extends SerializableBean {
    /**
     * hasTitle, managed and created are plain flags with no logic here; each stays false until its
     * setter is called.
     */
    private boolean hasTitle;

    /**
     * ShopSectionAdapter compares this numeric shop identifier with ShopManager's current shop id
     * to decide which row shows the check icon.
     */
    private long id;
    private boolean managed;

    private boolean created;
    private String shopAlias;
    private int merId;
    private String name;
    private String logo;
    /**
     * Fields typed Object, such as intro, spec and createTime, carry no type information here, so
     * callers must check or cast a value before using it beyond toString.
     */
    private Object intro;
    /**
     * Read by ShopSectionAdapter: 1 gives an empty label in gray, while 0 and 2 give their labels
     * in red. A shop whose status was never set reads 0 and so shows as paused.
     */
    private int status;
    private Object spec;
    private String cityCode;
    private int auditStatus;
    private boolean recomStatus;
    private Object createTime;
    private String nickName;
    private Object tags;
    /**
     * vipLevel and openChunnelNum are ints with no range checks; their setters store any value as
     * given.
     */
    private int vipLevel;
    private Object weixin;
    /**
     * auditTime is a long while addTime and modTime are strings, so the three times need different
     * handling when compared or formatted.
     */
    private long auditTime;
    private Object certNumber;
    private Object certPic;
    private Object checkDisp;
    private int shopAttrId;
    private Object origin;
    private boolean isEnableCash;
    private Object openCashStatus;
    private String versionCode;
    private boolean isCanModName;
    private String address;
    private Object contactor;
    /**
     * phone is a plain string with no format check; an empty string and null are both stored as
     * given.
     */
    private String phone;
    /**
     * The coordinates are stored as strings, so numeric use needs parsing, which fails on null,
     * empty or non-numeric values.
     */
    private String longitude;
    private String latitude;
    private Object traffic;
    private Object areaId;
    /**
     * Each code field has a matching name field, and each setter updates only its own side, so
     * callers must set both to keep them consistent.
     */
    private String provinceCode;
    private String provinceName;
    private String cityName;
    private String areaCode;
    private String areaName;
    private boolean pushSmallProgram;
    private Object inviterCode;
    private Object inviterUserId;
    private Object inviter;
    private Object inviterPhone;
    private Object imUserVO;
    /**
     * shopId is separate from id and typed Object; the current-shop match in ShopSectionAdapter
     * uses id, not this field.
     */
    private Object shopId;
    private int openChunnelNum;
    private boolean delStatus;
    private Object remark;
    /**
     * activeStatus is a string, unlike the int status, so comparisons need equals, since == tests
     * string identity.
     */
    private String activeStatus;
    private String addTime;
    private String modTime;

    /**
     * Returns 0 until setId is called; this is the value compared with the current shop id when a
     * row is bound.
     */
    public long getId() {
        return id;
    }

    /**
     * Stores any long, including negatives, with no validation.
     */
    public void setId(long id) {
        this.id = id;
    }

    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public int getMerId() {
        return merId;
    }

    public void setMerId(int merId) {
        this.merId = merId;
    }

    /**
     * ShopSectionAdapter shows this as the row's name text; it is null until setName is called.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Object getIntro() {
        return intro;
    }

    public void setIntro(Object intro) {
        this.intro = intro;
    }

    /**
     * Returns the raw status code; the label and color come from ShopSectionAdapter, not from this
     * bean.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; values outside 0 to 2 show the unknown label in ShopSectionAdapter.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Object getSpec() {
        return spec;
    }

    public void setSpec(Object spec) {
        this.spec = spec;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public boolean isRecomStatus() {
        return recomStatus;
    }

    public void setRecomStatus(boolean recomStatus) {
        this.recomStatus = recomStatus;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public Object getWeixin() {
        return weixin;
    }

    public void setWeixin(Object weixin) {
        this.weixin = weixin;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public Object getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(Object certNumber) {
        this.certNumber = certNumber;
    }

    public Object getCertPic() {
        return certPic;
    }

    public void setCertPic(Object certPic) {
        this.certPic = certPic;
    }

    public Object getCheckDisp() {
        return checkDisp;
    }

    public void setCheckDisp(Object checkDisp) {
        this.checkDisp = checkDisp;
    }

    public int getShopAttrId() {
        return shopAttrId;
    }

    public void setShopAttrId(int shopAttrId) {
        this.shopAttrId = shopAttrId;
    }

    public Object getOrigin() {
        return origin;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public boolean isIsEnableCash() {
        return isEnableCash;
    }

    public void setIsEnableCash(boolean isEnableCash) {
        this.isEnableCash = isEnableCash;
    }

    public Object getOpenCashStatus() {
        return openCashStatus;
    }

    public void setOpenCashStatus(Object openCashStatus) {
        this.openCashStatus = openCashStatus;
    }

    /**
     * versionCode is a string, so ordering two codes with compareTo is lexical, not numeric: "10"
     * sorts before "9".
     */
    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isIsCanModName() {
        return isCanModName;
    }

    public void setIsCanModName(boolean isCanModName) {
        this.isCanModName = isCanModName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getContactor() {
        return contactor;
    }

    public void setContactor(Object contactor) {
        this.contactor = contactor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Object getTraffic() {
        return traffic;
    }

    public void setTraffic(Object traffic) {
        this.traffic = traffic;
    }

    public Object getAreaId() {
        return areaId;
    }

    /**
     * areaId is typed Object, unlike the string areaCode, so the two can't be compared without
     * converting one of them.
     */
    public void setAreaId(Object areaId) {
        this.areaId = areaId;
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

    public boolean isPushSmallProgram() {
        return pushSmallProgram;
    }

    public void setPushSmallProgram(boolean pushSmallProgram) {
        this.pushSmallProgram = pushSmallProgram;
    }

    public Object getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(Object inviterCode) {
        this.inviterCode = inviterCode;
    }

    public Object getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(Object inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    public Object getInviter() {
        return inviter;
    }

    public void setInviter(Object inviter) {
        this.inviter = inviter;
    }

    public Object getInviterPhone() {
        return inviterPhone;
    }

    public void setInviterPhone(Object inviterPhone) {
        this.inviterPhone = inviterPhone;
    }

    public Object getImUserVO() {
        return imUserVO;
    }

    public void setImUserVO(Object imUserVO) {
        this.imUserVO = imUserVO;
    }

    public Object getShopId() {
        return shopId;
    }

    /**
     * Accepts any object or null; storing a number here does not change id.
     */
    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public int getOpenChunnelNum() {
        return openChunnelNum;
    }

    public void setOpenChunnelNum(int openChunnelNum) {
        this.openChunnelNum = openChunnelNum;
    }

    public boolean isDelStatus() {
        return delStatus;
    }

    public void setDelStatus(boolean delStatus) {
        this.delStatus = delStatus;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModTime() {
        return modTime;
    }

    /**
     * Stores the modification time string as given, with no format check; null is accepted.
     */
    public void setModTime(String modTime) {
        this.modTime = modTime;
    }
}
