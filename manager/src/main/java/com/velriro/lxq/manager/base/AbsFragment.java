/*
 * Base fragment that inflates its layout once, caches it in rootView, and runs the setup hooks
 * only on that first creation. Its GET and POST helpers forward to OkHttpHelper, passing the
 * fragment itself three times with the caller's tag and a flag.
 */
package com.velriro.lxq.manager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.okhttp.OkHttpHelper;

import java.util.List;

/**
 * Description: AbsFragment
 */
public abstract class AbsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view being recreated. Only the first onCreateView call inflates
        // the layout and runs setup, the init hooks and loadData; later calls reuse the cached
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            setup();
            initParams();
            initView();
            initData();
            initListener();
            initEvent();
            loadData();
        }
        // A reused view may still be attached to its previous container. Detaching it first means
        // the returned view has no parent when it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    public void initParams() {
    }

    public void initView() {
    }

    @Override
    public void initEvent() {
    }

    public void loadData() {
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
        // The same as getModelWithFlag with the flag fixed at 201.
        getModelWithFlag(url,requestParams,clazz,callback,tag,201);
    }

    /**
     * Lets the caller choose the last argument passed to requestGetModel, instead of the 201 that
     * getModel uses.
     */
    public final <T> void getModelWithFlag(String url, List requestParams, Class<T> clazz, ParseResultCallback callback,
                                      Object tag,int flag) {
        OkHttpHelper.getInstance().requestGetModel(url,clazz,requestParams,callback,this,this,this,tag,flag);
    }

}
