/*
 * One class covers both levels of a two-level template tree. A category carries cateName and a
 * templateList of its templates, while each template carries templateName and templateContent.
 */
package com.velriro.lxq.manager.cash.module.main.sendsms.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import java.util.List;

/**
 * 短信模板分类及模板
 */
public class SMSTemplateBean extends SerializableBean {
    private String cateName;
    private String templateName;
    private String templateContent;
    /**
     * Items are the same type as their parent, which lets one class describe both a category and
     * its templates; the send screen reads only one level down.
     */
    private List<SMSTemplateBean> templateList;

    public String getCateName() {
        return cateName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public List<SMSTemplateBean> getTemplateList() {
        return templateList;
    }
}
