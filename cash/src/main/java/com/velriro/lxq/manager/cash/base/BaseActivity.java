/*
 * Base activity that gives every screen common behaviour. It fixes portrait orientation and a
 * white status bar, and it inflates and ButterKnife-binds the layout before the subclass hooks
 * initView and initData. It also provides title helpers and navigation helpers that pack NameValue
 * pairs into Intent extras. Further shared pieces are a loading dialog, a touch filter against
 * rapid repeat taps, permission requests and network callbacks. The network receiver is registered
 * in onCreate and removed in onDestroy, while the activity is an observer only between onResume
 * and onPause. onDestroy also cancels OkGo requests tagged with the activity.
 */
package com.velriro.lxq.manager.cash.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.util.DoubleClickUtils;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.RequestPermissionManager;
import com.velriro.lxq.manager.cash.util.StatusBarUtils;
import com.velriro.lxq.manager.cash.util.WeakHandler;
import com.velriro.lxq.manager.cash.util.netstatechange.NetStateChangeObserver;
import com.velriro.lxq.manager.cash.util.netstatechange.NetStateChangeReceiver;
import com.velriro.lxq.manager.cash.util.netstatechange.NetworkType;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.SmallLoadingDialog;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.Serializable;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements NetStateChangeObserver {
    private final String TAG = BaseActivity.class.getSimpleName();
    public Activity mActivity;
    public Context mContext;
    protected TextView tvTitle;
    protected Bundle savedInstanceState;
    protected WeakHandler mHandler = new WeakHandler();
    /**
     * Defaults to false, so the repeat-tap filter in dispatchTouchEvent is active unless a
     * subclass turns it off.
     */
    protected boolean quickClickable;
    /**
     * Created lazily by dialogShow and reused on later calls; setDialog can replace it.
     */
    protected SmallLoadingDialog mDialog;
    /**
     * 确认等右上角文字按钮
     */
    private TextView tvRightTitle;

    /**
     * A value of 0 or less skips setContentView, binding, initView and initData entirely.
     */
    public abstract int getContextResourceId();

    public abstract void initView();

    public abstract void initData();

    /**
     * Shorthand that passes false for hasForceDeclinedPermission; RequestPermissionManager
     * performs the request with this activity as host.
     */
    public void requestPermission(PermissionListener listener, String... permissions) {
        requestPermission(listener, false, permissions);
    }

    public void requestPermission(PermissionListener listener, boolean hasForceDeclinedPermission, String... permissions) {
        RequestPermissionManager.getInstance().requestPermission(this, listener, hasForceDeclinedPermission, permissions);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制竖屏
        // Stored before the hooks run so initView and initData can see any restored state.
        this.savedInstanceState = savedInstanceState;
        StatusBarUtils.setWhiteStatus(this);
        mActivity = this;
        mContext = this;
        int contextResourceId = getContextResourceId();

        if (contextResourceId > 0) {
            setContentView(contextResourceId);
            // Binding happens after setContentView and before initView, so bound view fields are
            // filled when the hooks run.
            ButterKnife.bind(this);
            initView();
            initData();
        }
        // Registered even when no layout was set, pairing with unRegisterReceiver in onDestroy.
        NetStateChangeReceiver.registerReceiver(this);
    }

    protected void setTitle(String title) {
        // The view is looked up on every call, so this only has an effect once a layout containing
        // R.id.tv_title is set.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(titleId);
        }
    }

    /**
     * Makes the R.id.tv_right text button visible and sets its text; nothing in this class hides
     * it again.
     */
    public void setRightTitle(String title) {
        tvRightTitle = (TextView) findViewById(R.id.tv_right);
        if (tvRightTitle != null) {
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setText(title);
        }
    }

    public void setRightTitle(@StringRes int titleId) {
        tvRightTitle = (TextView) findViewById(R.id.tv_right);
        if (tvRightTitle != null) {
            tvRightTitle.setVisibility(View.VISIBLE);
            tvRightTitle.setText(titleId);
        }
    }

    /**
     * Returns null when there is no intent or the key is absent. The cast is unchecked because of
     * type erasure, so a stored value of another type throws ClassCastException where the caller
     * assigns the result, not here.
     */
    protected <T> T getSerializableExtra(Class<T> cls, String key) {
        return getIntent() != null && getIntent().hasExtra(key)
                ? (T) getIntent().getSerializableExtra(key) : null;
    }

    protected void goActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    protected void goActivity(Intent intent) {
        if (intent == null) {
            LogUtils.e(TAG, "the intent is null");
            return;
        }
        startActivity(intent);
    }

    /**
     * 当跳转的activity需要传整型，浮点型等参数时用法
     *
     * @param cls  待跳转的组活动
     * @param args 待跳转的Activity的参数列表（参数名+参数值）
     */
    protected void goActivity(Class cls, NameValue... args) {
        Intent intent = new Intent(this, cls);
        setExtraBean(intent, args);
        startActivity(intent);
    }

    /**
     * Opens a URL with a VIEW intent of the given MIME type. Empty arguments are logged and
     * ignored, and when no activity resolves the intent the call does nothing.
     */
    protected void goActivity(String actionURL, String mimeType) {
        if (TextUtils.isEmpty(actionURL)) {
            LogUtils.e(TAG, "the url is null");
            return;
        }
        if (TextUtils.isEmpty(mimeType)) {
            LogUtils.e(TAG, "the mimeType is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(actionURL), mimeType);
        // The resolve check avoids starting an unhandled intent; the catch still covers a failure
        // at start time.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.e(e, TAG, "activity not found for " + mimeType + " over" + Uri.parse(actionURL).getScheme());
            }
        }
    }

    /**
     * Extras are written into the caller's Intent object before it is started.
     */
    protected void goActivityForResult(Intent intent, int requestCode, NameValue... nameValues) {
        if (intent == null) {
            LogUtils.e(TAG, "the intent is null");
            return;
        }
        setExtraBean(intent, nameValues);
        startActivityForResult(intent, requestCode);
    }

    protected void goActivityForResult(Class cls, int requestCode, NameValue... nameValues) {
        goActivityForResult(new Intent(this, cls), requestCode, nameValues);
    }

    protected void goActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            LogUtils.e(TAG, "the intent is null");
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    protected void goActivityForResult(Class cls, int requestCode) {
        goActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Copies each NameValue into the intent, picking the putExtra overload from the runtime type
     * of the value. Entries that are null, or have a null name or value, are skipped, and values
     * of unlisted types are dropped without notice. The boxed type decides how the receiver must
     * read it: 5 is stored as int and read with getIntExtra, while 5L is stored as long, so
     * getIntExtra would return its default.
     */
    protected void setExtraBean(Intent intent, NameValue... nameValues) {

        if (nameValues != null) {

            for (int j = 0; j < nameValues.length; j++) {
                NameValue nameValue = nameValues[j];

                if (nameValue != null && nameValue.getName() != null && nameValue.getValue() != null) {

                    if (nameValue.getValue() instanceof Boolean) {
                        intent.putExtra(nameValue.getName(), (boolean) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Boolean[]) {
                        intent.putExtra(nameValue.getName(), (Boolean[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Byte) {
                        intent.putExtra(nameValue.getName(), (byte) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof byte[]) {
                        intent.putExtra(nameValue.getName(), (byte[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Character) {
                        intent.putExtra(nameValue.getName(), (char) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Character[]) {
                        intent.putExtra(nameValue.getName(), (Character[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof char[]) {
                        intent.putExtra(nameValue.getName(), (char[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Short) {
                        intent.putExtra(nameValue.getName(), (short) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof short[]) {
                        intent.putExtra(nameValue.getName(), (short[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Integer) {
                        intent.putExtra(nameValue.getName(), (int) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof int[]) {
                        intent.putExtra(nameValue.getName(), (int[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Long) {
                        intent.putExtra(nameValue.getName(), (long) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof long[]) {
                        intent.putExtra(nameValue.getName(), (long[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Float) {
                        intent.putExtra(nameValue.getName(), (float) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof float[]) {
                        intent.putExtra(nameValue.getName(), (float[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Double) {
                        intent.putExtra(nameValue.getName(), (double) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof double[]) {
                        intent.putExtra(nameValue.getName(), (double[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof String) {
                        intent.putExtra(nameValue.getName(), (String) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof String[]) {
                        intent.putExtra(nameValue.getName(), (String[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Parcelable) {
                        // Parcelable is tested before Serializable, so a class implementing both
                        // is sent as Parcelable.
                        intent.putExtra(nameValue.getName(), (Parcelable) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Parcelable[]) {
                        intent.putExtra(nameValue.getName(), (Parcelable[]) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Serializable) {
                        intent.putExtra(nameValue.getName(), (Serializable) nameValue.getValue());

                    } else if (nameValue.getValue() instanceof Bundle) {
                        intent.putExtra(nameValue.getName(), (Bundle) nameValue.getValue());

                    }
                }
            }
        }
    }

    /**
     * 年数转换为毫秒数
     *
     * @param years 年数
     * @return 毫秒数
     */
    public long getTimeLimit(long years) {
        // Counts a year as 365 days, so 1 gives 365 × 86,400,000 = 31,536,000,000 ms. Leap days
        // are ignored, and the long product overflows for inputs above about 292 million years.
        return years * 365L * 1000L * 60L * 60L * 24L;
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's whole window; it stays changed until a later call
        // passes 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * @param quickClickable true--不拦截快速重复点击
     *                       false--拦截快速重复点击
     */
    public void setQuickClickable(boolean quickClickable) {
        this.quickClickable = quickClickable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //改变true或false的逻辑，来自定义拦截的规则
        if (quickClickable) {
            return super.dispatchTouchEvent(ev);
        }
        // A press that DoubleClickUtils judges too close to the previous one is consumed here and
        // never reaches the views; other actions always pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (DoubleClickUtils.getInstance().isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change reaching this callback clears the whole activity stack and
        // restarts at HomeActivity, so the current screen's state is lost.
        ActivityUtils.finishAllActivities();
        goActivity(HomeActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observer registration is tied to the resumed state and undone in onPause.
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden from the focused view before the screen leaves the
        // foreground.
        KeyBoardUtil.getInstance(this).hide(this.getCurrentFocus());
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive its window;
        // cancelTag only stops requests tagged with this activity.
        dismissDialog();
        //防止内存泄漏
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();

        NetStateChangeReceiver.unRegisterReceiver(this);
    }

    /**
     * Builds the single dialog on first use; a null or empty message keeps the text already set on
     * it.
     */
    public void dialogShow(String str) {
        if (mDialog == null) {
            mDialog = new SmallLoadingDialog(this);
        }
        if (!TextUtils.isEmpty(str))
            mDialog.setTxtMsg(str);
        mDialog.show();
    }

    public SmallLoadingDialog getDialog() {
        return mDialog;
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Swaps in a new shared dialog and makes cancelling it finish the activity; dialogs created by
     * dialogShow do not get this listener.
     */
    public void setDialog(SmallLoadingDialog dialog) {
        mDialog = dialog;
        if (mDialog != null) {
            mDialog.getMyDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    public void showSettingDialog(Context context, List<String> permissions) {
        // Permission.transformText turns the permission strings into display names, joined one per
        // line and inserted into the format string.
        String message = context.getString(R.string.permission_message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, permissions)));
        new SimpleAlertDialog.Builder(context)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setPermission();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMessage(message)
                .show();
    }

    /**
     * Opens this app's system settings page through AndPermission with request code 0.
     */
    public void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(0);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {

    }

    /**
     * Shows a short toast; it runs only while this activity is a registered observer, and
     * onNetConnected does nothing unless overridden.
     */
    @Override
    public void onNetDisconnected() {
        ToastUtils.showShort(R.string.error_network);
    }
}
