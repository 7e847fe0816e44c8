/*
 * Holds four order counts as plain ints together with two timestamps, exposed through matching
 * getters and setters with no validation or derived values; it extends BaseBean and adds nothing
 * else.
 */
package com.velriro.lxq.manager.module.takeoutsettings.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class OrderNumBean extends BaseBean{

	private int newOrderNum;
	private int goingOrderNum;
	private int finishOrderNum;
	private int refundOrderNum;
	/**
	 * Typed as Object rather than String, so any value can be stored here and readers must check
	 * or cast it themselves; both timestamps stay null until set.
	 */
	private Object addTime;
	private Object modTime;

	public int getNewOrderNum() {
		return newOrderNum;
	}

	public void setNewOrderNum(int newOrderNum) {
		this.newOrderNum = newOrderNum;
	}

	public int getGoingOrderNum() {
		return goingOrderNum;
	}

	public void setGoingOrderNum(int goingOrderNum) {
		this.goingOrderNum = goingOrderNum;
	}

	public int getFinishOrderNum() {
		return finishOrderNum;
	}

	public void setFinishOrderNum(int finishOrderNum) {
		this.finishOrderNum = finishOrderNum;
	}

	public int getRefundOrderNum() {
		return refundOrderNum;
	}

	public void setRefundOrderNum(int refundOrderNum) {
		this.refundOrderNum = refundOrderNum;
	}

	public Object getAddTime() {
		return addTime;
	}

	public void setAddTime(Object addTime) {
		this.addTime = addTime;
	}

	public Object getModTime() {
		return modTime;
	}

	public void setModTime(Object modTime) {
		this.modTime = modTime;
	}
}
