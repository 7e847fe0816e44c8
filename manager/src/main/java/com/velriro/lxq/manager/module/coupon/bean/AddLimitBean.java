/*
 * Pairs a limit name with a number in a bean that extends BaseBean, filled either through the
 * two-argument constructor or through the setters.
 */
package com.velriro.lxq.manager.module.coupon.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class AddLimitBean extends BaseBean {
	private String limitName;
	private int limitNum;

	public AddLimitBean(String limitName, int limitNum) {
		super();
		this.limitName = limitName;
		this.limitNum = limitNum;
	}

	/**
	 * Leaves limitName null and limitNum 0 until the setters are called.
	 */
	public AddLimitBean() {
		super();
	}

	public String getLimitName() {
		return limitName;
	}

	public void setLimitName(String limitName) {
		this.limitName = limitName;
	}

	public int getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

}
