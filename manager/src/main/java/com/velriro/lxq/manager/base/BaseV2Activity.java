/*
 * Second activity base with the same portrait setup, loading dialog, error toasts, analytics
 * pairing and teardown as BaseActivity. It also offers two request helpers that hand the activity
 * itself to the OkHttpHelper singleton. Activities are started through launch and launchForResult,
 * which first copy typed IntentExtra values onto the intent with putExtras. Parsed responses come
 * back through resultSuccessParse. The touch-blocking test here runs the opposite way to
 * BaseActivity's.
 */
package com.velriro.lxq.manager.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.okhttp.DialogDimess;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;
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
import java.util.List;

public abstract class BaseV2Activity extends AppCompatActivity implements DialogDimess, ResultSuccess, ShowHint {


    /**
     * 当前Activity的上下文
     */
    public Context context;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 23 and up this requests dark status-bar icons and replaces every other system UI
        // flag on the decor view.
        if (Build.VERSION.SDK_INT >= 23){
            Window window = getWindow();
            View view = window.getDecorView();
            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flag);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // context is set after super.onCreate; showError and finish skip their work while it is
        // null.
        super.onCreate(savedInstanceState);
        context = this;

    }

    /**
     * 联网失败
     */
    @Override
    public void showErrorNet() {
        // Network and parse failures load their string resources and share showError's null check.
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


    protected LoadingDialog loadingDialog;

    /**
     * 显示ProgressDialog
     *
     * @param hint
     */
    public final void showLoading(String hint) {
        // One dialog is built lazily and reused; an empty hint keeps the previous text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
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
        // Does nothing if the dialog was never built or is already hidden.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page names come from the concrete subclass and match the onPageEnd call in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        if (context != null) {
            // Hides the keyboard for the focused view before the activity finishes.
            KeyboardUtils.getInstance(context).hideKeyboard(getWindow().getCurrentFocus());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and asks OkHttpUtils to cancel requests tagged with this activity.
        super.onDestroy();
        dismissDialog();
        OkHttpUtils.cancelTag(this);
    }

    /**
     * Private and false by default.
     */
    private boolean touchable;

    protected DelayHandler taskRunner = new DelayHandler();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reverse of BaseActivity: with touchable false every event passes through, and only when
        // it is true is ACTION_DOWN consumed while InputGuard reports blocked.
        if (!touchable) {
            return super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 按下时若处于拦截状态
                if (InputGuard.Holder.getInstance().isBlocked()) {
                    // 中断当前触摸事件的分发
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 启动一个Activity（带参跳转）
     *
     * @param actClass
     * @param extras
     */
    public final void openActivity(Class<?> actClass, IntentExtra... extras) {
        // launch copies extras onto the intent and then starts it; unlike BaseActivity, it has no
        // null check on the intent.
        launch(new Intent(this, actClass), extras);
    }

    /**
     * 启动一个Activity
     *
     * @param intent
     * @param extras
     */
    public final void launch(Intent intent, IntentExtra... extras) {
        putExtras(intent, extras);
        startActivity(intent);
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
     * 启动一个Activity（带参跳转，并携带返回值）
     *
     * @param intent
     * @param requestCode
     * @param extras
     */
    protected final void launchForResult(Intent intent, int requestCode, IntentExtra... extras) {
        // Protected here, so subclasses can pass their own intents plus extras for a result.
        putExtras(intent, extras);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 封装跳转方法
     *
     * @param intent
     * @param extras
     */
    private static void putExtras(Intent intent, IntentExtra... extras) {
        // Each value goes through the putExtra overload for its runtime type; null entries, keys
        // or values are skipped, and values that match no branch are dropped.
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


    @Override
    public void resultSuccessParse(Object o, ParseResultCallback callBack, int requestCode) {
        // Null data or a null callback does nothing; a NullPointerException is only printed, and
        // other exceptions also show the parse-error toast.
        if (o != null && callBack != null) {
            try {
                callBack.onParsed(o, requestCode);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                showErrorParse();
                e.printStackTrace();
            }
        }
    }


    /**
     * Forwards to requestPostModel with clazz and fieldList swapped in order, the activity itself
     * in three positions, the caller's tag and the fixed value 201.
     */
    public final <T> void requestPost(String url, List fieldList, Class<T> clazz, ParseResultCallback callBack, Object tag) {
        OkHttpHelper.getInstance().requestPostModel(url, clazz, fieldList, callBack, this, this, this, tag, 201);
    }

    /**
     * Same forwarding as requestPost, through requestGetModel.
     */
    public final <T> void requestGet(String url, List fieldList, final Class<T> clazz, ParseResultCallback callBack, Object tag) {
        OkHttpHelper.getInstance().requestGetModel(url, clazz, fieldList, callBack, this, this, this, tag, 201);
    }

}
