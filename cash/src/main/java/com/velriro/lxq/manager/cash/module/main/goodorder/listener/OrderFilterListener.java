/*
 * A single callback through which an implementer receives the chosen send-mode string.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.listener;

/**
 * 订单列表按配送方式筛选：""全部、merSend商家配送、selfGet到店自取
 */
public interface OrderFilterListener {
    void setSendMode(String sendMode);
}
