package com.velriro.lxq.manager.cash.util.push.huawei.push.handler;

import com.velriro.lxq.manager.cash.util.push.huawei.common.handler.ICallbackCode;

/**
 * 删除token回调接口
 */
public interface DeleteTokenHandler extends ICallbackCode {
}
