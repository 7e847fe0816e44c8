/*
 * Wraps the asynchronous GET and POST calls of OkHttpUtils and turns each library callback into
 * calls on optional listeners. ParseResultCallback hears about request start and end and about
 * network and parse errors, DialogDimess closes a progress dialog, ShowHint shows error messages,
 * and ResultSuccess receives the parsed model. Each listener is checked for null before use, so a
 * caller can pass null for any it does not need. Before a response reaches ResultSuccess,
 * dealToken checks for a ResponseRoot with result code 1101; it then clears the login state, opens
 * the login screen unless one is already on the activity stack, and drops the response.
 * isCancelRequest keeps error hints from showing for requests that were cancelled.
 */
package com.velriro.lxq.manager.okhttp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.utils.ActivityNavigator;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.squareup.okhttp.Request;

import java.util.List;

// 封装了结合ParseResultCallback处理网络请求的主要步骤过程实现，处理公共常用的获取数据的model
public class OkHttpHelper {

    private OkHttpHelper() {
    }

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once across threads.
     */
    private static class OkHttpHelpInstance {
        private static final OkHttpHelper INSTANCE = new OkHttpHelper();
    }

    public static OkHttpHelper getInstance() {
        return OkHttpHelpInstance.INSTANCE;
    }

    /**
     * 获取常用的数据model---使用HttpGet的异步方法获取值
     */
    public <T> void requestGetModel(final String httpUrl, final Class<T> clazz, final List<OkHttpUtils.Param> params, final com.velriro.lxq.manager.base.interfaces.ParseResultCallback mParseResult, final DialogDimess dialogDimess, final ShowHint showHint, final ResultSuccess resultSuccess, Object tag, final int type) {
        OkHttpUtils.getInstance().getGetDelegate().getAsyn(
                httpUrl,
                new OkHttpUtils.ResultCallback<T>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // onRequestStart and onRequestEnd bracket the request, so callers can show
                        // and hide loading state without handling the dialog themselves.
                        if (null != mParseResult) {
                            mParseResult.onRequestStart();
                        }

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (null != mParseResult) {
                            mParseResult.onRequestEnd();
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        // A cancelled request still closes the dialog but shows no hint and
                        // reports no network error.
                        if (!isCancelRequest(e)) {
                            if (null != showHint) {
                                showHint.showErrorNet();
                            }
                            if (null != mParseResult) {
                                // type is the caller's own value passed back, so one
                                // ParseResultCallback can tell its requests apart.
                                mParseResult.onNetError(null, type);
                            }
                        }
                    }

                    @Override
                    public void onResponse(T response) {

                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        // Because of short-circuit evaluation, dealToken runs only when
                        // resultSuccess is non-null. With a null resultSuccess, a 1101 response
                        // causes no logout.
                        if (null != resultSuccess && !dealToken(response)) {
                            resultSuccess.resultSuccessParse(response, mParseResult, type);
                        }
                    }

                    @Override
                    public void onParseError(String data, int errcode) {
                        super.onParseError(data, errcode);
                        if (null != showHint) {
                            showHint.showErrorParse();
                        }
                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        if (null != mParseResult) {
                            // The errcode given by OkHttpUtils is passed on unchanged with null
                            // data.
                            mParseResult.onParseError(null, errcode);
                        }
                    }
                }, params, clazz, tag);
    }

    /**
     * 获取常用的数据model---使用HttpGet的异步方法获取值，不回调请求的开始和结束
     */
    public <T> void requestGetModel1(final String httpUrl, final Class<T> clazz, final List<OkHttpUtils.Param> params, final com.velriro.lxq.manager.base.interfaces.ParseResultCallback mParseResult, final DialogDimess dialogDimess, final ShowHint showHint, final ResultSuccess resultSuccess, Object tag, final int type) {
        // Same as requestGetModel except that onBefore and onAfter are not overridden, so
        // mParseResult gets no start or end calls; this suits background refreshes that should not
        // change loading state.
        OkHttpUtils.getInstance().getGetDelegate().getAsyn(
                httpUrl,
                new OkHttpUtils.ResultCallback<T>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        if (!isCancelRequest(e)) {
                            if (null != showHint) {
                                showHint.showErrorNet();
                            }
                            if (null != mParseResult) {
                                mParseResult.onNetError(null, type);
                            }
                        }
                    }

                    @Override
                    public void onResponse(T response) {

                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        if (null != resultSuccess && !dealToken(response)) {
                            resultSuccess.resultSuccessParse(response, mParseResult, type);
                        }
                    }

                    @Override
                    public void onParseError(String data, int errcode) {
                        super.onParseError(data, errcode);
                        if (null != showHint) {
                            showHint.showErrorParse();
                        }
                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        if (null != mParseResult) {
                            mParseResult.onParseError(null, errcode);
                        }
                    }
                }, params, clazz, tag);
    }

    /**
     * 获取常用的数据model---使用HttpPost的异步方法获取值
     */
    public <T> void requestPostModel(final String httpUrl, final Class<T> clazz, final List<OkHttpUtils.Param> params, final com.velriro.lxq.manager.base.interfaces.ParseResultCallback mParseResult, final DialogDimess dialogDimess, final ShowHint showHint, final ResultSuccess resultSuccess, Object tag, final int type) {
        // postAsyn takes params before the callback and takes no params argument after it, unlike
        // getAsyn.
        OkHttpUtils.getInstance().getPostDelegate().postAsyn(
                httpUrl,
                params,
                new OkHttpUtils.ResultCallback<T>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        if (null != mParseResult) {
                            mParseResult.onRequestStart();
                        }

                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (null != mParseResult) {
                            mParseResult.onRequestEnd();
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        if (!isCancelRequest(e)) {
                            if (null != showHint) {
                                showHint.showErrorNet();
                            }
                            if (null != mParseResult) {
                                mParseResult.onNetError(null, type);
                            }
                        }
                    }

                    @Override
                    public void onResponse(T response) {

                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                        if (null != resultSuccess && !dealToken(response)) {

                            resultSuccess.resultSuccessParse(response, mParseResult, type);
                        }
                    }

                    // Unlike the GET variants, a parse error here reaches only the hint and the
                    // dialog, not mParseResult.
                    @Override
                    public void onParseError(String data, int errcode) {
                        super.onParseError(data, errcode);
                        if (null != showHint) {
                            showHint.showErrorParse();
                        }
                        if (null != dialogDimess) {
                            dialogDimess.dismissDialog();
                        }
                    }
                }, clazz, tag);

    }

    /**
     * 是否是取消的Request---主要用于：onError方法处理时不弹出提示
     *
     * @param e 实际传递过来的是okhttp的异常
     * @return 请求被取消或连接被关闭时返回true
     */
    public boolean isCancelRequest(Exception e) {

        // The match ignores case. "canceled" or "SOCKET CLOSED" gives true, while a null
        // exception, an empty message or "timeout" gives false.
        boolean isCancel = false;
        if (null != e && !CommonUtils.mUtils.isEmptys(e.getMessage())) {
            String msg = e.getMessage();
            if (msg.equalsIgnoreCase("Canceled") || msg.equalsIgnoreCase("Socket closed")) {
                isCancel = true;
            }
        }
        return isCancel;
    }

    //处理登录的Token
    private boolean dealToken(Object response) {
        boolean isDeal = false;
        // Responses of any other type are never treated as a token failure, whatever their
        // content.
        if (response instanceof ResponseRoot && ((ResponseRoot) response).getResultCode() == 1101) {//--表示需要退出登录
            // The login state is cleared before navigating, so the login screen starts out logged
            // out.
            AccountHelper.getInstance().setLoginState(AppContext.getInstance(), false);
            //登录页是否已在栈中
            boolean isSameLevels = false;
            for (Activity activity1 : ActivityStack.activities) {
                // equals on the class matches only AppLoginActivity itself, not its subclasses.
                if (activity1.getClass().equals(AppLoginActivity.class)) {
                    isSameLevels = true;
                    break;
                }
            }
            if (!isSameLevels) {
                // The top activity supplies the package name and also acts as the context that
                // starts the intent.
                Context topActivity = ActivityNavigator.getInstance().getTopActivity();
                String pkg = topActivity.getPackageName(); //包名
                String cls = AppLoginActivity.class.getName();//类的完整路径 包名+类名
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ComponentName componentName = new ComponentName(pkg, cls);
                intent.setComponent(componentName);
                ActivityNavigator.startActivity(intent, topActivity);
            }
            // The response counts as handled even when the login screen was already open, so it is
            // dropped in both cases.
            isDeal = true;
        }

        return isDeal;
    }

}
