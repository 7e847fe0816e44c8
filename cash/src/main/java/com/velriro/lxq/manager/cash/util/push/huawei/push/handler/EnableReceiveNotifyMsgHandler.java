package com.velriro.lxq.manager.cash.util.push.huawei.push.handler;

import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;

/**
 * 接收通知消息回调接口
 */
public interface EnableReceiveNotifyMsgHandler extends ICallbackCode {
}
