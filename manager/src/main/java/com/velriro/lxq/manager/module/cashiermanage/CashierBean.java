package com.velriro.lxq.manager.module.cashiermanage;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 收银员
 */
public class CashierBean extends BaseBean {

    private String merId;
    private String realName;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
