package com.velriro.lxq.manager.cash.util.push.huawei.push.handler;

import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;

/**
 * 查询协议签署情况回调接口
 */
public interface QueryAgreementHandler extends ICallbackCode {
}
