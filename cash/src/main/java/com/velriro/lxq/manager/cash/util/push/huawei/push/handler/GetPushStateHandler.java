package com.velriro.lxq.manager.cash.util.push.huawei.push.handler;

import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;

/**
 * 查询PUSH服务状态回调接口
 */
public interface GetPushStateHandler extends ICallbackCode {
}
