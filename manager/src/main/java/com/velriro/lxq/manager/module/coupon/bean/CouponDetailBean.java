/*
 * Holds one coupon's details as a bean that extends BaseBean, with plain accessors for each of its
 * 24 fields and no logic between them. It mixes the coupon's settings (name, face value, use
 * limit, counts per person, validity dates, sharing and push flags) with running totals such as
 * gotNum, usedNum and gotPersonNum and with shop and status text. Several fields share names with
 * AddCouponBean but use other types, so the two beans cannot be copied field for field.
 */
package com.velriro.lxq.manager.module.coupon.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class CouponDetailBean extends BaseBean {
	private String publishStatus;//发放状态
	/**
	 * Defaults to false when never set, unlike the int of the same name in AddCouponBean.
	 */
	private boolean canSyncWechat;//卡券是否可以同微信卡券互通
	private String getConditionType;//发放类型
	private int getPoint; //领取所需积分
	private String syncWechatStatus;//同步微信卡包状态
	/**
	 * Double here, while AddCouponBean keeps useLimit and parValue as Strings.
	 */
	private double useLimit; //使用限制
	private double parValue;//代券面值
	private int version;//版本号
	/**
	 * publishNum, gotNum, usedNum and gotPersonNum are stored independently; nothing here keeps
	 * gotNum at or below publishNum or usedNum at or below gotNum.
	 */
	private int publishNum;//总发放数量
	private int gotNum;//已领取数
	private int usedNum;//已使用数
	private int gotPersonNum;//领取人数
	private int personGetNum;//人均领取张数
	private String ticketType;//代金券类型
	private String shopAlias;//门店别名
	/**
	 * Read through isDel() and written through setDel(), not through a getter named after the
	 * whole field.
	 */
	private boolean isDel;//是否删除标识
	private String ticketNumber;
	private String ticketName;//代金券名称
	private String validBeginDate;
	private String validEndDate;
	private String shopName;
	private String useDesp;//使用描述
	/**
	 * Typed as Object, so it keeps whatever type was assigned and callers must check that type
	 * before casting; AddCouponBean holds the same name as a String.
	 */
	private Object allowShareGet;//是否允许用户将获取代金券分享给好友
	/**
	 * A boolean here, while AddCouponBean sends warnUser as an int.
	 */
	private boolean warnUser;//是否推送

	public String getPublishStatus() {
		return publishStatus;
	}

	public void setPublishStatus(String publishStatus) {
		this.publishStatus = publishStatus;
	}

	public boolean isCanSyncWechat() {
		return canSyncWechat;
	}

	public void setCanSyncWechat(boolean canSyncWechat) {
		this.canSyncWechat = canSyncWechat;
	}

	public String getGetConditionType() {
		return getConditionType;
	}

	public void setGetConditionType(String getConditionType) {
		this.getConditionType = getConditionType;
	}

	public int getGetPoint() {
		return getPoint;
	}

	public void setGetPoint(int getPoint) {
		this.getPoint = getPoint;
	}

	public String getSyncWechatStatus() {
		return syncWechatStatus;
	}

	public void setSyncWechatStatus(String syncWechatStatus) {
		this.syncWechatStatus = syncWechatStatus;
	}

	public String getShopAlias() {
		return shopAlias;
	}

	public void setShopAlias(String shopAlias) {
		this.shopAlias = shopAlias;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public int getPublishNum() {
		return publishNum;
	}

	public void setPublishNum(int publishNum) {
		this.publishNum = publishNum;
	}

	public double getParValue() {
		return parValue;
	}

	public void setParValue(double parValue) {
		this.parValue = parValue;
	}

	public int getPersonGetNum() {
		return personGetNum;
	}

	public void setPersonGetNum(int personGetNum) {
		this.personGetNum = personGetNum;
	}

	public double getUseLimit() {
		return useLimit;
	}

	public void setUseLimit(double useLimit) {
		this.useLimit = useLimit;
	}

	public boolean isWarnUser() {
		return warnUser;
	}

	public void setWarnUser(boolean warnUser) {
		this.warnUser = warnUser;
	}

	public Object getAllowShareGet() {
		return allowShareGet;
	}

	public void setAllowShareGet(Object allowShareGet) {
		this.allowShareGet = allowShareGet;
	}

	public String getUseDesp() {
		return useDesp;
	}

	public void setUseDesp(String useDesp) {
		this.useDesp = useDesp;
	}

	/**
	 * Returns the isDel field; the accessor pair is isDel() and setDel(boolean).
	 */
	public boolean isDel() {
		return isDel;
	}

	public void setDel(boolean del) {
		isDel = del;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getGotNum() {
		return gotNum;
	}

	public void setGotNum(int gotNum) {
		this.gotNum = gotNum;
	}

	public int getGotPersonNum() {
		return gotPersonNum;
	}

	public void setGotPersonNum(int gotPersonNum) {
		this.gotPersonNum = gotPersonNum;
	}

	public int getUsedNum() {
		return usedNum;
	}

	public void setUsedNum(int usedNum) {
		this.usedNum = usedNum;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getValidBeginDate() {
		return validBeginDate;
	}

	public void setValidBeginDate(String validBeginDate) {
		this.validBeginDate = validBeginDate;
	}

	public String getValidEndDate() {
		return validEndDate;
	}

	public void setValidEndDate(String validEndDate) {
		this.validEndDate = validEndDate;
	}
}
