/*
 * Carries the speaker's binding state, its device serial number and its online state, all as
 * strings from the server. Read-only: it has getters and no setters.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 云音箱绑定状态
 */
public class WiFiSpeakerBindStatusBean extends SerializableBean {
    private String bindStatus;
    private String deviceSn;
    private String onlineStatus;

    public String getBindStatus() {
        return bindStatus;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }
}
