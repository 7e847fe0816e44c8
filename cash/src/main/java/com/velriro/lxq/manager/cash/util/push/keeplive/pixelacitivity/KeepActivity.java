package com.velriro.lxq.manager.cash.util.push.keeplive.pixelacitivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.push.getui.GeTuiPushService;
import com.velriro.lxq.manager.cash.util.push.keeplive.MyJobService;
import com.velriro.lxq.manager.cash.util.push.keeplive.accounts.AccountHelper;
import com.huawei.hms.support.api.push.service.HmsMsgService;
import com.xiaomi.mipush.sdk.MessageHandleService;
import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.push.service.XMJobService;

/**
 * 1像素的activity，用于提高进程优先级
 */

public class KeepActivity extends Activity
{
    private final String TAG = KeepActivity.class.getSimpleName();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //1像素
        //获取当前Activity所在的窗体
        Window window = getWindow();
        //设置Activity的大小
        WindowManager.LayoutParams params = window.getAttributes();
        // This assignment replaces all existing window flags. Touches pass through, so the tiny
        // window never blocks input.
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSPARENT;
        params.width = 1;
        params.height = 1;
        //放在左上角
        params.x = 0;
        params.y = 0;


        //将Activity加入到管理类中
        KeepManager.getInstance().setKeep(this);
        mHandler = new Handler();
        // The first run is posted at once on the main thread. Every run posts itself again, so it
        // repeats until onDestroy removes it.
        mHandler.post(mRunnable);
    }

    private Handler mHandler;
    private Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            LogUtils.d("KeepActivity还在运行");


            try
            {
                // From O on, starting these services with startService in the background throws.
                // Services started this way must call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    startForegroundService(new Intent(KeepActivity.this, GeTuiPushService.class));
                    // If any start throws, the remaining starts are skipped. The account and job
                    // steps below still run.
                    startForegroundService(new Intent(KeepActivity.this, PushMessageHandler.class));
                    startForegroundService(new Intent(KeepActivity.this, MessageHandleService.class));
                    startForegroundService(new Intent(KeepActivity.this, XMJobService.class));
                    startForegroundService(new Intent(KeepActivity.this, HmsMsgService.class));
                }
                else
                {
                    startService(new Intent(KeepActivity.this, GeTuiPushService.class));
                    startService(new Intent(KeepActivity.this, PushMessageHandler.class));
                    startService(new Intent(KeepActivity.this, MessageHandleService.class));
                    startService(new Intent(KeepActivity.this, XMJobService.class));
                    startService(new Intent(KeepActivity.this, HmsMsgService.class));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            AccountHelper.addAccount(KeepActivity.this);
            AccountHelper.autoSync();


            // JobScheduler needs LOLLIPOP (API 21) or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                MyJobService.StartJob(KeepActivity.this);
            }
            // 1 * 60 * 1000 = 60000 ms, so the loop runs once a minute.
            mHandler.postDelayed(mRunnable, 1 * 60 * 1000);
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
    }
}
