package com.velriro.lxq.manager.exteranal.push;

import com.igexin.sdk.PushManager;
import com.velriro.lxq.manager.base.AppContext;
import android.text.TextUtils;
import com.squareup.okhttp.Request;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.exteranal.push.getuipush.GetuiPushIntentService;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.util.ArrayList;
import java.util.List;

public class PushManager2 {

    public static void init() {
        PushManager.getInstance().initialize(AppContext.getInstance(), null);
    }

    public static void register() {
        PushManager.getInstance().registerPushIntentService(AppContext.getInstance(), GetuiPushIntentService.class);
        MiPushClient.registerPush(AppContext.getInstance(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    private static final PushManager2 INSTANCE = new PushManager2();

    public static PushManager2 getInstance() {
        return INSTANCE;
    }

    public void register(OkHttpUtils okHttpUtils, final ResponseCallback callback, String shopId) {
        String clientId = PushManager.getInstance().getClientid(AppContext.getInstance());
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("shopId", shopId));
        params.add(new OkHttpUtils.Param("clientId", clientId));
        params.add(new OkHttpUtils.Param("pushChannel", "getui"));
        okHttpUtils.getPostDelegate().postAsyn("https://shopapi.merchant.example/v1/shoppush/save-basic-shop-push", params,
                new OkHttpUtils.ResultCallback<ResponseRoot>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        callback.onError(null, 201);
                    }

                    @Override
                    public void onResponse(ResponseRoot response) {
                        callback.onSuccess(response, 201);
                    }
                }, ResponseRoot.class, this);
    }
}
