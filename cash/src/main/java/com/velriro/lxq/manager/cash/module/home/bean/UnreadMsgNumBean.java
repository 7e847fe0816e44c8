/*
 * Wraps one int count, 0 unless filled by reflection or deserialization.
 */
package com.velriro.lxq.manager.cash.module.home.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class UnreadMsgNumBean extends SerializableBean {
    private int unreadMsgNum;

    public int getUnreadMsgNum() {
        return unreadMsgNum;
    }
}
