/*
 * Holds the values of a coupon being created as a serializable bean, with one getter and one
 * setter per field. Amounts, counts and dates are kept as Strings here. CouponDetailBean holds the
 * same values as doubles and ints. getPoint, canSyncWechat and warnUser are ints, and nothing in
 * this class checks the range of any of them. Unset String fields read back as null and unset int
 * fields as 0.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.bean;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
public class AddCouponBean extends SerializableBean{
	private String allowShareGet;
	private String getConditionType;
	private String ticketName;
	/**
	 * The count and the money fields are text, so any formatting or parsing happens in the code
	 * that fills the bean.
	 */
	private String publishNum;
	private String parValue;
	private String personGetNum;
	private String validBeginDate;
	private String validEndDate;
	private String useLimit;
	private String useDesp;
	/**
	 * Stored as a whole number, with 0 when never set.
	 */
	private int getPoint;
	/**
	 * The flag is an int here but a boolean in CouponDetailBean, so copying between the two needs
	 * an explicit conversion.
	 */
	private int canSyncWechat;
	private String getLevel;
	private int warnUser;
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
	public String getGetLevel() {
		return getLevel;
	}
	public void setGetLevel(String getLevel) {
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
