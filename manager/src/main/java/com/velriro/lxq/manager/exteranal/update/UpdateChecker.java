/*
 * Asks the server for the latest version and offers a download dialog when the returned
 * versionCode exceeds the installed one. check sends clientType 3 and the current versionCode as
 * GET parameters. The callback parses resultObj into VersionBean and then either opens the dialog
 * or, for a manual check only, shows a toast. The dialog's positive button opens the returned url
 * through ACTION_VIEW.
 */
package com.velriro.lxq.manager.exteranal.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.velriro.lxq.manager.base.BaseActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新：向服务器查询最新版本，比本机新时提示下载；手动检查时显示进度和"已是最新版本"。
 */
public class UpdateChecker {

    public void check(final BaseActivity activity, final boolean manual) {
        if (manual) {
            // Only manual checks show a loading dialog, yet onSuccess calls dismissDialog for
            // automatic checks too.
            activity.showLoading(null);
        }
        // If the package lookup fails this is 0, so any returned version above 0 counts as newer.
        final int current = getVersionCode(activity);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("clientType", "3"));
        params.add(new OkHttpUtils.Param("versionCode", "" + current));
        OkHttpHelper.getInstance().requestGetModel("https://shopapi.example/v1/version/get-latest-version?", ResponseRoot.class,
                params, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object o, int type) {
                        activity.dismissDialog();
                        ResponseRoot root = (ResponseRoot) o;
                        VersionBean version = null;
                        // Only resultCode 1 with a non-empty resultObj is parsed; otherwise
                        // version stays null, and a manual check reports that the app is up to
                        // date.
                        if (root.getResultCode() == 1 && !CommonUtils.mUtils.isEmptys(root.getResultObj())) {
                            version = JsonUtils.parseObject(root.getResultObj(), VersionBean.class);
                        }
                        // Example: with 12 installed, a server value of 13 shows the dialog, while
                        // 12 or lower shows the toast, and only for a manual check.
                        if (version != null && version.getVersionCode() > current) {
                            showUpdate(activity, version);
                        } else if (manual) {
                            ToastUtils.show(activity, "已是最新版本");
                        }
                    }
                }, activity, activity, activity, this, 201);
    }

    private void showUpdate(final BaseActivity activity, final VersionBean version) {
        // The negative button only closes the dialog and nothing is stored, so the next check
        // prompts again.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + version.getVersionName())
                .setMessage(version.getContent())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url is used exactly as returned, and ACTION_VIEW lets the system
                        // choose an app to open it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                    }
                }).show();
    }

    private static int getVersionCode(BaseActivity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * JsonUtils.parseObject fills these fields from resultObj; versionCode drives the
     * newer-version test, and the other fields fill the dialog and its link.
     */
    public static class VersionBean extends BaseBean {
        private int versionCode;
        private String versionName;
        private String content;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
