/*
 * Carries an int bindStatus and a string qcodeNo with plain accessors on SerializableBean; nothing
 * here limits which bindStatus values may be stored.
 */
package com.velriro.lxq.manager.cash.module.main.merchantcard.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class MerchantCardBindStatusBean extends SerializableBean {
    private int bindStatus;
    private String qcodeNo;

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getQcodeNo() {
        return qcodeNo;
    }

    public void setQcodeNo(String qcodeNo) {
        this.qcodeNo = qcodeNo;
    }
}
