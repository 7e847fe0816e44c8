/*
 * Read-only holder for one goods-page template. ShopTemplateActivity lists its title and marks the
 * template whose usingFlag is set, then passes the whole bean to GoodsTemplateActivity.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 商品页模板
 */
public class TemplateBean extends SerializableBean {
    private String title;
    private String pageCode;
    private boolean usingFlag;
    private String showDetailPic;

    public String getTitle() {
        return title;
    }

    public String getPageCode() {
        return pageCode;
    }

    public boolean isUsingFlag() {
        return usingFlag;
    }

    public String getShowDetailPic() {
        return showDetailPic;
    }
}
