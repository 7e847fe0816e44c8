package com.velriro.lxq.manager.cash.util.push.huawei.push.handler;

import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;

/**
 * 获取token回调接口
 */
public interface GetTokenHandler extends ICallbackCode {
}
