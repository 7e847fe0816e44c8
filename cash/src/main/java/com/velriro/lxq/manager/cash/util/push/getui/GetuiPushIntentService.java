/*
 * Receives Getui callbacks. A new client id is saved in ShopManager and then bound through
 * MyPushManager, and each transmitted message's payload is decoded as UTF-8 and passed to
 * showPush. showPush is also called by MiPushMessageReceiver, so both push services share one
 * path: parse the JSON into ResponseRoot<PushBeanResult>, ask MyPushManager for the PushData
 * matching the message type, and post a notification whose text, sound and tap target come from
 * that PushData. The static notifyId counter is shared by all calls and supplies both notification
 * ids and PendingIntent request codes.
 */
package com.velriro.lxq.manager.cash.util.push.getui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.push.MyPushManager;
import com.velriro.lxq.manager.cash.util.push.PushData;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

import java.nio.charset.Charset;

/**
 * 个推消息服务：保存并绑定 clientId；透传消息（resultObj 为 PushBeanResult）按类型生成通知
 */
public class GetuiPushIntentService extends GTIntentService {
    private static final String TAG = "GetuiPushIntentService";
    private static final String CHANNEL = "push";
    /**
     * Incremented before each use, so every notification and PendingIntent gets a new number.
     */
    private static int notifyId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.d(TAG, "onReceiveClientId -> clientid = " + clientid);
        // Empty ids are ignored; otherwise the id is saved before bingClientId is called.
        if (!TextUtils.isEmpty(clientid)) {
            ShopManager.getInstance().setGetuiClientId(clientid);
            MyPushManager.getInstance().bingClientId();
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Sends a feedback message with the task and message ids before the payload is handled.
        PushManager.getInstance().sendFeedbackMessage(context, msg.getTaskId(), msg.getMessageId(), 90001);
        if (msg.getPayload() != null) {
            showPush(context, new String(msg.getPayload(), Charset.forName("UTF-8")));
        }
    }

    /**
     * 透传消息（个推、小米）：按类型生成通知
     */
    public static void showPush(Context context, String json) {
        // Returns without a notification when the JSON does not parse or carries no resultObj.
        LogUtils.d(TAG, "receiver payload = " + json);
        ResponseRoot<PushBeanResult> root;
        try {
            root = new Gson().fromJson(json, new TypeToken<ResponseRoot<PushBeanResult>>() {
            }.getType());
        } catch (JsonParseException e) {
            LogUtils.e(TAG, e);
            return;
        }
        if (root == null || root.resultObj == null) {
            return;
        }
        PushBeanResult result = root.resultObj;
        // The PushData decides the notification content text, the sound and whether a tap opens a
        // page.
        PushData pushData = MyPushManager.getInstance().getPushData(result.getMsgType(), result.getCertStatus());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later a notification without a channel is not shown, so the channel is
        // created here before every notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.push_channel_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(result.getNoticeTitle()) ? context.getString(R.string.app_name) : result.getNoticeTitle())
                .setContentText(pushData.getContentText(result))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Uri sound = pushData.getgetSound(context);
        // A null sound from PushData falls back to the default notification sound.
        if (sound == null) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        } else {
            builder.setSound(sound);
        }
        // 点击通知打开的页面；没有目标页面的消息只显示通知
        Intent intent = new Intent();
        // A content intent is attached only when toIntentParams fills in a target and returns
        // true.
        if (pushData.toIntentParams(result, context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code;
            // FLAG_IMMUTABLE is added on M and later.
            int flags = PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            // For the first message with a target, the PendingIntent request code is 1 and the
            // notification id below is 2, so the numbers never clash.
            builder.setContentIntent(PendingIntent.getActivity(context, ++notifyId, intent, flags));
        }
        manager.notify(++notifyId, builder.build());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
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
}
