/*
 * Asks the version service for the latest Android release and compares its versionCode with the
 * installed one. It records the check day and the force flag in UpdateConfig, and shows an update
 * dialog when the server's version is newer. checkAppUpdate drives the flow: its request callback
 * either toasts that the app is current or calls showUpdateDialog. That dialog's positive button
 * opens the release url with an ACTION_VIEW intent. A forced update gets no Later button, cannot
 * be cancelled, and has its positive button rewired after show so the dialog stays open.
 */
package com.velriro.lxq.manager.cash.util.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.UpdateConfig;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;

import java.util.Date;

/**
 * 版本更新检查：有新版本时弹框，强制更新时不可取消
 */
public class UpdateManager {

    /**
     * Returns before the answer arrives; the work happens in the callback. Tagging the request
     * with the activity lets OkGo cancel it by that tag. Only onSuccess is handled, so a failed
     * request changes nothing.
     */
    public void checkAppUpdate(final Activity activity, final boolean showLatestTip) {
        OkGo.<ResponseRoot<VersionBean>>get("https://shop-api.example/v1/version/get-latest-version")
                .tag(activity)
                .params("clientType", "android")
                .execute(new JsonCallback<ResponseRoot<VersionBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<VersionBean>> response) {
                        // The day is stored on every successful response, even when the body holds
                        // no version.
                        UpdateConfig.getInstance().setLastCheckDay(DateUtils.getDay(new Date()));
                        VersionBean bean = response.body() == null ? null : response.body().getResultObj();
                        // Example: server code 12 against installed 12 counts as current, while 13
                        // opens the dialog. A missing body or resultObj also counts as current.
                        if (bean == null || bean.versionCode <= getVersionCode(activity)) {
                            // Clearing the flag lets an earlier forced update lapse once the
                            // installed version catches up.
                            UpdateConfig.getInstance().setForceUpdate(false);
                            if (showLatestTip) {
                                ToastUtils.showShort(R.string.update_is_latest);
                            }
                            return;
                        }
                        UpdateConfig.getInstance().setForceUpdate(bean.forceUpdate);
                        // The response can arrive after the activity has begun finishing; the
                        // dialog is skipped then.
                        if (!activity.isFinishing()) {
                            showUpdateDialog(activity, bean);
                        }
                    }
                });
    }

    /**
     * The message comes from update_new_version, filled with versionName and with content, or an
     * empty string when content is blank.
     */
    private void showUpdateDialog(final Activity activity, final VersionBean bean) {
        SimpleAlertDialog.Builder builder = new SimpleAlertDialog.Builder(activity)
                .setPositiveButton(activity.getString(R.string.update_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a forced update this listener is replaced after show, so in practice
                        // it runs only for optional updates, which close here.
                        if (!bean.forceUpdate) {
                            dialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(bean.url)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)));
                        }
                    }
                })
                .setMessage(activity.getString(R.string.update_new_version, bean.versionName, TextUtils.isEmpty(bean.content) ? "" : bean.content))
                .setCancelable(!bean.forceUpdate);
        // Only optional updates get a Later button; a forced one, also not cancelable, leaves the
        // download as the only way on.
        if (!bean.forceUpdate) {
            builder.setNegativeButton(activity.getString(R.string.update_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // show must come first, because getButton returns the button only after the dialog has
        // been created.
        SimpleAlertDialog dialog = builder.show();
        if (bean.forceUpdate) {
            // A forced update keeps its dialog: the button's own click listener opens the download
            // without the dismiss that AlertDialog does after a button's DialogInterface listener.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.url)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)));
                    }
                }
            });
        }
    }

    /**
     * If the package cannot be found this returns 0, so any server version above 0 counts as
     * newer.
     */
    private int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The outer class reads these private fields directly because the class is nested; there are
     * no setters.
     */
    public static class VersionBean extends SerializableBean {
        private int versionCode;
        private String versionName;
        private String content;
        private String url;
        private boolean forceUpdate;
    }
}
