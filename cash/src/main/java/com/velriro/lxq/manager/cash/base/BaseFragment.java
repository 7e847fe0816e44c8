/*
 * Base fragment that inflates its layout once, binds it with ButterKnife and runs initView and
 * initData only on that first inflation. The root view is kept across view destruction, so later
 * onCreateView calls just rebind it. Navigation helpers forward to the host's BaseActivity methods
 * and do nothing when the host is missing or of another type. onAttach caches the host and
 * contexts, and onStop hides the loading dialog. onDestroyView cancels OkGo requests tagged with
 * the fragment and releases the bindings.
 */
package com.velriro.lxq.manager.cash.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.RequestPermissionManager;
import com.velriro.lxq.manager.cash.widget.SmallLoadingDialog;
import com.lzy.okgo.OkGo;

public abstract class BaseFragment extends Fragment {
    private final String TAG = BaseFragment.class.getSimpleName();
    protected View rootView;
    protected Activity activity;
    protected Context appContext;
    protected Context context;
    protected Fragment fragment;
    /**
     * Replaced on each onCreateView; stays null when no layout was inflated.
     */
    Unbinder unbinder;
    /**
     * Not created in this class; subclasses assign it and dismissDialog hides it.
     */
    protected SmallLoadingDialog loadingDialog;

    /**
     * Defaults to getLayoutId, which returns 0, so a subclass overriding neither gets a null view
     * and its hooks never run.
     */
    public int getContextResourceId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * requestPermissions, checkPermissions and the two-argument requestPermission all forward with
     * hasForceDeclinedPermission false; the host from getActivity goes to
     * RequestPermissionManager.
     */
    public void requestPermissions(PermissionListener listener, String... permissions) {
        requestPermission(listener, false, permissions);
    }

    public void checkPermissions(PermissionListener listener, String... permissions) {
        requestPermission(listener, false, permissions);
    }

    public void requestPermission(PermissionListener listener, String... permissions) {
        requestPermission(listener, false, permissions);
    }

    public void requestPermission(PermissionListener listener, boolean hasForceDeclinedPermission, String... permissions) {
        RequestPermissionManager.getInstance().requestPermission(getActivity(), listener, hasForceDeclinedPermission, permissions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A rootView from an earlier onCreateView is bound again and returned without init
        // again. An id of 0 or less returns null.
        if (rootView != null) {
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            if (getContextResourceId() > 0) {
                rootView = inflater.inflate(getContextResourceId(), container, false);
                unbinder = ButterKnife.bind(this, rootView);
                initView();
                initData();
                // A view that still has a parent cannot be added to the container, so rootView is
                // detached here if the hooks attached it anywhere.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // Reads the host through getActivity, which is already set when onAttach runs.
        appContext = getActivity().getApplicationContext();
        this.context = context;
        fragment = this;
    }

    protected void launchActivity(Class cls) {
        openActivity(cls);
    }

    protected void launchIntent(Intent intent) {
        openIntent(intent);
    }

    /**
     * goActivity, launchActivity and launchIntent are aliases for the matching open methods.
     */
    protected void goActivity(Class cls, NameValue... nameValues) {
        openActivity(cls, nameValues);
    }

    protected void openActivity(Class cls) {
        // Logs and returns when the fragment is detached; a host that is not a BaseActivity is
        // skipped without a log.
        if (getActivity() == null) {
            LogUtils.d(TAG, "the activity is null.");
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            base.goActivity(cls);
        }
    }

    protected void openActivity(Class cls, NameValue... nameValues) {
        if (getActivity() == null) {
            LogUtils.d(TAG, "the activity is null.");
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            base.goActivity(cls, nameValues);
        }
    }

    protected void openIntent(Intent intent) {
        if (getActivity() == null) {
            LogUtils.d(TAG, "the activity is null.");
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            base.goActivity(intent);
        }
    }

    /**
     * The host activity starts the intent, so the result is delivered to the host's
     * onActivityResult rather than to this fragment.
     */
    protected void goActivityForResult(Intent intent, int requestCode, NameValue... nameValues) {
        if (getActivity() == null) {
            LogUtils.d(TAG, "the activity is null.");
            return;
        }
        if (getActivity() instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) getActivity();
            base.goActivityForResult(intent, requestCode, nameValues);
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Uses the activity field set in onAttach, so a call before attach throws
        // NullPointerException.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any loading dialog is hidden whenever the fragment stops.
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //防止内存泄漏
        OkGo.getInstance().cancelTag(this);
        // The catch also covers an unbinder that is null because no view was inflated.
        try {
            unbinder.unbind();
        } catch (Exception ex) {
            LogUtils.e(ex, TAG, "onDestroyView:");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 年数转换为毫秒数
     *
     * @param years 年数
     * @return 毫秒数
     */
    public long getTimeLimit(long years) {
        // Same 365-day year as in BaseActivity: 2 gives 63,072,000,000 ms.
        return years * 365L * 1000L * 60L * 60L * 24L;
    }
}
