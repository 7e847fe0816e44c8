/*
 * Builds the settings screen, which has four notification switches, a cache row, a version row and
 * a logout action. Each switch starts from a value read through AccountHelper and writes its
 * changes back to the AccountHelper prefs. A background task adds up the size of two photo folders
 * and hands the text to cacheHandler, which updates the size label on its own thread. Clearing the
 * cache runs on a ThreadUtils worker, which posts back to the same handler when it finishes.
 * Logout posts device and push details to the server, and local login state is cleared only when
 * requestCallback sees a success code.
 */
package com.velriro.lxq.manager.module.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.update.UpdateChecker;
import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.NameGenerator;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 设置中心
 */
public class SettingActivity extends AbsAppCompatActivity {

    private ImageButton backButton;
    private TextView titleView, fileSizeView, versionView;
    private RelativeLayout relayCache,//缓存
            relayVersionUpdate;//版本升级
    private SwitchButton noticePushSwitch,//通知推送开关
            noPicSwitch,//无图模式
            ttsSwitch,//接单提示
            orderTtsSwitch,//新单提示
            pushDetailSwitch;//信息推送详情开关
    /**
     * Assigned in initEvent. The cache-clearing task reads it, so a click on the cache row depends
     * on initEvent having run first.
     */
    private AppContext appContext;
    /**
     * Byte total counted in the "cache" and "Camera" photo folders. It stays 0 until the
     * background count finds data, is reset to 0 after a clear, and decides whether a click on the
     * cache row does any work.
     */
    private long cacheSize = 0;

    /**
     * Runs results on the handler's thread. The clearing worker sends what 0 when it finishes, and
     * onPostExecute sends what 1 with the formatted size string in obj. Returning false lets the
     * Handler process the message as well, as Handler.Callback defines.
     */
    private DelayHandler cacheHandler = new DelayHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Resets the counter so that a second click on the cache row shows "暂无缓存！"
                    // instead of clearing again.
                    cacheSize = 0;
                    fileSizeView.setText("0K");
                    ToastUtils.show(context, "清理缓存成功！");
                    dismissDialog();
                    break;
                case 1:
                    fileSizeView.setText("" + msg.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.common_left_one);
        backButton.setImageResource(R.drawable.ic_back_black);
        titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText("设置");

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // One dialog is shared: the cache click replaces this message with "清理中..." before showing
        // it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("检查更新......");

        noticePushSwitch = (SwitchButton) findViewById(R.id.sbtn_notice_push);
        ttsSwitch = (SwitchButton) findViewById(R.id.sbtn_receipt_push);
        orderTtsSwitch = (SwitchButton) findViewById(R.id.sbtn_order_push);
        pushDetailSwitch = (SwitchButton) findViewById(R.id.sbtn_push_detail);

        // 无图
        noPicSwitch = (SwitchButton) findViewById(R.id.sliBtn_noPic);

        // The switches get their starting values before initListener attaches change listeners, so
        // these setChecked calls do not write the prefs back.
        AccountHelper.init();
        noticePushSwitch.setChecked(AccountHelper.isNoticePushOn(context));
        AccountHelper.init();
        ttsSwitch.setChecked(AccountHelper.isTtsOpen(context));
        AccountHelper.init();
        orderTtsSwitch.setChecked(AccountHelper.isOrderTtsOpen(context));
        AccountHelper.init();
        pushDetailSwitch.setChecked(AccountHelper.isPushDetailOpen(context));

        relayCache = (RelativeLayout) findViewById(R.id.relay_cache);
        relayVersionUpdate = (RelativeLayout) findViewById(R.id.relay_version_update);
        fileSizeView = (TextView) findViewById(R.id.tv_filesize);
        versionView = (TextView) findViewById(R.id.tv_version);
        // Puts the app's version name into the version_name string resource format.
        versionView.setText(getString(R.string.version_name, AppTools.tools.getVersionName(context)));
    }

    /**
     * Must run after initData, which looks up every view used here. Each switch saves its new
     * state under its own key, and commit() writes it before returning.
     */
    @Override
    public void initListener() {
        // 通知推送开关
        noticePushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AccountHelper.init();
                AccountHelper.getPrefs(context).edit()
                        .putBoolean("is_notice_push", isChecked)
                        .commit();
            }
        });

        // 接单推送开关
        ttsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AccountHelper.init();
                AccountHelper.getPrefs(context).edit()
                        .putBoolean("is_tts_open", isChecked)
                        .commit();
            }
        });

        // 推单提示开关
        orderTtsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AccountHelper.init();
                AccountHelper.getPrefs(context).edit()
                        .putBoolean("is_order_tts_open", isChecked)
                        .commit();
            }
        });

        // 信息推送详情开关
        pushDetailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AccountHelper.init();
                AccountHelper.getPrefs(context).edit()
                        .putBoolean("is_push_detail", isChecked)
                        .commit();
            }
        });

        // One listener instance serves both rows and tells them apart by view id.
        SettingClickListener clickListener = new SettingClickListener();
        //缓存
        relayCache.setOnClickListener(clickListener);
        //版本升级
        relayVersionUpdate.setOnClickListener(clickListener);
    }

    @Override
    public void initEvent() {
        appContext = (AppContext) getApplicationContext();

        // Counts folder sizes off the main thread; onPostExecute then runs on the main thread with
        // the total.
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                long size = 0;
                size += FileUtils.mUtils.getDirSize(NameGenerator.
                        mUtils.getTempSDPhotoPath("cache", appContext));
                size += FileUtils.mUtils.getDirSize(NameGenerator.
                        mUtils.getTempSDPhotoPath("Camera", appContext));
                return size;
            }

            @Override
            protected void onPostExecute(Long size) {
                super.onPostExecute(size);
                // A zero total leaves cacheSize unchanged. For example, after a clear both folders
                // add up to 0, so the field stays at the 0 that the clear set.
                if (size > 0) {
                    cacheSize = size;
                }

                String result = FileUtils.mUtils.getFileSize(cacheSize);

                // Drops any size update that is still pending, so the label only shows the newest
                // count.
                cacheHandler.removeMessages(1);
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 1;
                cacheHandler.sendMessage(msg);
            }
        }.execute();
    }

    final class SettingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //缓存
                case R.id.relay_cache:
                    // The count covers only the "cache" and "Camera" folders, so a "CropImg"
                    // folder that holds files does not on its own enable clearing.
                    if (cacheSize > 0) {
                        if (null != loadingDialog) {
                            loadingDialog.setMessage("清理中...");
                            loadingDialog.show();
                        }
                        ThreadUtils.getInstance();
                        ThreadUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                // 清理图片缓存
                                ImageLoader.clearMemory();
                                // Glide's disk-cache clear has to run off the main thread, which
                                // is one reason all of this work runs on a ThreadUtils worker.
                                Glide.get(AppContext.getInstance()).clearDiskCache();
                                FileUtils.mUtils.deleteDirectory(NameGenerator.
                                        mUtils.getTempSDPhotoPath("cache", appContext));
                                FileUtils.mUtils.deleteDirectory(NameGenerator.
                                        mUtils.getTempSDPhotoPath("Camera", appContext));
                                FileUtils.mUtils.deleteDirectory(NameGenerator.
                                        mUtils.getTempSDPhotoPath("CropImg", appContext));
                                ShareSDK.removeCookieOnAuthorize(true);
                                ShareSDK.deleteCache();
                                // Signals the handler, which resets the size, shows the success
                                // toast and closes the dialog.
                                cacheHandler.sendEmptyMessage(0);
                            }
                        });
                    } else {
                        ToastUtils.show(appContext, "暂无缓存！");
                    }
                    break;
                //版本升级
                case R.id.relay_version_update:
                    new UpdateChecker().check(SettingActivity.this, true);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends a logout request with the phone number, the push client id and device details. The
     * response goes to requestCallback, which alone decides whether the user is logged out
     * locally.
     */
    public void onClickExitAPP(View view) {
        // 获取推送id
        String vendor = Build.MANUFACTURER.toLowerCase();
        String userId = null;
        if ("xiaomi".equals(vendor)) {
            AccountHelper.init();
            userId = AccountHelper.getXiaomiClientId(AppContext.getInstance());
        } else if ("huawei".equals(vendor)) {
            AccountHelper.init();
            userId = AccountHelper.getHuaweiClientId(AppContext.getInstance());
        } else {
            userId = AppContext.getInstance().getPushClientId();
        }

        String url = "https://shopapi.example/v1/login-out?";
        List<OkHttpUtils.Param> params = new ArrayList<>();
        AccountHelper.init();
        // 用户手机号码
        String phone = AccountHelper.getPhone(context);
        params.add(new OkHttpUtils.Param("phone", phone));
        params.add(new OkHttpUtils.Param("clientId", userId));
        // The id type is always sent as the fixed value "6".
        params.add(new OkHttpUtils.Param("clientIdType", "6"));
        // 以下为一些用户信息
        // 手机厂商
        String factoryStr = Build.BRAND.toLowerCase();
        // 手机型号
        String modelStr = Build.MODEL;
        // 手机系统
        String osVersionStr = Build.VERSION.RELEASE;
        // 屏幕分辨率
        DisplayMetrics dm = ScreenUtils.getDisplayMetrics(context);
        // Height comes first, so a 1080×1920 portrait screen gives "1920X1080".
        String screenStr = dm.heightPixels + "X" + dm.widthPixels;
        params.add(new OkHttpUtils.Param("phoneFactory", factoryStr));
        params.add(new OkHttpUtils.Param("model", modelStr));
        params.add(new OkHttpUtils.Param("osVersion", osVersionStr));
        params.add(new OkHttpUtils.Param("screen", screenStr));
        postModel(url, params, ResponseRoot.class, requestCallback, this);
    }

    /**
     * Handles the logout response. Only a resultCode of 1 logs the user out; any other code shows
     * "退出失败", and a null result does nothing.
     */
    ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object result, int id) {
            super.onSuccess(result, id);
            if (result != null) {
                if (((ResponseRoot) result).getResultCode() == 1) {
                    try {
                        AccountHelper.init();
                        // Clears three values in turn: the logged-in flag, the user type (set to
                        // 0) and the token (set to "").
                        AccountHelper.setLoggedIn(SettingActivity.this, false);
                        AccountHelper.init();
                        AccountHelper.setUserType(SettingActivity.this, 0);
                        AccountHelper.init();
                        AccountHelper.setToken(SettingActivity.this, "");
                        // The login screen starts before MainActivity and this activity finish, so
                        // the app still has a screen on top and back navigation cannot return to a
                        // logged-in page. AppLoginActivity reads the "boolean" extra.
                        Intent intent = new Intent(AppContext.getInstance(), AppLoginActivity.class);
                        intent.putExtra("boolean", true);
                        startActivity(intent);
                        ActivityStack.finishActivity(MainActivity.class);
                        finish();
                    } catch (Exception e) {
                        Logger.getInstance().error("--e--" + e);
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(context, "退出失败");
                }
            }
        }

        @Override
        public void onError(Object result, int id) {
            super.onError(result, id);
            ToastUtils.show(context, "接口出错");
        }

        @Override
        public void onFailure(Object result, int id) {
            super.onFailure(result, id);
            ToastUtils.show(context, "接口出错");
        }
    };

}
