/*
 * Sets up process-wide state when the application starts and exposes the Application object
 * statically. attachBaseContext installs MultiDex first. onCreate then stores the singleton and
 * installs a VM policy. It also sets up the logger, the OkGo HTTP client, the utility libraries,
 * an activity lifecycle callback and a reflective tweak of framework fields. Third-party services
 * (share, speech, push, keep-alive and crash reporting) start only through initSdks, which
 * onCreate does not call. Both static accessors return null until onCreate has run.
 */
package com.velriro.lxq.manager.cash.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.velriro.lxq.manager.cash.base.lifecycle.ActivityStackCallback;
import com.velriro.lxq.manager.cash.util.printer.bt.BtUtil;
import com.velriro.lxq.manager.cash.util.push.MyPushManager;
import com.velriro.lxq.manager.cash.util.push.keeplive.pixelacitivity.KeepManager;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class App extends Application {
    private static App instance;

    public static final App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so the secondary dex files are loaded before any code
        // in them is touched; super must come first so the base context exists.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any of the setup below, so getInstance and getContext are usable from
        // this point on.
        instance = this;
        // The policy is installed from a freshly built builder with no detections added to it.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // logger
        Logger.addLogAdapter(new AndroidLogAdapter());

        // okgo
        initOkGo();

        // sdk
        Utils.init(this);
        BtUtil.init(this);

        // activity lifecycle
        registerActivityLifecycleCallbacks(new ActivityStackCallback());

        // disable hidden api warning
        disableHiddenApiWarning();
    }

    /**
     * onCreate does not call this, so none of these services run until something calls it; crash
     * reporting is set up last.
     */
    public void initSdks() {
        // sharesdk
        MobSDK.init(this);

        //讯飞语音
        SpeechUtility.createUtility(App.this, "appid=" + "YOUR_IFLYTEK_APP_ID");

        //推送
        MyPushManager.getInstance().initPushService();
        KeepManager.getInstance().registerKeep(this);

        //bugly崩溃日志上传
        initCrashReport();
    }

    /**
     * Each reflective block fails on its own and only prints its stack trace, so a platform
     * without one of these classes, methods or fields does not stop startup.
     */
    private void disableHiddenApiWarning() {
        try {
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; the platform's
            // mHiddenApiWarningShown flag is then set to true on the object it returns.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // Null when /proc cannot be read or the file is empty.
        String processName = getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel("release");
        // Only a process whose name equals the package name uploads reports; a null name also
        // uploads, so processes with a differently named suffix do not.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // With print level NONE the interceptor passes requests through without logging them.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The lxq.api system property is read on every request. If it parses as an http or
                // https URL, the request's scheme, host and port are replaced with it, while path,
                // query and headers stay. When the property is missing or not parsable, parse
                // returns null and the request goes out as built. HttpUrl.port() gives 80 or 443
                // when the property names no port.
                HttpUrl api = HttpUrl.parse(System.getProperty("lxq.api", ""));
                if (api == null) {
                    return chain.proceed(request);
                }
                HttpUrl url = request.url().newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        // All three timeouts are 60 seconds.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        // Cookies are held only in memory, so they are gone when the process ends.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        // Response caching is off, and each failed request is retried up to three times by OkGo.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3);
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline. The file holds NUL-separated arguments, so
     * readLine returns everything up to the first newline, and trim strips the trailing NULs
     * because they sort below space. Returns null if the file is unreadable or empty (readLine
     * yields null). The reader is closed whenever it was opened.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }

        return null;
    }
}
