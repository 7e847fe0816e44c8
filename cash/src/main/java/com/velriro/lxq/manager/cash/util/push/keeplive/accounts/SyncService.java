package com.velriro.lxq.manager.cash.util.push.keeplive.accounts;

import android.accounts.Account;
import android.app.Notification;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.push.getui.GeTuiPushService;
import com.huawei.hms.support.api.push.service.HmsMsgService;
import com.xiaomi.mipush.sdk.MessageHandleService;
import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.push.service.XMJobService;

/**
 * Hosts the sync adapter. Each sync the system runs restarts the push services below, which keeps
 * them running without the app being open.
 */
public class SyncService extends Service
{
    private static final String TAG = "SyncService";


    SyncAdapter syncAdapter;


    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // syncAdapter is created in onCreate, which always runs before onBind, so it is never null
        // here.
        return syncAdapter.getSyncAdapterBinder();
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        syncAdapter = new SyncAdapter(getApplicationContext(), true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            startForeground(0, new Notification.Builder(this).build());
        }
    }


    /**
     * onPerformSync runs on a worker thread that AbstractThreadedSyncAdapter owns, not on the main
     * thread.
     */
    static class SyncAdapter extends AbstractThreadedSyncAdapter
    {

        public SyncAdapter(Context context, boolean autoInitialize)
        {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult)
        {
            LogUtils.d("收到同步账户");
            //这里可以执行我们每次同步需要执行的操作

            try
            {
                // One try covers all five starts. The first exception skips the rest, and it is
                // only printed, so the sync still ends normally.
                getContext().startService(new Intent(getContext(), GeTuiPushService.class));
                getContext().startService(new Intent(getContext(), PushMessageHandler.class));
                getContext().startService(new Intent(getContext(), MessageHandleService.class));
                getContext().startService(new Intent(getContext(), XMJobService.class));
                getContext().startService(new Intent(getContext(), HmsMsgService.class));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
