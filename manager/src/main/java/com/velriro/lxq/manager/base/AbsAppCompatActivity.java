/*
 * Base activity that runs a fixed setup sequence on creation and offers typed GET and POST
 * helpers. Both helpers forward to OkHttpHelper, passing the activity itself three times along
 * with the caller's tag and the flag 201.
 */
package com.velriro.lxq.manager.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;

import java.util.List;

/**
 * Description: AbsAppCompatActivity
 */
public abstract class AbsAppCompatActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        this.savedState = savedState;
        int resourceId = getLayoutId();
        // A layout id of zero or less skips setContentView, so a subclass can build its own
        // content view instead.
        if (resourceId > 0) {
            setContentView(resourceId);
        }
        context = getApplicationContext();
        // The hooks run in this order, so loadData comes last, after the views, data and listeners
        // are set up.
        initView();
        initData();
        initListener();
        initEvent();
        loadData();
    }

    @Override
    public void initEvent() {
    }

    public void loadData() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    /**
     * 请求数据
     */
    public final <T> void postModel(String url, List requestParams, Class<T> clazz, ParseResultCallback callback,
                              Object tag) {
        OkHttpHelper.getInstance().requestPostModel(url,clazz,requestParams,callback,this,this,this,tag,201);
    }

    public final <T> void getModel(String url, List requestParams, Class<T> clazz, ParseResultCallback callback,
                                Object tag) {
        OkHttpHelper.getInstance().requestGetModel(url,clazz,requestParams,callback,this,this,this,tag,201);
    }

}
