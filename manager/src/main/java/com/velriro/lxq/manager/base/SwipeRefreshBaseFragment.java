/*
 * Base fragment that inflates its layout once, keeps that view across view recreation, and ties
 * optional pull-to-refresh to the abstract loadData. onCreate prepares resources, a main-thread
 * Handler and the application context before the superclass runs. onCreateView then calls setup,
 * initData, initListener and initEvent only on the first inflation. Subclasses call
 * initRefreshLayout with a view containing R.id.swipe_refreshlay, then use startRefreshing and
 * stopRefreshingDelayed around their loads. The BaseView callbacks show a lazily created loading
 * dialog or toasts, and the analytics page timer runs from onResume to onPause.
 */
package com.velriro.lxq.manager.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.interfaces.BaseView;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.okhttp.ResultSuccess;
import com.velriro.lxq.manager.utils.DataLoader;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * fragment基类
 */
public abstract class SwipeRefreshBaseFragment extends BaseFragment implements BaseView, ResultSuccess {

    protected View rootView2;

    protected DataLoader toolHelper;
    protected AppContext appContext2;

    public int loadState = 0;

    protected LoadingDialog loadingDialog2;

    protected Resources resources;

    private DisplayMetrics displayMetrics;

    protected Handler handler;

    protected int pageNumber = 0;

    protected SwipeRefreshLayout refreshLayout;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    protected boolean isDataLoaded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        toolHelper = Logger.getDataLoader();
        resources = getResources();
        displayMetrics = resources.getDisplayMetrics();
        // Needs hostActivity to be set before onCreate runs. The cast throws ClassCastException
        // unless the application object is an AppContext.
        appContext2 = (AppContext) hostActivity.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        // Called last so every field above is already set when BaseFragment.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public abstract void initEvent();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached root is reused, so the four init methods run once per fragment
        // instance, not once per view recreation.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(getLayoutId(), container, false);
            setup();
            initData();
            initListener();
            initEvent();
        }
        // A cached root can still be attached to the previous container. Detaching it avoids the
        // IllegalStateException Android throws when adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView2.getParent();
        if (parent != null) {
            parent.removeView(rootView2);
        }
        return rootView2;
    }


    /**
     * 设置下拉刷新控件
     */
    protected final void initRefreshLayout(final View v) {
        // If v has no swipe_refreshlay child, refreshLayout is null and the next line throws
        // NullPointerException.
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refreshlay);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_blue_light);
        // A pull gesture only calls loadData; the subclass must end the spinner itself, for
        // example with stopRefreshingDelayed.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                loadData();
            }
        };
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * 延迟100ms停止刷新
     */
    protected final void stopRefreshingDelayed() {
        // Posted to the main looper, so the spinner is cleared 100 ms later on the UI thread. The
        // null check covers fragments that never called initRefreshLayout.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 100L);
    }

    public abstract void loadData();


    @Override
    public void onDestroy() {
        // Closes a still-visible loading dialog before the fragment goes away.
        dismissDialog();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each subclass is tracked as its
        // own page; onPause ends the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void showLoading(String msg) {
        // The dialog is created once and reused. A null or empty msg keeps whatever message it
        // showed before.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(hostActivity);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog2.setMessage(msg);
        }
        loadingDialog2.show();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    public final void openActivity2(Class<?> cls) {
        // Builds the Intent from appContext inherited from BaseFragment, not from appContext2.
        Intent intent = new Intent(appContext, cls);
        startActivity(intent);
    }

    public final void openActivityWithBundle(Class<?> cls, BundleBean mBean) {
        Intent intent = new Intent(appContext, cls);
        // The target activity must read the BundleBean from the extra key "bean".
        intent.putExtra("bean", mBean);
        startActivity(intent);
    }


    @Override
    public final void finishActivity() {
        hostActivity.finish();
    }

    @Override
    public final void showEmpty(String error) {
    }


    @Override
    public void showErrorNet() {
        // No toast is shown once the fragment has no activity.
        if (getActivity() != null) {
            ToastUtils.show(R.string.request_net_error);
        }
    }

    @Override
    public void showErrorParse() {
        if (getActivity() != null) {
            ToastUtils.show(R.string.request_net_error);
        }
    }

    @Override
    public void showError(String mg) {
        // Uses isAdded, so the message is dropped while the fragment is not attached.
        if (isAdded()) {
            ToastUtils.show(mg);
        }
    }

    @Override
    public void onDetach() {
        // After this, hostActivity is null, so showLoading and finishActivity must not be called
        // once detached.
        hostActivity = null;
        super.onDetach();
    }

    protected final void startRefreshing() {
        // Runs directly rather than being posted, so it must be called on the UI thread.
        new StartRefreshingRunnable(this).run();
    }
}
