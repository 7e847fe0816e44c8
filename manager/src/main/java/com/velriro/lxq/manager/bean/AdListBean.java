/*
 * Data holder for an ad list entry, with five string fields: itemtitle, link, itemurl, title and
 * subTitle. Each field has a plain getter and setter and no validation, so any of them can be null
 * until it is set. Everything else comes from BaseBean.
 */
package com.velriro.lxq.manager.bean;

public class AdListBean extends BaseBean {

    private String itemtitle;
    private String link;
    private String itemurl;
    private String title;
    private String subTitle;

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl;
    }

    public String getItemurl() {
        return itemurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
