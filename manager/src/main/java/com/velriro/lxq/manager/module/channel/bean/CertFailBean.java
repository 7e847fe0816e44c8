/*
 * Plain data holder for a failed channel certification check: a channel code and name, a failure
 * detail and a remark, each a String whose getter and setter only return or store it. The
 * review-failure fragment fills it from the response JSON through JsonUtils.parseObject.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class CertFailBean extends BaseBean {
	private String chunnelCode;

	private String chunnelName;

	/**
	 * Several reasons can arrive packed in this one value, separated by "&&"; the failure fragment
	 * turns each separator into a new bullet line.
	 */
	private String failSelDetail;

	private String authenRemark;

	public String getChunnelCode() {
		return chunnelCode;
	}

	public void setChunnelCode(String chunnelCode) {
		this.chunnelCode = chunnelCode;
	}

	public String getChunnelName() {
		return chunnelName;
	}

	public void setChunnelName(String chunnelName) {
		this.chunnelName = chunnelName;
	}

	public String getFailSelDetail() {
		return failSelDetail;
	}

	public void setFailSelDetail(String failSelDetail) {
		this.failSelDetail = failSelDetail;
	}

	public String getAuthenRemark() {
		return authenRemark;
	}

	public void setAuthenRemark(String authenRemark) {
		this.authenRemark = authenRemark;
	}
}
