package com.velriro.lxq.manager.event;

/**
 * 刷新收款流水，type 为 1 时列表重新加载
 */
public class RefreshEvent {
    public int type = 1;
}
