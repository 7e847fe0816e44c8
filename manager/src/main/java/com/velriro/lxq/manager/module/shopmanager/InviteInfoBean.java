/*
 * Holds one inviter code string, null until its setter runs.
 */
package com.velriro.lxq.manager.module.shopmanager;

import com.velriro.lxq.manager.bean.BaseBean;

public class InviteInfoBean extends BaseBean {

    private String inviterCode;

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }
}
