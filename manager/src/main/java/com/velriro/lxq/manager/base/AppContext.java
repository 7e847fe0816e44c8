/*
 * Application subclass that keeps a static reference to itself. Only in the process whose name
 * matches the package name, it sets up the speech and crash SDKs, image loading through Glide and
 * OkHttp, the DBFlow database, bluetooth printer defaults, the activity stack and push. It also
 * holds app-wide mutable fields. Static helpers read the screen size and push client id from
 * preferences through AccountHelper, falling back to fixed values.
 */
package com.velriro.lxq.manager.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.velriro.lxq.manager.base.interfaces.ShopStatus;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;
import com.velriro.lxq.manager.exteranal.printer.utils.PrinterUtils;
import com.velriro.lxq.manager.exteranal.push.PushManager2;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.base.AccountHelper;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.appGeneratedDatabaseHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

/**
 * Description: 应用程序基类
 */
@SuppressLint("NewApi")
public class AppContext extends MultiDexApplication {

    public static int appMode = 1;


    /**
     * With debugMode false as declared, the StrictMode block in onCreate is skipped.
     */
    public static boolean debugMode = false;
    /**
     * These instance fields start with fixed values, and nothing in this class writes to them.
     */
    public boolean locationReady = false;
    public double latitude = 24.472139;
    public double longitude = 118.111288;
    public String currentShopName = "还未选择或创建店铺";
    public String areaCode = "361000";

    public ShopStatus appHelper;

    /**
     * Set at the start of onCreate. The static screen-size helpers read it, so they rely on
     * onCreate having run.
     */
    private static AppContext instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup, so code called during setup can already reach getInstance.
        instance = this;

        //第三方模块调用，（只在主进程初始化即可）
        final int pid = Process.myPid();
        String processName = AppTools.tools.getAppProcessName(pid, getApplicationContext());
        Logger.getInstance().info("process app name : " + processName);
        // The comparison ignores case, and a null process name counts as not main. Any other
        // process of the app skips all of the setup below.
        boolean isInMainProcess = processName != null && processName.equalsIgnoreCase(getPackageName());
        if (!isInMainProcess){
            Logger.getInstance().info("enter the service process!");
        }else {

            //debug mode
            if(AppContext.debugMode){
                // The thread policy logs disk and network access on the calling thread. The VM
                // policy logs and then kills the process when a SQLite object is leaked.
                if (Build.VERSION.SDK_INT >= 9) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                            .detectDiskReads()
                            .detectDiskWrites()
                            .detectNetwork()
                            .penaltyLog()
                            .build());
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                            .detectLeakedSqlLiteObjects()
                            .penaltyLog()
                            .penaltyDeath()
                            .build());
                }
            }

            //讯飞
            SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_IFLYTEK_APP_ID");
            //腾讯bugly
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

            ImageLoader.init();


            // Glide 通过 OkHttp 加载网络图片
            OkHttpUrlLoader.Factory glideFactory = new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().client());
            // Glide then loads GlideUrl inputs through the OkHttp client that OkHttpUtils
            // provides, rather than through its default loader.
            Glide.get(this).register(GlideUrl.class, InputStream.class, glideFactory);

            AccountHelper.INSTANCE.init();

            // Registers the generated database holder, which DBFlow needs before any database
            // access.
            FlowManager.init(new FlowConfig.Builder(this)
                    .addDatabaseHolder(appGeneratedDatabaseHolder.class)
                    .build());
            FlowManager.getConfig();

            MobclickAgent.setCheckDevice(false);
            MobclickAgent.setDebugMode(false); //关闭调试模式


            Context appContext = this.getApplicationContext();
            // Fills the static BtConstants fields with the saved printer address and the name
            // stored in the "bt" preferences, or an empty name if none is saved.
            BtConstants.deviceAddress = PrinterUtils.getDeviceAddress(appContext);
            SharedPreferences preferences = appContext.getSharedPreferences("bt", Context.MODE_PRIVATE);
            BtConstants.deviceName = preferences.getString("default_bluetooth_device_name", "");

            ActivityStack.init(this);
            //消息推送
            PushManager2.init();
            // Registration follows PushManager2.init on the line above.
            PushManager2.register();

            // MobTech SDK
            com.mob.MobSDK.init(this);
        }
    }

    public static AppContext getInstance(){
        return instance;
    }

    @Override
    public void onTerminate() {
        AccountHelper.INSTANCE.init();
        // commit writes synchronously, so the -1 under the key "erminate" is stored before
        // super.onTerminate runs.
        SharedPreferences.Editor editor = AccountHelper.INSTANCE.getPreferences(this).edit();
        editor.putInt("erminate",-1);
        editor.commit();
        super.onTerminate();
    }

    /*
     * L版本或更高版本
     */
    public static boolean isLollipopOrLater(){
        // True on API level 21 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    public final String getPushClientId(){
        // Asks the push SDK for its client id. If that is null or empty, it falls back to the
        // value saved under "GetuiPushClientId".
        String getuiClientId = PushManager.getInstance().getClientid(this);
        if(TextUtils.isEmpty(getuiClientId)){
            AccountHelper.INSTANCE.init();
            AccountHelper.INSTANCE.init();
            getuiClientId = AccountHelper.INSTANCE.getString(AccountHelper.INSTANCE.getPreferences(this),"GetuiPushClientId");
        }
        return getuiClientId;
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(){
        AccountHelper.INSTANCE.init();
        AccountHelper.INSTANCE.init();
        // A stored value of 0 or less gives 720: a stored 0 returns 720, while a stored 1080
        // returns 1080.
        int width = AccountHelper.INSTANCE.getInt(AccountHelper.INSTANCE.getPreferences(instance), "DZQ_SCREEN_WIDTH");
        return width > 0 ? width : 720;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(){
        AccountHelper.INSTANCE.init();
        AccountHelper.INSTANCE.init();
        // A stored value of 0 or less gives 1280; any positive stored height is returned
        // unchanged.
        int height = AccountHelper.INSTANCE.getInt(AccountHelper.INSTANCE.getPreferences(instance), "DZQ_SCREEN_HEIGHT");
        return height > 0 ? height : 1280;
    }

}
