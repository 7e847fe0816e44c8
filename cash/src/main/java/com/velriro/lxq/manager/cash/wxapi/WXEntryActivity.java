/*
 * Receives WeChat's answer to an authorization request. The SDK reads the launching intent and
 * calls onResp. For a successful SendAuth answer, its code is exchanged over HTTP for the token
 * data, and the raw response body is posted on EventBus as a TaggedValue tagged "wechat_author".
 */
package com.velriro.lxq.manager.cash.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权成功后用 code 向微信换取 access_token、openid、unionid，结果以 "wechat_author" 事件交给 BonusActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        // Finishes right after dispatch; the HTTP callback still posts its event after this screen
        // has closed.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only successful auth answers go on; cancelled or denied answers and other answer types
        // are ignored.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            OkGo.<String>get("https://api.weixin.qq.com/sns/oauth2/access_token")
                    .params("appid", "YOUR_WECHAT_APP_ID")
                    .params("secret", "YOUR_WECHAT_APP_SECRET")
                    .params("code", ((SendAuth.Resp) resp).code)
                    .params("grant_type", "authorization_code")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TaggedValue<String> author = new TaggedValue<>("wechat_author");
                            author.setValue(response.body());
                            EventBus.getDefault().post(author);
                        }
                    });
        }
    }
}
