/*
 * Holds three Strings: a picture, an index URL and a code. Each has a plain getter and setter, and
 * each is null until set.
 */
package com.velriro.lxq.manager.module.home;

import com.velriro.lxq.manager.bean.BaseBean;

public class ActivityBean extends BaseBean {
    private String adPic;
    private String indexUrl;
    private String code;

    public String getAdPic() {
        return adPic;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
