/*
 * Guides the user to system pages that keep the app running in the background: a power mode page
 * chosen by device maker, the battery-optimization exemption request, and an auto start page
 * chosen by device maker. Each choice compares Build.MANUFACTURER, lowercased, to fixed names, and
 * also checks the SDK level where a page moved between OS versions. onCreate binds views with
 * ButterKnife and shows or hides rows to match the makers the power mode handler knows.
 * onViewClicked, wired by BroadcastKitsActivity_ViewBinding, then dispatches by view id. Both
 * maker-specific launches fall back to the main Settings screen when the target page throws.
 */
package com.velriro.lxq.manager.module.mine;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.widget.ToastUtils;

public class BroadcastKitsActivity extends BaseV2Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    @BindView(R.id.tv_auto_run)
    TextView tvAutoRun;
    @BindView(R.id.ll_power_mode)
    LinearLayout llPowerMode;
    @BindView(R.id.ll_ignore)
    LinearLayout llIgnore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, which looks up every bound view
        // in it and fails on any that is missing.
        setContentView(R.layout.activity_broadcast_kits);

        ButterKnife.bind(this);


        tvTitle.setText("播报锦囊");

        // 适配机型
        if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase())
                || "vivo".equals(Build.MANUFACTURER.toLowerCase())
                || "oppo".equals(Build.MANUFACTURER.toLowerCase())
                || "smartisan".equals(Build.MANUFACTURER.toLowerCase())
                ) {
            // The power mode row is made visible only for the four makers that have a branch in
            // the tv_power_mode case; for other makers it keeps whatever visibility the layout
            // gives it.
            llPowerMode.setVisibility(View.VISIBLE);
        }
        if ("smartisan".equals(Build.MANUFACTURER.toLowerCase())) {
            // For this maker the exemption row is hidden, while the power mode row made visible
            // above stays shown.
            llIgnore.setVisibility(View.GONE);
        }
    }


    /**
     * A single handler serves the back button and the three action rows; tv_left and tv_power_mode
     * have no fields and reach it only through the click binding.
     */
    @OnClick({R.id.tv_left, R.id.tv_power_mode, R.id.tv_ignore, R.id.tv_auto_run})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();

                break;
            case R.id.tv_power_mode:
                try {
                    Intent intent2 = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName mComponentName = null;
                    if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) { //小米手机
                        // unflattenFromString expands a class name that starts with a dot by
                        // prefixing the package, so "a.b/.C" becomes package a.b with class a.b.C.
                        mComponentName = ComponentName.unflattenFromString("com.miui.powerkeeper/.ui.HiddenAppsContainerManagementActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("vivo")) { //VIVO手机
                        mComponentName = ComponentName.unflattenFromString("com.iqoo.powersaving/.PowerSavingManagerActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("oppo")) { //OPPO手机
                        // Here the class lives in a different package from the app that hosts it,
                        // so it is written out in full after the slash.
                        mComponentName = ComponentName.unflattenFromString("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("smartisan")) { //  锤子手机
                        mComponentName = ComponentName.unflattenFromString("com.android.settings/.fuelgauge.appBatteryUseOptimization.AppBatteryUseOptimizationActivity");
                    } else if (Build.VERSION.SDK_INT >= 9) {
                        // Makers without a branch get this app's own details page, identified by a
                        // package: URI built from the app's package name.
                        intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.fromParts("package", context.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent2.setAction(Intent.ACTION_VIEW);
                        intent2.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent2.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                    }
                    // In the app-details branch mComponentName is still null, so the intent is
                    // resolved by its action and data rather than by an explicit component.
                    intent2.setComponent(mComponentName);
                    context.startActivity(intent2);
                } catch (Exception e) {
                    // A missing or unexported page makes startActivity throw; any exception here
                    // opens the main Settings screen instead.
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
                break;
            case R.id.tv_ignore:
                PowerManager pm = (PowerManager) context.getSystemService(POWER_SERVICE);
                // Battery optimization exemptions and isIgnoringBatteryOptimizations exist only
                // from API 23, so older systems get a toast and the handler returns before pm is
                // used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Toast.makeText(this, "当前系统不需要优化", Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果没有被忽略，则跳转
                if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                    // 通过定向到指定的应用程序获得许可
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The request action takes the package to exempt as a package: URI.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    //判断是否可以跳  转
                    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                        ToastUtils.show(context, "找不到指定的 Activity");
                    } else {
                        startActivity(intent);
                    }
                } else {
                    // The app is already exempt, so nothing is launched.
                    Toast.makeText(this, "已忽略", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_auto_run:
                try {
                    Context mContext = context;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Declared without a value so the compiler checks that every branch below
                    // assigns it, including the branches that leave it null.
                    ComponentName componentName;
                    if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) { //小米手机
                        componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("letv")) { //乐视手机
                        // This maker is reached through a custom action alone, with no explicit
                        // component.
                        intent.setAction("com.letv.android.permissionautoboot");
                        componentName = null;
                    } else if (Build.MANUFACTURER.toLowerCase().equals("samsung")) { //三星手机
                        componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("huawei") || Build.MANUFACTURER.toLowerCase().equals("honor")) { //华为手机
                        // The page's location depends on OS version: API 26 and up, API 23 to 25,
                        // or older; an API 24 device takes the middle branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                        } else {
                            componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity");
                        }
                    } else if (Build.MANUFACTURER.toLowerCase().equals("vivo")) { //VIVO手机
                        componentName = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("meizu")) { //魅族手机
                        componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.AppPermissionActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("oppo")) { //OPPO手机
                        componentName = ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("ulong")) {
                        componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
                    } else if (Build.MANUFACTURER.toLowerCase().equals("smartisan")) { //  锤子手机
                        componentName = ComponentName.unflattenFromString("com.smartisanos.security/.PermissionsActivity");
                    } else if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        componentName = null;
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                        componentName = null;
                    } else {
                        componentName = null;
                    }
                    intent.setComponent(componentName);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // Same fallback as the power mode case: the main Settings screen opens when
                    // the maker-specific page cannot be started.
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }




                break;
        }
    }

}
