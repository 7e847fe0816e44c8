/*
 * Fragment version of the paged-list base. On the first onCreateView it inflates the layout, calls
 * setup, builds a SwipeRefreshHelper over rootView and routes refresh and load-more to loadPage,
 * then runs initData, initListener and initEvent. The view and the helper are cached, so later
 * calls only detach and return rootView. pageIndex is shared by both callbacks and subclasses, and
 * nothing here advances it.
 */
package com.velriro.lxq.manager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.exteranal.refresh.LoadMoreListener;
import com.velriro.lxq.manager.exteranal.refresh.RefreshListener;
import com.velriro.lxq.manager.exteranal.refresh.SwipeRefreshHelper;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;
import com.velriro.lxq.manager.utils.Logger;

import java.util.List;

/**
 * Description: AbsSwipeRefreshFragment
 */
public abstract class AbsSwipeRefreshFragment extends BaseFragment {

    public int pageIndex = 0;
    public SwipeRefreshHelper swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {
        if (rootView == null) {
            int resourceId = this.getLayoutId();
            // A non-positive id is only logged; inflation still goes ahead with that id.
            if (resourceId <= 0) {
                Logger.getInstance().error("resourceId is null");
            }

            rootView = inflater.inflate(resourceId, container, false);
            setup();
            // The helper is built from rootView, not from the activity, so it works inside this
            // fragment's own layout.
            swipeRefresh = new SwipeRefreshHelper(rootView);
            // isRefreshEnabled is read once, when the view is first created.
            swipeRefresh.init(isRefreshEnabled());
            //刷新监听
            if (swipeRefresh != null) {
                swipeRefresh.setOnRefreshListener(new RefreshListener.RefreshCallback() {
                    @Override
                    public final void onRefresh() {
                        // Refresh resets to page 0 and passes 201. Load-more keeps the current
                        // pageIndex and passes 202.
                        pageIndex = 0;
                        AbsSwipeRefreshFragment.this.loadPage(pageIndex, 201);
                    }
                });
                swipeRefresh.setOnLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public final void onLoadMore() {
                        AbsSwipeRefreshFragment.this.loadPage(pageIndex, 202);
                    }
                });
            }
            initData();
            initListener();
            initEvent();
        }
        // A cached view may still belong to its old container, so it is detached before being
        // returned for reuse.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    public abstract boolean isRefreshEnabled();

    public abstract void loadPage(int pageIndex, int action);

    public final void stopRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.stopRefresh();
        }
    }

    public final void setRefreshPosition(int pos) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshPosition(pos);
        }
    }


    public final void setRefreshEnabled(boolean enabled) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshEnabled(enabled);
        }
    }


    //只执行一次
    @Override
    public final void onFirstVisible(Object selfParam) {
        // loaded comes from BaseFragment. The first call sets it and turns refresh off; later
        // calls change nothing.
        if (!loaded) {
            loaded = true;
            setRefreshEnabled(false);
        }
    }

    /**
     * Passes the caller's flag straight through to requestGetModel, with the fragment itself as
     * the three owner arguments.
     */
    public final <T> void getModelWithFlag(String url, List requestParams, Class<T> clazz, ParseResultCallback callback,
                                              Object tag, int flag) {
        OkHttpHelper.getInstance().requestGetModel(url, clazz, requestParams, callback, this, this, this, tag, flag);
    }
}
