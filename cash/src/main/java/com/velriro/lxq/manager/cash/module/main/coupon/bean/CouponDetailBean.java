/*
 * Holds one coupon's full details as a serializable bean that is passed between screens.
 * EditCouponActivity reads the amounts, counts, dates, level name and the two flags from it to
 * prefill its form. Amounts are doubles, counts are ints and status values are Strings, and no
 * accessor validates or converts anything. levelName and qcodeUrl have only getters, while every
 * other field has both a getter and a setter.
 */
package com.velriro.lxq.manager.cash.module.main.coupon.bean;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
public class CouponDetailBean extends SerializableBean {
	private String publishStatus;
	private boolean canSyncWechat;
	private String getConditionType;
	private int getPoint;
	private String syncWechatStatus;
	/**
	 * EditCouponActivity prefills this threshold and the face value below only when they are above
	 * 0, passing them through PriceUtils.formatPrice.
	 */
	private double useLimit;
	private double parValue;
	private int version;
	/**
	 * Prefilled by EditCouponActivity only when positive.
	 */
	private int publishNum;
	private int gotNum;
	private int usedNum;
	private int gotPersonNum;
	/**
	 * EditCouponActivity treats -1 as unlimited and shows any other value as a count.
	 */
	private int personGetNum;
	private String ticketType;
	private String shopAlias;
	/**
	 * The accessors are named isDel and setDel, so JavaBeans-style property tools see this as a
	 * property called "del".
	 */
	private boolean isDel;
	private String ticketNumber;
	private String ticketName;
	private String validBeginDate;
	private String validEndDate;
	private String shopName;
	private String useDesp;
	/**
	 * Typed as Object, so whatever value is assigned passes through the getter unchanged.
	 */
	private Object allowShareGet;
	/**
	 * Shown in EditCouponActivity's notice switch, which sits in a hidden row.
	 */
	private boolean warnUser;
	private String levelName;
	private String qcodeUrl;
	/**
	 * Neither levelName nor qcodeUrl has a setter, so within this class they are only ever read.
	 */
	public String getLevelName() {
		return levelName;
	}
	public String getQcodeUrl() {
		return qcodeUrl;
	}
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
