/*
 * Callback that receives the integer result code of a Huawei push request.
 */
package com.velriro.lxq.manager.cash.util.push.huawei.common.handler;

/**
 * 华为推送请求的结果回调
 */
public interface ICallbackCode {
    void onResult(int rst);
}
