/*
 * Downloads the province, city and area list on the service's worker thread and saves the reply's
 * result string through FileUtils. The request goes through the shared OkHttp client. The JSON
 * reply is parsed into ResponseRoot, and a result code of 1 with a non-null result object is the
 * only case that gets written. The requesting flag, set by the first intent and cleared in
 * onDestroy, makes later intents in the same service lifetime return without fetching.
 */
package com.velriro.lxq.manager.utils.cache;

import android.app.IntentService;
import android.content.Intent;

import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Fetches the province/city/area list and passes its result object to FileUtils under the name
 * "provinces-citys-areas.so".
 */
public class ProvinceCityAreaIntentService extends IntentService {
    // Set once a download has started; cleared when the service is destroyed.
    private boolean requesting;

    public ProvinceCityAreaIntentService() {
        super("ProvinceCityAreaIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService handles intents one at a time on a single worker thread, so any intent
        // after the first skips the download until the service is destroyed.
        if (requesting) return;
        requesting = true;
        String url = OkHttpUtils.getInstance().buildGetFormRequest("https://shopapi.example/v1/city/provinces-citys-areas-list?", null);
        Logger.getInstance().log("OkHttpUtils - getUrl---" + url);
        // max-age=0 asks HTTP caches to revalidate rather than serve a stored copy.
        Request.Builder builder = new Request.Builder()
                .addHeader("Cache-Control", "public, max-age=" + 0)
                .url(url);
        if (this != null) {
            builder.tag(this);
        }
        Request request = builder.build();
        Response response = null;
        try {
            // execute() blocks, which is acceptable here because onHandleIntent runs off the main
            // thread.
            response = OkHttpUtils.getClinet().newCall(request).execute();
        } catch (IOException e) {
            Logger.getInstance().log("网络异常---");
            return;
        }
        if (response == null || !response.isSuccessful()) {
            Logger.getInstance().log("--数据返回失败-");
            if (response != null) {
                try {
                    // Closing the body releases the connection; errors while closing are ignored.
                    response.body().close();
                } catch (Exception ignored) {
                }
            }
            return;
        }
        try {
            String sugar = response.body().string();
            Logger.getInstance().log("OkHttpUtils - 成功----" + sugar);
            Object root = OkHttpUtils.getInstance().getJSONObject(sugar, ResponseRoot.class);
            if (root == null) return;
            ResponseRoot r = (ResponseRoot) root;
            // Any code other than 1, such as 0, returns without writing, so the stored file is
            // left as it was.
            if (r.getResultCode() != 1) return;
            String resultObj = r.getResultObj();
            if (resultObj == null) return;
            FileUtils.mUtils.writeObjectSteam(getApplicationContext(), resultObj, "provinces-citys-areas.so");
        } catch (Exception e) {
            Logger.getInstance().log("--解析数据对象出错-");
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requesting = false;
    }
}
