/*
 * Describes one cashier account: the shop it belongs to, its role type, contact details, aliases,
 * deletion and all flags, and timestamps, with accessors only. RoleAdapter turns each instance
 * into a list row labelled by realName, or by phone when realName is empty.
 */
package com.velriro.lxq.manager.module.chartbill;

import com.velriro.lxq.manager.bean.BaseBean;

public class ChartBillCashierBean extends BaseBean {

	private String merId;
	/**
	 * A primitive int, so an unset shop id reads as 0.
	 */
	private int shopId;
	private String shopAlias;
	private String accountType;
	private String phone;
	private String realName;
	/**
	 * The accessors are isIsDel and setIsDel, while isAll below uses isAll and setAll. Bean
	 * introspection therefore sees the properties as isDel and all.
	 */
	private boolean isDel;
	private boolean isAll;
	private String casherAlias;
	/**
	 * These five fields are typed Object, so their runtime type depends on whatever fills them,
	 * and a reader has to check and cast before use.
	 */
	private Object qcodeAlias;
	private Object addUserId;
	private Object addUser;
	private Object income;
	private Object shopName;
	/**
	 * Both timestamps stay as raw strings. Nothing here parses them, so any ordering or comparison
	 * is textual unless a caller converts them.
	 */
	private String addTime;
	private String modTime;

	/**
	 * Reports the isAll field; the bean property exposed through this accessor is named all.
	 */
	public boolean isAll() {
		return isAll;
	}

	public void setAll(boolean all) {
		isAll = all;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getShopAlias() {
		return shopAlias;
	}

	public void setShopAlias(String shopAlias) {
		this.shopAlias = shopAlias;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public boolean isIsDel() {
		return isDel;
	}

	public void setIsDel(boolean isDel) {
		this.isDel = isDel;
	}

	public String getCasherAlias() {
		return casherAlias;
	}

	public void setCasherAlias(String casherAlias) {
		this.casherAlias = casherAlias;
	}

	public Object getQcodeAlias() {
		return qcodeAlias;
	}

	public void setQcodeAlias(Object qcodeAlias) {
		this.qcodeAlias = qcodeAlias;
	}

	public Object getAddUserId() {
		return addUserId;
	}

	public void setAddUserId(Object addUserId) {
		this.addUserId = addUserId;
	}

	public Object getAddUser() {
		return addUser;
	}

	public void setAddUser(Object addUser) {
		this.addUser = addUser;
	}

	public Object getIncome() {
		return income;
	}

	public void setIncome(Object income) {
		this.income = income;
	}

	public Object getShopName() {
		return shopName;
	}

	public void setShopName(Object shopName) {
		this.shopName = shopName;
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

	public void setModTime(String modTime) {
		this.modTime = modTime;
	}
}
