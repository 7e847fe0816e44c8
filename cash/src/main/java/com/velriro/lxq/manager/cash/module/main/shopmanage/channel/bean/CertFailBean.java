/*
 * Carries one channel's certification failure: the channel code and name, a failure reason code
 * and a readable remark, all plain strings with no logic.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class CertFailBean extends SerializableBean {

    /**
     * chunnelCode    通道代码
     * chunnelName    通道名称
     * failSelDetail  失败原因代码
     * authenRemark   失败原因描述
     */

    private String chunnelCode;
    private String chunnelName;
    private String failSelDetail;
    /**
     * failSelDetail and authenRemark are set separately; nothing here keeps the code and its text
     * consistent.
     */
    private String authenRemark;//失败原因 remarks

    public String getChunnelCode() {
        return chunnelCode;
    }

    public void setChunnelCode(String chunnelCode) {
        this.chunnelCode = chunnelCode;
    }

    public String getChunnelName() {
        return chunnelName;
    }

    public void setChunnelName(String chunnelName) {
        this.chunnelName = chunnelName;
    }

    public String getFailSelDetail() {
        return failSelDetail;
    }

    public void setFailSelDetail(String failSelDetail) {
        this.failSelDetail = failSelDetail;
    }

    public String getAuthenRemark() {
        return authenRemark;
    }

    public void setAuthenRemark(String authenRemark) {
        this.authenRemark = authenRemark;
    }
}
