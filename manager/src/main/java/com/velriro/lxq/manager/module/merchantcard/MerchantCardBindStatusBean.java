/*
 * Holds the bind-status reply; MerchantCardActivity treats bindStatus 1 as bound, showing qcodeNo,
 * and 2 as hiding the bind button.
 */
package com.velriro.lxq.manager.module.merchantcard;

import com.velriro.lxq.manager.bean.BaseBean;

public class MerchantCardBindStatusBean extends BaseBean {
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
