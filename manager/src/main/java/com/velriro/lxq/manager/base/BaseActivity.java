/*
 * Common base for the app's portrait-only activities. It sets status-bar and orientation before
 * the framework creates the activity, shows one lazily built loading dialog, and turns network and
 * parse failures into toasts. It also starts other activities with typed extras. Parsed request
 * results reach a callback through resultSuccessParse. The lifecycle methods pair analytics page
 * start and end, and onDestroy closes the dialog and cancels work tagged with this activity. While
 * touchable is false, touch presses can be held back by the shared InputGuard.
 */
package com.velriro.lxq.manager.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.DataReceiver;
import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.exteranal.helper.ExternalHelper;
import com.velriro.lxq.manager.okhttp.DialogDimess;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.okhttp.ResultSuccess;
import com.velriro.lxq.manager.okhttp.ShowHint;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.InputGuard;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.widget.HintToast;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public abstract class BaseActivity extends AppCompatActivity implements DialogDimess, ResultSuccess, ShowHint {
    /**
     * 当前Activity的上下文
     */
    public Context context;
    /**
     * 外部交互帮助对象
     */
    protected ExternalHelper externalHelper;

    /**
     * 类名称
     */
    private String className = BaseActivity.class.getSimpleName();

    protected Bundle savedState;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 23 and up this asks for dark status-bar icons; the call replaces every other
        // system UI flag on the decor view, because it sets the value rather than or-ing it in.
        if (Build.VERSION.SDK_INT >= 23){
            Window window = getWindow();
            View view = window.getDecorView();
            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flag);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        // context is assigned only after super.onCreate, and showError and finish check it for
        // null before this point.
        context = this;

    }

    /**
     * 切换fragment
     *
     * @param change    需要展示的fragment
     * @param unVisible 需要隐藏的fragment
     */
    protected final void switchFragment(final Fragment change, Fragment unVisible) {
        // Hides unVisible and shows change in one transaction, and either may be null; change is
        // added to R.id.container only on first use, so later switches just toggle visibility and
        // keep its views.
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (unVisible != null) {
            transaction.hide(unVisible);
        }
        if (change != null) {
            if (!change.isAdded()) {
                transaction.add(R.id.container, change);
            }
            try {
                // commitAllowingStateLoss lets the switch run even after state is saved, but the
                // change may then be lost on restore; exceptions are only printed.
                transaction.show(change).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a delay of 100 through taskRunner, a DataReceiver target gets
            // onDataReceived(null) as a refresh signal; BaseFragment's default for it is empty.
            taskRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    if (change instanceof DataReceiver) {
                        ((DataReceiver) change).onDataReceived(null);
                    }
                }
            }, 100);
        }
    }

    /**
     * 联网失败
     */
    @Override
    public void showErrorNet() {
        // Both failure kinds load a string resource and go through showError, so they share its
        // null check on context.
        String string = getResources().getString(R.string.request_net_error);
        showError(string);
    }

    /**
     * 数据解析失败
     */
    @Override
    public void showErrorParse() {
        String string = getResources().getString(R.string.request_get_error);
        showError(string);
    }


    /**
     * 显示错误信息
     *
     * @param data
     */
    @Override
    public void showError(String data) {
        if (context != null) {
            HintToast.show(context, data);
        }
    }


    /**
     * 按一年365天换算为毫秒
     *
     * @return
     */
    public static long daysToMillis(long days) {
        // Multiplies by 365 and then by 86,400,000 ms per day: 1 gives 31,536,000,000 and 2 gives
        // 63,072,000,000; arguments above about 292 million overflow long.
        return days * 365 * 1000 * 60 * 60 * 24;
    }


    /**
     * Created on the first showLoading call and reused after that; dismissDialog closes it.
     */
    protected LoadingDialog loadingDialog;

    /**
     * 显示ProgressDialog
     *
     * @param hint
     */
    public final void showLoading(String hint) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // A null or empty hint keeps whatever hint the reused dialog last showed.
        if (!TextUtils.isEmpty(hint)) {
            loadingDialog.setHint(hint);
        }
        loadingDialog.show();
    }


    /**
     * 请求完成
     */
    @Override
    public void dismissDialog() {
        // Does nothing when no dialog was ever built or it is already hidden, so request callbacks
        // and onDestroy can both call it.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page names come from the concrete subclass, matching the onPageEnd name in onPause, so
        // each screen is tracked on its own.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 关闭页面
     */
    @Override
    public void finish() {
        // The keyboard is hidden for the focused view before the window goes away.
        if (context != null) {
            KeyboardUtils.getInstance(context).hideKeyboard(getWindow().getCurrentFocus());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog with its window and asks OkHttpUtils to cancel requests tagged with
        // this activity.
        super.onDestroy();
        dismissDialog();
        OkHttpUtils.cancelTag(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touchable is true, every event passes through. Otherwise only ACTION_DOWN is
        // checked: while InputGuard reports blocked, returning true consumes the press, so no view
        // sees the gesture start.
        if (touchable) {
            return super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 按下时若处于拦截状态
                if (InputGuard.Holder.getInstance().isBlocked()) {
                    // 中断当前触摸事件的分发
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Defaults to false, which keeps the InputGuard check active; subclasses set it true to skip
     * the check.
     */
    protected boolean touchable;

    protected DelayHandler taskRunner = new DelayHandler();


    /**
     * 跳转activity
     *
     * @param actClass
     */
    protected final void openActivity(Class<?> actClass) {
        startActivity(new Intent(this, actClass));
    }


    /**
     * 启动一个Activity
     *
     * @param intent
     */
    public final void launch(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * 启动一个Activity（带参跳转）
     *
     * @param clazz
     * @param extras
     */
    protected final void openActivity(Class<?> clazz, IntentExtra... extras) {
        // putExtras copies the extras first, so entries with a null key or value are simply absent
        // in the target.
        Intent intent = new Intent(this, clazz);
        putExtras(intent, extras);
        startActivity(intent);
    }


    /**
     * 启动一个Activity（带参跳转，并携带返回值）
     *
     * @param intent
     * @param requestCode
     * @param extras
     */
    private void launchForResult(Intent intent, int requestCode, IntentExtra... extras) {
        putExtras(intent, extras);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 启动一个Activity（带参跳转，并携带返回值）
     *
     * @param actClass
     * @param requestCode
     * @param extras
     */
    protected final void openActivityForResult(Class<?> actClass, int requestCode, IntentExtra... extras) {
        launchForResult(new Intent(this, actClass), requestCode, extras);
    }


    /**
     * 启动一个Activity（并携带返回值）
     *
     * @param intent
     * @param requestCode
     */
    public final void launchForResult(Intent intent, int requestCode) {
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }


    /**
     * 启动一个Activity（并携带返回值）
     *
     * @param actClass
     * @param requestCode
     */
    protected final void openActivityForResult(Class<?> actClass, int requestCode) {
        launchForResult(new Intent(this, actClass), requestCode);
    }

    /**
     * 封装跳转方法
     *
     * @param intent
     * @param extras
     */
    private static void putExtras(Intent intent, IntentExtra... extras) {
        // Each value is written with the putExtra overload for its runtime type; null entries,
        // keys or values are skipped, and a value that matches no branch is dropped without error.
        if (extras != null) {
            for (int i = 0; i < extras.length; i++) {
                IntentExtra extra = extras[i];
                if (extra != null && extra.key != null && extra.value != null) {
                    if (extra.value instanceof Boolean) {
                        intent.putExtra(extra.key, ((Boolean) extra.value).booleanValue());
                    } else if (extra.value instanceof Boolean[]) {
                        intent.putExtra(extra.key, (Boolean[]) extra.value);
                    } else if (extra.value instanceof Byte) {
                        intent.putExtra(extra.key, ((Byte) extra.value).byteValue());
                    } else if (extra.value instanceof byte[]) {
                        intent.putExtra(extra.key, (byte[]) extra.value);
                    } else if (extra.value instanceof Character) {
                        intent.putExtra(extra.key, ((Character) extra.value).charValue());
                    } else if (extra.value instanceof Character[]) {
                        intent.putExtra(extra.key, (Character[]) extra.value);
                    } else if (extra.value instanceof char[]) {
                        intent.putExtra(extra.key, (char[]) extra.value);
                    } else if (extra.value instanceof Short) {
                        intent.putExtra(extra.key, ((Short) extra.value).shortValue());
                    } else if (extra.value instanceof short[]) {
                        intent.putExtra(extra.key, (short[]) extra.value);
                    } else if (extra.value instanceof Integer) {
                        intent.putExtra(extra.key, ((Integer) extra.value).intValue());
                    } else if (extra.value instanceof int[]) {
                        intent.putExtra(extra.key, (int[]) extra.value);
                    } else if (extra.value instanceof Long) {
                        intent.putExtra(extra.key, ((Long) extra.value).longValue());
                    } else if (extra.value instanceof long[]) {
                        intent.putExtra(extra.key, (long[]) extra.value);
                    } else if (extra.value instanceof Float) {
                        intent.putExtra(extra.key, ((Float) extra.value).floatValue());
                    } else if (extra.value instanceof float[]) {
                        intent.putExtra(extra.key, (float[]) extra.value);
                    } else if (extra.value instanceof Double) {
                        intent.putExtra(extra.key, ((Double) extra.value).doubleValue());
                    } else if (extra.value instanceof double[]) {
                        intent.putExtra(extra.key, (double[]) extra.value);
                    } else if (extra.value instanceof String) {
                        intent.putExtra(extra.key, (String) extra.value);
                    } else if (extra.value instanceof String[]) {
                        intent.putExtra(extra.key, (String[]) extra.value);
                    } else if (extra.value instanceof Parcelable) {
                        intent.putExtra(extra.key, (Parcelable) extra.value);
                    } else if (extra.value instanceof Parcelable[]) {
                        intent.putExtra(extra.key, (Parcelable[]) extra.value);
                    } else if (extra.value instanceof Serializable) {
                        intent.putExtra(extra.key, (Serializable) extra.value);
                    } else if (extra.value instanceof Bundle) {
                        intent.putExtra(extra.key, (Bundle) extra.value);
                    }
                }
            }
        }
    }


    /**
     * @param o        数据
     * @param callBack 解析回调
     */
    @Override
    public void resultSuccessParse(Object o, ParseResultCallback callBack, int backType) {
        // Null data or a null callback does nothing. A NullPointerException from the callback is
        // only printed, while any other exception also shows the parse-error toast.
        if (o != null && callBack != null) {
            try {
                callBack.onParsed(o, backType);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                showErrorParse();
                e.printStackTrace();
            }
        }
    }


    /**
     * 子类需实现的方法
     */
    public abstract int getLayoutId();

    /**
     * This class calls none of these hooks, so each subclass must call getLayoutId and the init
     * methods itself, in the order it needs.
     */
    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void initEvent();
}
