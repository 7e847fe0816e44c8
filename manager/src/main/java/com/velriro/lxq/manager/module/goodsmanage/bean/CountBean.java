/*
 * Holds a single count that arrives as a String, so callers display it as-is or parse it first.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class CountBean extends BaseBean {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
