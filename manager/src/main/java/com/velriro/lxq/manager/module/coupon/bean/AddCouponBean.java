/*
 * Holds the settings for a new coupon as a bean that extends BaseJsonBean, with one getter and
 * setter per field and no checks or conversions. Name, counts, face value, dates, the use limit
 * and the two condition fields are kept as text, while getPoint, canSyncWechat, getLevel and
 * warnUser are ints that default to 0 until set.
 */
package com.velriro.lxq.manager.module.coupon.bean;

import com.velriro.lxq.manager.bean.BaseJsonBean;

public class AddCouponBean extends BaseJsonBean{
	private String allowShareGet;// 是否允许用户将获取代金券分享给好友
	private String getConditionType;//发放类型
	private String ticketName; // 代金券名称
	/**
	 * Kept as a String, like parValue and personGetNum, so no parsing or range check happens here
	 * and whatever text the caller sets is returned unchanged.
	 */
	private String publishNum; // 代金券发放总数
	private String parValue; // 代金券面值
	private String personGetNum; // 每人可领取张数
	private String validBeginDate;// 有效期开始时间
	private String validEndDate;// 有效期结束时间
	/**
	 * A String here, while CouponDetailBean holds useLimit as a double.
	 */
	private String useLimit;// 使用条件
	/**
	 * Pairs with useDesp in CouponDetailBean and is stored as text without any check.
	 */
	private String useDesp;
	/**
	 * Primitive int, so an unset value reads back as 0 rather than null.
	 */
	private int getPoint;
	/**
	 * An int flag here; CouponDetailBean holds the same name as a boolean.
	 */
	private int canSyncWechat;
	private int getLevel;
	/**
	 * Int here, but a boolean in CouponDetailBean, so any code copying between the two beans has
	 * to convert it.
	 */
	private int warnUser;//是否推送

	public int getWarnUser() {
		return warnUser;
	}

	public void setWarnUser(int warnUser) {
		this.warnUser = warnUser;
	}

	public int getCanSyncWechat() {
		return canSyncWechat;
	}

	public void setCanSyncWechat(int canSyncWechat) {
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

	public int getGetLevel() {
		return getLevel;
	}

	public void setGetLevel(int getLevel) {
		this.getLevel = getLevel;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getPublishNum() {
		return publishNum;
	}

	public void setPublishNum(String publishNum) {
		this.publishNum = publishNum;
	}

	public String getParValue() {
		return parValue;
	}

	public void setParValue(String parValue) {
		this.parValue = parValue;
	}

	public String getPersonGetNum() {
		return personGetNum;
	}

	public void setPersonGetNum(String personGetNum) {
		this.personGetNum = personGetNum;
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

	public String getUseLimit() {
		return useLimit;
	}

	public void setUseLimit(String useLimit) {
		this.useLimit = useLimit;
	}

	public String getAllowShareGet() {
		return allowShareGet;
	}

	public void setAllowShareGet(String allowShareGet) {
		this.allowShareGet = allowShareGet;
	}

	public String getUseDesp() {
		return useDesp;
	}

	public void setUseDesp(String useDesp) {
		this.useDesp = useDesp;
	}

}
