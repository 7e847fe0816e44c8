/*
 * Holder with one public, mutable String field named payload and no methods.
 */
package com.velriro.lxq.manager.mqtt;

/**
 * MQTT推送的消息体
 */
public class MessagePayload {

    public String payload;
}
