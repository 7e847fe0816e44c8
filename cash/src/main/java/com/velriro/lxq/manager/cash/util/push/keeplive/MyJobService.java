/*
 * Schedules a periodic job that starts GeTuiPushService each time it runs, so push is started
 * again while the app is in the background.
 */
package com.velriro.lxq.manager.cash.util.push.keeplive;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velriro.lxq.manager.cash.util.push.getui.GeTuiPushService;

/**
 * 定时任务：每次执行都拉起推送服务
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    /**
     * A fixed id, so calling StartJob again replaces the scheduled job instead of adding another.
     */
    private static final int JOB_ID = 10;

    public static void StartJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context, MyJobService.class));
        // Period in milliseconds: 15 × 60 × 1000 = 900000, i.e. 15 minutes.
        builder.setPeriodic(15 * 60 * 1000);
        scheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // Any exception from starting the service, such as a background start being refused on
            // newer Android versions, is caught and only logged.
            startService(new Intent(this, GeTuiPushService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False means the work is finished when this method returns, so jobFinished is never
        // needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the scheduler not to retry a stopped run.
        return false;
    }
}
