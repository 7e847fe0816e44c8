/*
 * Common base for the app's fragments. It keeps the host activity between attach and detach, shows
 * a lazily built loading dialog, and reports request errors as toasts only while still attached.
 * Analytics page start and end follow resume and pause. onFirstVisible is signalled whenever the
 * fragment is both resumed and not hidden. On destroy it closes the dialog, cancels requests
 * tagged with this fragment and releases view bindings.
 */
package com.velriro.lxq.manager.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.Unbinder;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.interfaces.DataReceiver;
import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.okhttp.DialogDimess;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.okhttp.ResultSuccess;
import com.velriro.lxq.manager.okhttp.ShowHint;
import com.velriro.lxq.manager.utils.DataLoader;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements DataReceiver, DialogDimess, ResultSuccess, ShowHint {


    protected View rootView;

    public FragmentActivity hostActivity;
    public Context appContext;

    protected LoadingDialog loadingDialog;

    protected Unbinder unbinder;

    protected boolean loaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // hostActivity is cleared again in onDetach; appContext is the application context, which
        // outlives the activity.
        hostActivity = this.getActivity();
        appContext = context.getApplicationContext();
    }


    /**
     * 请求完成
     */
    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 显示ProgressDialog
     */
    public void showLoading(String hint) {
        if (loadingDialog == null) {
            // Built with hostActivity, so the first call must come while the fragment is attached.
            loadingDialog = new LoadingDialog(hostActivity);
        }
        if (loadingDialog != null) {
            if (!TextUtils.isEmpty(hint)) {
                loadingDialog.setHint(hint);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dataLoader is set before super.onCreate, so subclass onCreate code can already use it.
        dataLoader = Logger.getDataLoader();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        OkHttpUtils.cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View bindings are released along with the views; exceptions from unbinding are
        // swallowed.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            }catch (Exception e){

            }
        }
    }

    protected DelayHandler taskRunner = new DelayHandler();

    public void finishActivity() {
        // Needs the fragment to be attached, since onDetach sets hostActivity to null.
        hostActivity.finish();
    }

    @Override
    public void onDetach() {
        hostActivity = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // This fires on every resume while shown and on every unhide while resumed, so overriding
        // code must handle repeated calls.
        if (!isHidden()) {
            onFirstVisible(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onFirstVisible(this);
        }
    }

    public void onFirstVisible(Object selfParam) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDataReceived(Object o) {

    }


    /**
     * 联网失败
     */
    @Override
    public void showErrorNet() {
        // Toasts are skipped once the fragment has no activity, so late request callbacks show
        // nothing.
        if (getActivity() != null) {
            int stringID = R.string.request_net_error;
            ToastUtils.show(stringID);
        }
    }

    /**
     * 数据解析失败
     */
    @Override
    public void showErrorParse() {
        if (getActivity() != null) {
            int stringID = R.string.request_get_error;
            ToastUtils.show(stringID);
        }
    }


    /**
     * 显示错误信息
     *
     * @param data
     */
    @Override
    public void showError(String data) {
        if (isAdded()) {
            ToastUtils.show(data);
        }
    }

    /**
     * 跳转activity
     *
     * @param actClass
     */

    public final void openActivity(Class<?> actClass) {
        if (actClass != null)
            startActivity(new Intent(getActivity(), actClass));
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
     * @param o        数据
     * @param callBack 解析回调
     */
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


    protected DataLoader dataLoader;

    /**
     * 供子类重写的方法
     */
    public void setup() {

    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListener();

    public abstract void initEvent();

}
