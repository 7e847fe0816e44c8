/*
 * A serializable holder for a page address and the name under which the web activities register a
 * JavaScript interface. It travels as the params-bean intent extra and in saved state.
 */
package com.velriro.lxq.manager.module.webview;

import com.velriro.lxq.manager.bean.BaseBean;

public class WebIntentBean extends BaseBean {
    private BaseBean baseBean;
    private String web_url;
    private String case_name;

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getCase_name() {
        return case_name;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    public BaseBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }
}
