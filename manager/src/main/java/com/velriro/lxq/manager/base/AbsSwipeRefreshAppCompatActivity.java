/*
 * Base activity for paged lists. After setting the layout and calling initView, it creates a
 * SwipeRefreshHelper over the activity and wires pull-to-refresh and load-more to the abstract
 * loadPage. It then runs the remaining init hooks. pageIndex is shared by both callbacks and
 * subclasses: refresh resets it to 0, load-more passes its current value, and nothing in this
 * class advances it.
 */
package com.velriro.lxq.manager.base;

import android.os.Bundle;

import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.exteranal.refresh.LoadMoreListener;
import com.velriro.lxq.manager.exteranal.refresh.RefreshListener;
import com.velriro.lxq.manager.exteranal.refresh.SwipeRefreshHelper;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;

import java.util.List;

/**
 * Description: AbsSwipeRefreshAppCompatActivity
 */
public abstract class AbsSwipeRefreshAppCompatActivity extends BaseActivity {

    public int pageIndex = 0;
    protected SwipeRefreshHelper swipeRefresh;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        this.savedState = savedState;
        // Unlike AbsAppCompatActivity, the layout id is used without checking that it is positive.
        setContentView(getLayoutId());
        context = getApplicationContext();
        // initView runs before SwipeRefreshHelper is created, while initData, initListener and
        // initEvent run only after the listeners are attached.
        initView();
        swipeRefresh = new SwipeRefreshHelper(this);

        // isRefreshEnabled is read once here, so it cannot depend on state that initData sets
        // later.
        swipeRefresh.init(isRefreshEnabled());
        //刷新监听
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new RefreshListener.RefreshCallback() {
                @Override
                public final void onRefresh() {
                    // A refresh restarts at page 0 and passes 201. Load-more below passes 202,
                    // which lets loadPage tell the two apart.
                    pageIndex = 0;
                    loadPage(pageIndex, 201);
                }
            });
            swipeRefresh.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public final void onLoadMore() {
                    loadPage(pageIndex, 202);
                }
            });
        }

        initData();
        initListener();
        initEvent();
    }

    public abstract boolean isRefreshEnabled();

    public abstract void loadPage(int pageIndex, int pagerSize);

    /**
     * This wrapper and the ones below do nothing while swipeRefresh is null, that is, before
     * onCreate has built it.
     */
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

    public final <T> void getModelWithFlag(String url, List requestParams, Class<T> clazz, ParseResultCallback callback,
                                              Object tag, int flag) {
        OkHttpHelper.getInstance().requestGetModel(url, clazz, requestParams, callback, this, this, this, tag, flag);
    }

}
