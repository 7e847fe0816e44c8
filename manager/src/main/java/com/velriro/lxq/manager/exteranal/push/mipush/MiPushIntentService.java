/*
 * Handles one pass-through push payload on the IntentService worker thread and turns it into app
 * events and a system notification. The "content" extra is parsed as a ResponseRoot, and its
 * resultObj becomes a PushBeanResult. Only messages for the selected shop, or school notices (type
 * 13), go further. Each message type posts its own EventBus events and picks a BasePushBean, which
 * supplies the notification text, sound and tap intent. For take-out orders (type 15), when
 * auto-receive and auto-print are both on, the order details are fetched synchronously with OkHttp
 * and passed to BtService for Bluetooth printing before the notification is shown. Between
 * onCreate and onDestroy the service is registered with EventBus, and it shows BluetoothEvent
 * messages as toasts.
 */
package com.velriro.lxq.manager.exteranal.push.mipush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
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
import com.velriro.lxq.manager.exteranal.push.bean.BasePushBean;
import com.velriro.lxq.manager.exteranal.push.bean.CashierPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.CertPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.DefaultPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.PaymentPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.PushBeanResult;
import com.velriro.lxq.manager.exteranal.push.bean.SchoolNoticePushBean;
import com.velriro.lxq.manager.exteranal.push.bean.TakeOutPushBean;
import com.velriro.lxq.manager.module.takeoutsettings.bean.OrderEvent;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理小米推送的透传消息
 */
public class MiPushIntentService extends IntentService {

    /**
     * The name is given to IntentService's worker thread, and onHandleIntent runs there one intent
     * at a time, so the blocking HTTP call below stays off the main thread.
     */
    public MiPushIntentService() {
        super("MiPushIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(intent == null){
            return;
        }
        // content is the raw pass-through JSON that MiPushMessageReceiver puts under this key.
        // Missing or empty content ends the call with nothing shown.
        String content = intent.getStringExtra("content");
        String regId = intent.getStringExtra("regId");
        if (!TextUtils.isEmpty(content)) {
            Context mContext = AppContext.getInstance();
            // toJSONString on a String logs it as a quoted, escaped JSON string, not as the parsed
            // object.
            Logger.getInstance().log("json-" + JSONObject.toJSONString(content));
            ResponseRoot responseRoot = JSONObject.parseObject(content, ResponseRoot.class);
            if(responseRoot == null){
                return;
            }
            int icon = R.mipmap.ic_launcher;
            Notification notify;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            // The payload is nested: the outer ResponseRoot carries the push fields in resultObj.
            // A null conversion drops the message silently.
            PushBeanResult r = JsonUtils.toObject(responseRoot.getResultObj(), PushBeanResult.class);
            if(r == null){
                return;
            }
                int msgType = r.getMsgType();
                // With selected shop 5, a type 7 message for shop 7 is dropped without events or
                // notification. A type 13 message passes whatever its shopId is.
                if (r.getShopId() == AccountHelper.getInstance().getSelectedShopId(this) || msgType == 13) { //如果是当前店铺消息或者是校园通知 才进行处理
                    // A school notice with notices turned off still posts MessageEvent(2) but
                    // shows no notification.
                    if(msgType == 13 && !AccountHelper.getInstance().isSchoolNoticeEnabled(AppContext.getInstance())){
                        EventBus.getDefault().post(new MessageEvent(2));
                        return;
                    }
                    int certStatus = r.getCertStatus();
                    BasePushBean pushBean;
                    // Types 7, 8, 13 and 15 post events before the notification is built. Type 16
                    // and unknown types only choose a bean, and unknown types fall back to
                    // DefaultPushBean.
                    switch (msgType) {
                        case 7:
                            pushBean = new PaymentPushBean();
                            EventBus.getDefault().post(new MessageEvent(1));
                            EventBus.getDefault().post(new RefreshEvent());
                            break;
                        case 8:
                            pushBean = new CertPushBean();
                            // certStatus travels inside the FinishEvent, so subscribers get the
                            // review result without parsing the push.
                            FinishEvent finishEvent = new FinishEvent(2);
                            finishEvent.status = certStatus;
                            EventBus.getDefault().post(finishEvent);
                            break;
                        case 13:
                            pushBean = new SchoolNoticePushBean();
                            EventBus.getDefault().post(new MessageEvent(2));
                            break;
                        case 15:
                            pushBean = new TakeOutPushBean();
                            EventBus.getDefault().post(new OrderEvent());
                            break;
                        case 16:
                            pushBean = new CashierPushBean();
                            break;
                        default:
                            pushBean = new DefaultPushBean();
                            break;
                    }
                    // The order lookup and print happen only when auto-receive and auto-print are
                    // both enabled; otherwise a type 15 message only notifies.
                    if (msgType == 15){
                        if (AccountHelper.getInstance().isAutoReceive(mContext)){
                            if (AccountHelper.getInstance().isAutoPrint(mContext)){
                                String goodsOrderNo=r.getGoodsOrderNo();
                                List<OkHttpUtils.Param> pa=new ArrayList<>();
                                pa.add(new OkHttpUtils.Param("goodsOrderNo",goodsOrderNo));
                                // The goodsOrderNo parameter is appended to the order-info base
                                // URL to form a GET request.
                                String getUrl = OkHttpUtils.getInstance().buildGetFormRequest("https://shopapi.example/v1/order/goods/goods-order-info?", pa);
                                Logger.getInstance().log("getUrl---"+getUrl);
                                // max-age=0 makes HTTP caches revalidate, so the order data comes
                                // from the server.
                                Request.Builder builder1 = new Request.Builder().addHeader("Cache-Control", "public, max-age=0").url(getUrl);
                                // The auth header is added only when a token is stored; without
                                // one the request goes out unauthenticated.
                                String userToken= AccountHelper.getInstance().getToken(AppContext.getInstance());
                                if (!TextUtils.isEmpty(userToken)){
                                    builder1.addHeader("x-auth-token",userToken);
                                }
                                if(this != null){
                                    builder1.tag(this);
                                }
                                Request request=builder1.build();
                                try {
                                    // execute() blocks until the response arrives. An IOException
                                    // is logged, and the notification is still posted afterwards.
                                    Response response=OkHttpUtils.getClinet().newCall(request).execute();
                                    if (response!=null&&response.isSuccessful()){
                                        try {
                                            // string() reads the whole body and closes it.
                                            String result=response.body().string();
                                            Logger.getInstance().log("成功----"+result);
                                            Object o=OkHttpUtils.getInstance().getJSONObject(result, ResponseRoot.class);
                                            if (o!=null){
                                                ResponseRoot responseRootGood= (ResponseRoot) o;
                                                // Only resultCode 1 with a non-null resultObj leads
                                                // to printing; any other answer just falls through
                                                // to the notification.
                                                if (responseRootGood.getResultCode()==1&&responseRootGood.getResultObj()!=null){
                                                    //进行打印
                                                    TakeOutOrderBean takeOutOrderBean=OkHttpUtils.getInstance().getJSONObject(responseRootGood.getResultObj(),TakeOutOrderBean.class);
                                                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                                    // Printing needs a device name recorded in
                                                    // BtConstants.deviceAddress and the adapter
                                                    // switched on. Otherwise the order is not printed
                                                    // and no error is raised.
                                                    if (!TextUtils.isEmpty(BtConstants.deviceAddress)&&mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                                                        // BtService gets the order as a Serializable extra
                                                        // under "data" with the action string
                                                        // "action_print_good_order", so the two sides must
                                                        // agree on both keys.
                                                        Intent printIntent=new Intent(getApplicationContext(),BtService.class);
                                                        printIntent.setAction("action_print_good_order");
                                                        Bundle b=new Bundle();
                                                        b.putSerializable("data",takeOutOrderBean);
                                                        printIntent.putExtras(b);
                                                        startService(printIntent);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any exception while parsing or starting the print is
                                            // swallowed here, and the notification below is still
                                            // built.
                                            Logger.getInstance().log("--解析数据对象出错-");
                                        }
                                    }else {
                                        Logger.getInstance().log("--数据返回失败-");
                                        // On a non-successful response the body is closed so the
                                        // connection is released.
                                        if (response!=null){
                                            response.body().close();
                                        }
                                    }
                                } catch (IOException e) {
                                    Logger.getInstance().log("网络异常---");
                                }

                            }
                        }
                    }

                    // An empty notice title falls back to the fixed app title.
                    String contentTitle = TextUtils.isEmpty(r.getNoticeTitle()) ? "在街上收银" : r.getNoticeTitle();
                    builder.setContentTitle(contentTitle);
                    builder.setContentText(pushBean.getContentText(r));
                    // A bean without its own sound gets the system default sound.
                    Uri sound = pushBean.getSound(mContext);
                    if (sound == null) {
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                    } else {
                        builder.setSound(sound);
                    }
                    builder.setSmallIcon(icon);
                    Intent i = new Intent();
                    // The bean sets the target activity and its extras. The flags and isBackMain
                    // added next apply to every type.
                    pushBean.setupIntent(r, mContext, i);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // isBackMain records whether the app was in the background when the push
                    // arrived, not when the notification is tapped.
                    i.putExtra("isBackMain", AppTools.isBackground(mContext));
                    // Using the current time, cut to int, as the request code keeps each
                    // notification's PendingIntent separate. FLAG_CANCEL_CURRENT replaces any
                    // earlier one with the same code.
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                            (int) System.currentTimeMillis(),
                            i,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(contentIntent);
                    builder.setWhen(System.currentTimeMillis());
                    // The pattern alternates wait and vibrate: wait 1s, vibrate 1s, pause 1s,
                    // vibrate 1s, pause 1s.
                    builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                    builder.setAutoCancel(true);
                    builder.setPriority(Notification.PRIORITY_HIGH);
                    notify = builder.build();
                    // DEFAULT_VIBRATE is added to the built notification's defaults, next to
                    // DEFAULT_SOUND when that was chosen. The notification id below also comes
                    // from the current time, so a new message does not replace an earlier one.
                    notify.defaults |= Notification.DEFAULT_VIBRATE;
                    ((NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), notify);
                }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // IntentService stops itself when its queue is empty, so this registration lasts only
        // while intents are being handled. onDestroy unregisters it to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(MessageEvent messageEvent) {

    }

    /**
     * Runs on the main thread so the toast can be shown. Only action 2 shows its message; other
     * actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        int action = event.action;
        if (action == 2) {
            ToastUtils.show(this,event.message);
        }
    }

}
