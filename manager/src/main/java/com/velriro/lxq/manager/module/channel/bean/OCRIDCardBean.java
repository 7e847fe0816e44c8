/*
 * Holds four strings, name, num, start_date and end_date, with snake_case field and accessor
 * names; each is null until set.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 身份证识别结果
 */
public class OCRIDCardBean extends BaseBean {
    private String name;
    private String num;
    /**
     * The dates stay as raw text; nothing here converts them to Date or checks their order.
     */
    private String start_date;
    private String end_date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
