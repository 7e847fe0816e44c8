/*
 * Receives push SDK callbacks and turns transparent messages into EventBus events, notifications
 * and, for delivery orders, automatic receipt printing. onReceiveMessageData sends a feedback
 * receipt first and processes the payload only if that call succeeded. The payload is read as
 * UTF-8 JSON and its resultObj becomes a PushBeanResult. msgType then picks a PushMessage subclass
 * that supplies the notification text, sound and target Intent. The service also stores the client
 * id issued by the SDK, and while alive it subscribes to EventBus to show printer-connection
 * errors as toasts.
 */
package com.velriro.lxq.manager.exteranal.push.getuipush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.FinishEvent;
import com.velriro.lxq.manager.event.MessageEvent;
import com.velriro.lxq.manager.event.RefreshEvent;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BluetoothEvent;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.exteranal.push.bean.CertPushMessage;
import com.velriro.lxq.manager.exteranal.push.bean.DefaultPushMessage;
import com.velriro.lxq.manager.exteranal.push.bean.DeliveryOrderPushMessage;
import com.velriro.lxq.manager.exteranal.push.bean.GeneralPushMessage;
import com.velriro.lxq.manager.exteranal.push.bean.MealOrderPushMessage;
import com.velriro.lxq.manager.exteranal.push.bean.PaymentPushMessage;
import com.velriro.lxq.manager.exteranal.push.bean.PushBeanResult;
import com.velriro.lxq.manager.exteranal.push.bean.PushMessage;
import com.velriro.lxq.manager.module.takeoutsettings.bean.OrderEvent;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 个推推送服务
 */
public class GetuiPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.getInstance().debug("onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean feedbackSent = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Logger.getInstance().debug("call sendFeedbackMessage = " + (feedbackSent ? "success" : "failed"));
        Logger.getInstance().debug("onReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid);
        // The payload is parsed only when it is non-null and the feedback call returned true;
        // otherwise only the log lines are written.
        if (payload == null) {
            Logger.getInstance().info("receiver payload = null");
        } else if (feedbackSent) {
            String data = new String(payload);
            Logger.getInstance().debug("receiver payload = " + data);
            if (payload != null && payload.length > 0) {
                String json = null;
                try {
                    // Decoded explicitly as UTF-8, while the logging copy above uses the platform
                    // default charset.
                    json = new String(payload, "UTF-8");
                    Logger.getInstance().debug("json-" + JSONObject.toJSONString(json));
                    // This outer envelope carries the PushBeanResult fields in its resultObj.
                    ResponseRoot recordBeans = JSONObject.parseObject(json, ResponseRoot.class);
                    if (recordBeans != null) {
                        Notification notification;
                        // Created before the checks but used only when a notification is actually
                        // built.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        //--推送通知类型标识对象
                        final PushBeanResult result = JsonUtils.toObject(recordBeans.getResultObj(), PushBeanResult.class);
                        // If resultObj cannot be converted, nothing further happens for this
                        // message.
                        if (result != null) {
                            int msgType = result.getMsgType();
                            int shopId = result.getShopId();

                            // A message passes when it targets the currently selected shop, or
                            // when it is a meal order (type 13), which passes for any shop.
                            if (shopId == AccountHelper.getInstance().getSelectedShopId(this) || msgType == 13) {
                                // A meal order for a user without order permission only posts
                                // MessageEvent(2); no notification is built.
                                if (msgType == 13
                                        && !AccountHelper.getInstance().hasOrderPermission(AppContext.getInstance())) {//角色权限判断
                                    EventBus.getDefault().post(new MessageEvent(2));
                                } else {
                                    // An empty noticeTitle falls back to a fixed default title.
                                    String title = TextUtils.isEmpty(result.getNoticeTitle()) ? "易店收款" : result.getNoticeTitle();
                                    builder.setContentTitle(title);

                                    // certStatus is read for every type but forwarded only in the
                                    // type 8 branch.
                                    int certStatus = result.getCertStatus();

                                    /*实例化通知消息对象*/
                                    PushMessage pushBeanObj = null;
                                    // Each branch picks the PushMessage that formats this type and
                                    // posts its events. Type 7 posts MessageEvent(1) and
                                    // RefreshEvent, 8 posts FinishEvent(2) with certStatus, 13
                                    // posts MessageEvent(2), 15 posts OrderEvent and 16 posts
                                    // nothing. Any other type uses DefaultPushMessage.
                                    switch (msgType) {
                                        //收款类型消息
                                        case 7:
                                            pushBeanObj = new PaymentPushMessage();
                                            EventBus.getDefault().post(new MessageEvent(1));
                                            EventBus.getDefault().post(new RefreshEvent());
                                            break;
                                        //注册类认证审核消息
                                        case 8:
                                            pushBeanObj = new CertPushMessage();

                                            FinishEvent event = new FinishEvent(2);
                                            event.status = certStatus;
                                            EventBus.getDefault().post(event);
                                            break;
                                        //报餐订单消息
                                        case 13:
                                            pushBeanObj = new MealOrderPushMessage();
                                            EventBus.getDefault().post(new MessageEvent(2));
                                            break;
                                        //代送订单消息
                                        case 15:
                                            pushBeanObj = new DeliveryOrderPushMessage();
                                            EventBus.getDefault().post(new OrderEvent());
                                            break;
                                        case 16:
                                            pushBeanObj = new GeneralPushMessage();
                                            break;
                                        default:
                                            pushBeanObj = new DefaultPushMessage();
                                    }

                                    //获取代送的订单
                                    if (msgType == 15 && AccountHelper.getInstance().isTakeOutPrintEnabled(context)
                                            && AccountHelper.getInstance().isAutoPrintEnabled(context)) {
                                        // Auto-printing runs only for delivery orders (type 15)
                                        // with both the takeout-print and auto-print settings on.
                                        // The order is fetched by goodsOrderNo because the push
                                        // result holds only the number, not the order body.
                                        String goodsOrderNo = result.getGoodsOrderNo();
                                        List<OkHttpUtils.Param> paramsList = new ArrayList();
                                        paramsList.add(new OkHttpUtils.Param("goodsOrderNo", goodsOrderNo));

                                        //创建get类型的请求
                                        String getUrl = OkHttpUtils.getInstance().buildGetFormRequest(
                                                "https://api.shop.example/v1/order/goods/goods-order-info?", paramsList);
                                        Logger.getInstance().debug("getUrl---" + getUrl);
                                        // With max-age=0, any cached response must be revalidated,
                                        // so the current order state is fetched.
                                        Request.Builder requestBuilder = new Request.Builder()
                                                .addHeader("Cache-Control", "public, max-age=0")
                                                .url(getUrl);

                                        //设置访问凭证
                                        String key = AccountHelper.getInstance().getToken(AppContext.getInstance());
                                        // The token header is added only when a token exists;
                                        // without one the request is still sent.
                                        if (!TextUtils.isEmpty(key)) {
                                            requestBuilder.addHeader("x-auth-token", key);
                                        }

                                        if (this != null) {
                                            requestBuilder.tag(this);
                                        }
                                        //创建Request
                                        Request request = requestBuilder.build();
                                        try {
                                            // Synchronous call, so the notification below is not
                                            // built until this request returns or fails.
                                            Response response = OkHttpUtils.getClinet().newCall(request).execute();

                                            if (response != null && response.isSuccessful()) {
                                                try {
                                                    String resultJson = response.body().string();
                                                    Logger.getInstance().debug("成功----" + resultJson);
                                                    ResponseRoot responseRoot = OkHttpUtils.getInstance().getJSONObject(resultJson, ResponseRoot.class);
                                                    if (responseRoot != null) {
                                                        // Printing needs resultCode 1, a non-null resultObj,
                                                        // a stored printer address in
                                                        // BtConstants.deviceAddress and the adapter in
                                                        // STATE_ON. If any check fails, the order is not
                                                        // printed and nothing is logged.
                                                        if (responseRoot.getResultCode() == 1 && responseRoot.getResultObj() != null) {
                                                            TakeOutOrderBean orderBean = OkHttpUtils.getInstance().getJSONObject(responseRoot.getResultObj(), TakeOutOrderBean.class);
                                                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                                            if (!TextUtils.isEmpty(BtConstants.deviceAddress) && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                                                                // Hands the order to BtService, whose
                                                                // action_print_good_order branch reads it back from
                                                                // the "data" extra as a TakeOutOrderBean.
                                                                Intent intent = new Intent(getApplicationContext(), BtService.class);
                                                                intent.setAction("action_print_good_order");
                                                                Bundle bundle = new Bundle();
                                                                bundle.putSerializable("data", orderBean);
                                                                intent.putExtras(bundle);
                                                                startService(intent);
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Errors while parsing the response or starting the
                                                    // print are only logged, and the notification is
                                                    // still shown.
                                                    Logger.getInstance().debug("--解析数据对象出错-");
                                                }
                                            } else {
                                                Logger.getInstance().debug("--数据返回失败-");
                                                // The body is closed on this unsuccessful path; the
                                                // success path consumes it with string().
                                                if (response != null) {
                                                    response.body().close();
                                                }
                                            }
                                        } catch (IOException e) {
                                            // A network failure skips printing but not the
                                            // notification.
                                            Logger.getInstance().debug("网络异常---");
                                        }
                                    }

                                    //通知文本内容
                                    builder.setContentText(pushBeanObj.getContent(result));

                                    //添加提示音
                                    Uri mssageSound = pushBeanObj.getSound(context);
                                    // A null sound from the PushMessage falls back to the system
                                    // default sound.
                                    if (mssageSound == null) {
                                        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                                    } else {
                                        builder.setSound(mssageSound);
                                    }

                                    //设置通知栏上小图标
                                    builder.setSmallIcon(R.mipmap.ic_launcher);

                                    //最终跳转地址
                                    Intent manIntent = new Intent();
                                    //执行
                                    pushBeanObj.fillIntent(result, context, manIntent);

                                    // NEW_TASK is needed because the activity is started from a
                                    // service context rather than an activity.
                                    manIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    manIntent.putExtra("isBackMain", AppTools.isBackground(context));

                                    // The current time cast to int is the request code, so each
                                    // notification gets its own PendingIntent. FLAG_CANCEL_CURRENT
                                    // replaces any existing one with the same code.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), manIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                                    builder.setContentIntent(pendingIntent);

                                    //发送时间
                                    builder.setWhen(System.currentTimeMillis());

                                    // The first value is the delay before vibrating; after that
                                    // the entries alternate 1000 ms on and 1000 ms off.
                                    builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                                    builder.setAutoCancel(true);

                                    //MIUI
                                    if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {
                                        // Raised priority applies only to one manufacturer's
                                        // devices, chosen by the lowercase Build.MANUFACTURER
                                        // string.
                                        builder.setPriority(Notification.PRIORITY_HIGH);
                                    }

                                    //创建通知
                                    notification = builder.build();

                                    //通知时震动
                                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                                    NotificationManager nc = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                                    //允许使用通知时发送
                                    if (AccountHelper.getInstance().isNotificationEnabled(AppContext.getInstance())) {
                                        // The time-based id makes each notification a new entry
                                        // instead of replacing the last one. Nothing is posted
                                        // when the notification setting is off, but the events and
                                        // printing above have already run.
                                        nc.notify((int) System.currentTimeMillis(), notification);
                                    }
                                }
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.getInstance().debug("----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.getInstance().info("onReceiveClientId -> clientid = " + clientid);
        // A non-empty id is stored under the current account key as GetuiPushClientId and
        // announced with a local broadcast; an empty id is ignored.
        if (!TextUtils.isEmpty(clientid)) {
            //保存获得的clientid
            AccountHelper.getInstance().putString(AccountHelper.getInstance().getAccountKey(context), "GetuiPushClientId", clientid);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.velriro.zjs.shopmanager.action.shop.getui"));
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // 接收个推设备在线状态通知
        // online 表示是否在线, true:在线 false:离线
        Logger.getInstance().debug("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy keep the subscriber methods below active
        // only while the service exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(MessageEvent event) {
    }

    /**
     * Runs on the main thread so the toast can be shown; only code 2 is displayed and other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        //打印机连接错误时显示
        if (event.code == 2) {
            ToastUtils.show(this, event.message);
        }
    }
}
