/*
 * Reports a token state to the callback synchronously, without any request: -1 when AccountHelper
 * returns a null or empty Huawei client id for the app context, 0 otherwise.
 */
package com.velriro.lxq.manager.exteranal.push.huawei.token;

import android.text.TextUtils;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.exteranal.push.huawei.token.callback.HuaweiTokenCallback;

public class HuaweiPushHelper {
    public void requestToken(HuaweiTokenCallback callback) {
        callback.onTokenState(TextUtils.isEmpty(AccountHelper.getHuaweiClientId(AppContext.getInstance())) ? -1 : 0);
    }
}
