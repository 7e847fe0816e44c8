/*
 * Registers the device for push with the Getui SDK and, on Xiaomi devices or Huawei devices with
 * Huawei push support, with that vendor's service as well, and switches those channels on or off.
 * bingClientId picks one push id for the current shop, preferring the stored vendor id and falling
 * back to the Getui client id, and posts it to the server. On success, dealPushData stores the
 * channel and id in ShopManager, first unbinding an earlier Getui id when the shop moves to a
 * vendor channel. getPushData maps a numeric push type to a PushData handler. All persistent state
 * lives in ShopManager.
 */
package com.velriro.lxq.manager.cash.util.push;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.push.getui.GeTuiPushService;
import com.velriro.lxq.manager.cash.util.push.getui.GetuiPushIntentService;
import com.velriro.lxq.manager.cash.util.push.huawei.HMSAgent;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

public class MyPushManager {
    public static final String TAG = "MyPushManager";

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static MyPushManager manager = new MyPushManager();

    public static MyPushManager getInstance() {
        return manager;
    }

    /**
     * 初始化推送服务：小米、华为手机额外初始化厂商推送，所有手机都初始化个推
     */
    public void initPushService() {
        // Xiaomi is checked first and needs no extra test, while Huawei also needs
        // isSupportHuaweiPush. Getui is initialised on every device, which is why bingClientId can
        // always fall back to the Getui client id.
        String manufacturer = MobileInfoUtils.getManufacturer();
        if ("xiaomi".equals(manufacturer)) {
            MiPushClient.registerPush(App.getInstance(), "YOUR_MIPUSH_APP_ID",
                    "YOUR_MIPUSH_APP_KEY");
        } else if (HMSAgent.Push.isSupportHuaweiPush()
                && "huawei".equals(manufacturer)) {
            HMSAgent.init(App.getInstance());
        }
        // 初始化个推推送
        PushManager.getInstance().initialize(App.getInstance(), GeTuiPushService.class);
        // 注册个推推送完成后广播接收服务
        PushManager.getInstance().registerPushIntentService(App.getInstance(),
                GetuiPushIntentService.class);
    }


    /**
     * 恢复推送服务
     */
    public void startPushService() {
        // Uses the same branching as initPushService, so only the vendor channel that was
        // initialised gets re-enabled.
        String manufacturer = MobileInfoUtils.getManufacturer();
        if (manufacturer.equals("xiaomi")) {
            MiPushClient.enablePush(App.getInstance());
        } else if (HMSAgent.Push.isSupportHuaweiPush() && manufacturer.equals("huawei")) {
            HMSAgent.Push.enableReceiveNormalMsg(true, null);
            HMSAgent.Push.enableReceiveNotifyMsg(true, null);
        }

        // Getui is turned on only when it is currently off, so repeated calls leave it unchanged.
        if (!PushManager.getInstance().isPushTurnedOn(App.getInstance())) {
            PushManager.getInstance().turnOnPush(App.getInstance());
        }
    }

    /**
     * 暂停推送服务
     */
    public void stopPushService() {
        String manufacturer = MobileInfoUtils.getManufacturer();
        if (manufacturer.equals("xiaomi")) {
            MiPushClient.disablePush(App.getInstance());
        } else if (HMSAgent.Push.isSupportHuaweiPush() && manufacturer.equals("huawei")) {
            HMSAgent.Push.enableReceiveNormalMsg(false, null);
            HMSAgent.Push.enableReceiveNotifyMsg(false, null);
        }

        // Mirrors startPushService: Getui is turned off only when it is currently on.
        if (PushManager.getInstance().isPushTurnedOn(App.getInstance())) {
            PushManager.getInstance().turnOffPush(App.getInstance());
        }
    }

    /**
     * 获取并绑定推送Id
     */
    public void bingClientId() {
        long shopId = ShopManager.getInstance().getShopId();
        // Without a positive shop id there is nothing to bind, so the method returns before
        // reading any push id or sending a request.
        if (shopId <= 0) {
            return;
        }

        String finalPushId = null;
        String finalPushChannel = null;

        // Example: on a Xiaomi device with no stored regId, the id becomes the Getui client id and
        // the channel becomes "getui". A Huawei device without HMS push support takes the else
        // branch directly.
        String manufacturer = MobileInfoUtils.getManufacturer();
        if ("xiaomi".equals(manufacturer)) {
            finalPushId = ShopManager.getInstance().getXiaomiRegId();
            finalPushChannel = "xiaomi";
            if (TextUtils.isEmpty(finalPushId)) {
                finalPushId = ShopManager.getInstance().getGetuiClientId();
                finalPushChannel = "getui";
            }
        } else if (HMSAgent.Push.isSupportHuaweiPush() && "huawei".equals(manufacturer)) {
            finalPushId = ShopManager.getInstance().getHuaweiToken();
            finalPushChannel = "huawei";
            if (TextUtils.isEmpty(finalPushId)) {
                finalPushId = ShopManager.getInstance().getGetuiClientId();
                finalPushChannel = "getui";
            }
        } else {
            finalPushId = ShopManager.getInstance().getGetuiClientId();
            finalPushChannel = "getui";
        }

        // If even the Getui client id is still empty, no request is sent, and this method does not
        // retry.
        if (!TextUtils.isEmpty(finalPushId)) {
            // These final copies exist because finalPushId and finalPushChannel are reassigned
            // above and so cannot be captured by the anonymous callback. shopId is never
            // reassigned and is captured directly.
            final String finalPushChannel1 = finalPushChannel;
            final String finalPushId1 = finalPushId;
            OkGo.<ResponseRoot>post("https://shopapi.merchant.example/v1/shoppush/save-basic-shop-push")
                    .params("shopId", shopId)
                    .params("clientId", finalPushId)
                    .params("phoneFactory", MobileInfoUtils.getMobileBrand())
                    .params("pushChannel", finalPushChannel)
                    .params("appPushType", "cashApp")
                    .execute(new JsonCallback<ResponseRoot>(false) {
                        @Override
                        public void onSuccess(Response<ResponseRoot> response) {
                            LogUtils.d("绑定推送Id成功");
                            // Local bookkeeping, including any unbind of the old Getui id, happens
                            // only after the server accepts the new binding.
                            dealPushData(finalPushId1, finalPushChannel1, shopId);
                        }

                        @Override
                        public void onError(Response<ResponseRoot> response) {
                            super.onError(response);
                            LogUtils.d("绑定推送Id失败");
                        }
                    });
        }
    }

    /**
     * 推送数据处理
     */
    private void dealPushData(String pushId, String pushChannel, long shopId) {
        //之前绑定的是个推、现在改用厂商通道时，解绑之前的个推Id
        String pushChanel = ShopManager.getInstance().getPushId();
        // The local pushChanel actually holds the stored push id. Unbinding requires all of these:
        // a stored id, a stored channel of "getui", a new channel other than "getui", and a
        // non-empty token for that vendor. Example: stored getui/abc with a new xiaomi binding and
        // a saved regId unbinds abc.
        if (!TextUtils.isEmpty(pushChanel)
                && "getui".equals(ShopManager.getInstance().getPushChannel())//与个推绑定时，走一次解绑
                && !pushChannel.equals("getui")
                && (
                ("huawei".equals(pushChannel) && !TextUtils.isEmpty(ShopManager.getInstance().getHuaweiToken()))
                        || ("xiaomi".equals(pushChannel) && !TextUtils.isEmpty(ShopManager.getInstance().getXiaomiRegId()))
        )
        ) {
            // The unbind runs asynchronously while the new id is stored just below. Its success
            // handler therefore usually finds the new id and leaves it in place.
            unBindPushId(ShopManager.getInstance().getPushId(), shopId);
        }
        // The channel and id are overwritten only when both are non-empty, so a partial result
        // never replaces a stored pair.
        if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(pushChannel)) {
            ShopManager.getInstance().setPushChannel(pushChannel);
            ShopManager.getInstance().setPushId(pushId);
        }

        Log.d(TAG, "是否华为手机：" + "huawei".equals(MobileInfoUtils.getManufacturer())
                + "\n华为推送token：" + ShopManager.getInstance().getHuaweiToken());

        Log.d(TAG, "推送通道：" + pushChannel + "\n推送token：" + pushId);
    }

    /**
     * 解绑推送Id
     */
    private void unBindPushId(String pushId, long shopId) {
        // An empty id means nothing was bound, so no request is made.
        if (TextUtils.isEmpty(pushId)) {
            Log.d(TAG, "推送解绑被取消");
            return;
        }

        OkGo.<ResponseRoot>post("https://shopapi.merchant.example/v1/shoppush/unbind-shop-push?")
                .params("shopId", shopId)
                .params("clientId", pushId)
                .execute(new JsonCallback<ResponseRoot>(false) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        Log.d(TAG, "推送解绑成功," + "推送通道：" + ShopManager.getInstance().getPushChannel()
                                + ",推送token:" + ShopManager.getInstance().getPushId());
                        // The stored pair is cleared only if it still equals the id that was
                        // unbound, so a binding saved after this request started is not erased.
                        if (pushId.equals(ShopManager.getInstance().getPushId())) {
                            ShopManager.getInstance().setPushChannel("");
                            ShopManager.getInstance().setPushId("");
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // Guards against a missing body so the error log itself cannot throw.
                        Log.d(TAG, "推送解绑异常：" + (response.body() == null ? null : response.body().resultMsg));
                    }
                });
    }

    /**
     * The EventBus posts are side effects of this lookup, so calling it twice for one push posts
     * the tags twice. contentType is read only for type 8.
     */
    public PushData getPushData(int pushType, int contentType) {
        PushData pushData = null;
        // Every type yields a handler, and unknown types get PushDataImpl. Types 7, 13, 15 and 8
        // also post TaggedValue tags on EventBus, and type 8 carries contentType as the value.
        // Types 16, 25 and 26 only pick a handler.
        switch (pushType) {
            case 7:
                pushData = new PushDataCheckstands();
                EventBus.getDefault().post(new TaggedValue<>("open_bill"));
                EventBus.getDefault().post(new TaggedValue<>("home_unread_msg"));
                break;
            case 13:
                pushData = new PushDataSystemNotice();
                EventBus.getDefault().post(new TaggedValue<>("home_unread_msg"));
                break;
            case 15:
                pushData = new PushDataTakeOut();
                EventBus.getDefault().post(new TaggedValue<>("good_order"));
                break;
            case 8:
                pushData = new PushDataCertificateExtend();
                TaggedValue taggedValue = new TaggedValue<>("channel_status");
                taggedValue.setValue(contentType);
                EventBus.getDefault().post(taggedValue);
                break;
            case 16:
                pushData = new PushDataAddCashier();
                break;
            case 25:
            // Both cancel types share one handler, and neither posts an event.
            case 26:
                pushData = new PushDataCancelPay();
                break;
            default:
                pushData = new PushDataImpl();
        }
        return pushData;
    }
}
