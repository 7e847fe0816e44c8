/*
 * Holds one shop's data as plain fields with a getter and setter per field, and no logic, checks
 * or conversion between them. Text, numbers and flags keep the types declared here. Fields typed
 * Object take any value, so readers must check or cast what they get back. ShopListBean groups
 * instances of this class into two lists.
 */
package com.velriro.lxq.manager.bean;

public class ShopBean extends BaseBean {

    /**
     * Held as a String, so any state values are compared as text rather than as numbers like
     * status and auditStatus.
     */
    private String activeStatus;
    private String addTime;
    private String address;
    private String areaCode;
    /**
     * Object-typed fields such as this one have no type check on set; a caller reading one back
     * must use instanceof or a cast, and gets null if it was never set.
     */
    private Object areaId;
    private String areaName;
    /**
     * An int that defaults to 0 when never set, so an unset audit status cannot be told apart from
     * a status of 0.
     */
    private int auditStatus;
    /**
     * A long here, while createTime is an Object and addTime and modTime are Strings, so the time
     * fields cannot be compared directly without converting them first.
     */
    private long auditTime;
    private Object certNumber;
    private Object certPic;
    private Object checkDisp;
    private String cityCode;
    private String cityName;
    private Object contactor;
    private Object createTime;
    /**
     * Defaults to false; nothing in this class ties it to membership of ShopListBean's myCreate
     * list.
     */
    private boolean created;
    private boolean delStatus;
    private boolean hasTitle;
    private Object imUserVO;
    private Object intro;
    private Object inviter;
    private Object inviterCode;
    private Object inviterPhone;
    private Object inviterUserId;
    /**
     * Boolean fields named with an is prefix get accessors named isIsCanModName and
     * setIsCanModName, which JavaBeans naming reads as a property called isCanModName, matching
     * this field.
     */
    private boolean isCanModName;
    private boolean isEnableCash;
    /**
     * Coordinates are kept as Strings and never parsed here, so a malformed value is only found by
     * the code that converts it to a number.
     */
    private String latitude;
    private String logo;
    private String longitude;
    /**
     * Defaults to false, like every boolean field here, until a setter or a loader assigns it.
     */
    private boolean managed;
    /**
     * Merchant id is a primitive int defaulting to 0, while shopId is an Object that stays null
     * until set.
     */
    private int merId;
    private String modTime;
    private String name;
    private String nickName;
    private Object openCashStatus;
    /**
     * An int count that reads 0 when never set.
     */
    private int openChunnelNum;
    private Object origin;
    private String phone;
    private String provinceCode;
    private String provinceName;
    private boolean pushSmallProgram;
    private boolean recomStatus;
    private Object remark;
    private String shopAlias;
    private int shopAttrId;
    /**
     * Kept as Object, unlike the int merId, so callers must not assume it is numeric without
     * checking.
     */
    private Object shopId;
    private Object spec;
    private int status;
    private Object tags;
    private Object traffic;
    private String versionCode;
    private int vipLevel;
    private Object weixin;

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

    /**
     * Stores the value as given; null and blank text are accepted and not trimmed.
     */
    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public int getMerId() {
        return merId;
    }

    public void setMerId(int merId) {
        this.merId = merId;
    }

    public String getName() {
        return name;
    }

    /**
     * No checks are applied, so an empty or null name is stored and returned unchanged by getName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns whatever object was last set, or null; the caller decides how to read it.
     */
    public Object getIntro() {
        return intro;
    }

    public void setIntro(Object intro) {
        this.intro = intro;
    }

    public int getStatus() {
        return status;
    }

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

    /**
     * Returns null when never set, unlike getAuditTime, which returns 0.
     */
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

    /**
     * Returns 0 when the value was never set.
     */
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

    /**
     * The doubled is prefix comes from the field name isEnableCash; renaming either the field or
     * this pair changes the property name that bean tools derive.
     */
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

    /**
     * Returns the text as stored, with no formatting or validation of the number.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the raw String; converting it to a number is left to the caller.
     */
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

    /**
     * Returns null when unset, since the field is an Object rather than a primitive.
     */
    public Object getShopId() {
        return shopId;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public int getOpenChunnelNum() {
        return openChunnelNum;
    }

    public void setOpenChunnelNum(int openChunnelNum) {
        this.openChunnelNum = openChunnelNum;
    }

    /**
     * Returns false when never set, the default for a boolean field.
     */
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

    /**
     * Returns the time as a String in whatever form it was set.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }
}
