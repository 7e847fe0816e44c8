/*
 * Holds one advert record as plain fields with getters and setters: its code and name, a version
 * code, a begin and end date, an article URL, a picture, a status and a deletable flag. Setters
 * store values as given, with no checks or copying, so Date objects are shared with the caller.
 */
package com.velriro.lxq.manager.module.home;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.Date;

public class MainADBean extends BaseBean {

	private String advertCode;

	private String advertName;

	private String versionCode;

	/**
	 * Neither setter compares the two dates, so endDate may fall before beginDate.
	 */
	private Date beginDate;
	private Date endDate;

	private String articleUrl;

	private String advertPic;

	private String advertStatus;

	/**
	 * Boxed Boolean, so an unset value is null rather than false; unboxing it into a boolean
	 * throws NullPointerException.
	 */
	private Boolean canDel;

	public String getAdvertCode() {
		return advertCode;
	}

	public void setAdvertCode(String advertCode) {
		this.advertCode = advertCode;
	}

	public String getAdvertName() {
		return advertName;
	}

	public void setAdvertName(String advertName) {
		this.advertName = advertName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public String getAdvertPic() {
		return advertPic;
	}

	public void setAdvertPic(String advertPic) {
		this.advertPic = advertPic;
	}

	public String getAdvertStatus() {
		return advertStatus;
	}

	public void setAdvertStatus(String advertStatus) {
		this.advertStatus = advertStatus;
	}

	public Boolean getCanDel() {
		return canDel;
	}

	public void setCanDel(Boolean canDel) {
		this.canDel = canDel;
	}
}
