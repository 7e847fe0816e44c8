package com.velriro.lxq.manager.cash.util.push.huawei.push.handler;

import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;

/**
 * 接收透传消息回调接口
 */
public interface EnableReceiveNormalMsgHandler extends ICallbackCode {
}
