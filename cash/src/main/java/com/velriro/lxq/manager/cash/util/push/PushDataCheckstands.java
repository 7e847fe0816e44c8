/*
 * Handles push type 7 by opening BillDetailActivity with the order number under the "id" extra.
 * When voice broadcast is on, it also asks TtsIntentService to speak the text, adding a run of
 * leading commas unless the selected live-audio route is named "手机".
 */
package com.velriro.lxq.manager.cash.util.push;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailActivity;
import com.velriro.lxq.manager.cash.util.MobileInfoUtils;
import com.velriro.lxq.manager.cash.util.push.bean.PushBeanResult;

public class PushDataCheckstands extends PushDataImpl {

    private static final String TAG = "PushDataCheckstands";

    /**
     * 打开对应的交易详情
     */
    @Override
    public boolean toIntentParams(PushBeanResult pushBeanResult, Context context, Intent intent) {

        intent.setClass(context, BillDetailActivity.class);
        intent.putExtra("id", pushBeanResult.getOrderNumber());
        if (ShopManager.getInstance().isVoiceBroadcastOn()) {
            String pushText = this.getContentText(pushBeanResult);
            Intent ttsIntent = new Intent(context, TtsIntentService.class);
            String currAudioMode = getCurrAudioMode(context);
            // getCurrAudioMode returns null below API 16, and "手机".equals(null) is false, so such
            // devices always take the prefixed branch.
            if ("手机".equals(currAudioMode)) {
                ttsIntent.putExtra("ttstxt", pushText);
            } else {
                // Twelve full-width commas are placed before the text when the route name differs
                // from "手机", for example a different output device.
                String s = "，，，，，，，，，，，，";
                String moneyPush = s + pushText;
                ttsIntent.putExtra("ttstxt", moneyPush);
            }

            context.startService(ttsIntent);
        }
        return true;
    }

    /**
     * 获取当前播放设备
     */
    public static String getCurrAudioMode(Context context) {
        // Above 15 always means at least 16, so the inner check never fails once this one passes.
        // Each route is logged at error level before the selected live-audio route's name is
        // returned.
        if (Build.VERSION.SDK_INT > 15) {
            MediaRouter mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
            if (Build.VERSION.SDK_INT >= 16) {
                int count = mediaRouter.getRouteCount();
                for (int i = 0; i < count; i++) {
                    Log.e("RouteInfo", mediaRouter.getRouteAt(i).toString());
                }
                return mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO).getName().toString();
            }
        }
        return null;
    }

    @Override
    public Uri getgetSound(Context context) {
        return null;
    }

    @Override
    public String getContentText(PushBeanResult pushBeanResult) {
        String content = TextUtils.isEmpty(pushBeanResult.getTitle()) ? "" : pushBeanResult.getTitle();
        String brand = MobileInfoUtils.getManufacturer();
        // 仅魅族去掉结尾的中文感叹号！
        if (brand.equals("meizu")) {
            if (!TextUtils.isEmpty(content) && content.endsWith("！")) {
                return content.split("！")[0];
            }
        }
        return content;
    }
}
