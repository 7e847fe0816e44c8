/*
 * Base okgo callback that signs each request and turns failures into toasts. onStart adds the
 * token header, the stored shop alias and merId, and client and version fields, then a nonce, a
 * timestamp and a signature over all of them. convertResponse hands the body to JsonConvert.
 * onError reacts either to network errors or to the result code carried in a failure message.
 */
package com.velriro.lxq.manager.cash.base.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
import com.velriro.lxq.manager.cash.util.APIParamsSignUtil;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.RandomNumberUtil;
import com.velriro.lxq.manager.cash.util.VersionCodeUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final String TAG = JsonCallback.class.getSimpleName();

    /**
     * At most one of these is set, by its constructor; when neither is set, convertResponse reads
     * T from the subclass's generic superclass.
     */
    private Class<T> clazz;
    private Type type;
    private boolean showErrorMessage = true;

    public JsonCallback() {
        showErrorMessage = true;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Parameters are added at start, so every request run through this callback is signed.
        dealPatams(request);
    }

    /**
     * 添加其他参数
     */
    private void dealPatams(Request<T, ? extends Request> request) {
        String token = AccountManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // The header is added only when a token exists; logged-out requests go without it.
            request.headers("x-auth-token", token);
        }
        HttpParams params = request.getParams();
        // Copy of the caller's URL parameters, used only to see which keys the caller set itself.
        List<Map.Entry<String, List<String>>> columns = new ArrayList<>(params.urlParamsMap.entrySet());
        String registAlias = ShopManager.getInstance().getShopAlias();
        boolean isLogin = AccountManager.getInstance().isLogin();
        String merId = AccountManager.getInstance().getMerId();
        // A caller-supplied loginShopAlias or merId wins, because the stored value is added only
        // when the key is absent.
        boolean containRegistAliasKey = false;
        boolean containMemIdKey = false;
        if (columns.size() > 0) {
            for (Map.Entry<String, List<String>> entry : columns) {
                //判断key值是否存在
                if ("loginShopAlias".equals(entry.getKey())) containRegistAliasKey = true;
                if ("merId".equals(entry.getKey())) containMemIdKey = true;
            }
        }

        // The alias also needs a logged-in account, while merId needs only a non-empty value.
        if (isLogin && !TextUtils.isEmpty(registAlias) && !containRegistAliasKey) {
            request.params("loginShopAlias", registAlias);
        }

        if (!TextUtils.isEmpty(merId) && !containMemIdKey) {
            request.params("merId", merId);
        }


        /**
         * 系统参数
         */
        request.params("clientFlag", "android");
        request.params("versionCode", "incomeShop");

        // APP版本号
        request.params("versionNo", VersionCodeUtils.getVersionCode(App.getInstance()));

        /**
         * 签名必要参数
         */
        String nonceStr = RandomNumberUtil.getRandomNumber(6);
        long currentTime = System.currentTimeMillis();
        request.params("nonceStr", nonceStr);
        request.params("timeStamp", currentTime);
        // The signature covers every parameter set so far, including the nonce and timestamp, so
        // it must be computed last; sign itself is added afterwards.
        String signature = APIParamsSignUtil.getSign(request.getParams());
        request.params("sign", signature);
    }


    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Connectivity is checked first, so an offline failure gets one toast and skips the code
        // handling.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.pls_check_network);
            return;
        }

        if (response != null && response.getException() != null) {
            // SocketTimeoutException is a subclass of IOException, so it must be tested first to
            // get its own message.
            if (response.getException() instanceof SocketTimeoutException) {
                ToastUtils.showShort(R.string.network_time_out);
                return;
            } else if (response.getException() instanceof IOException) {
                ToastUtils.showShort(R.string.pls_check_network);
                return;
            }
        }
        try {
            // JsonConvert throws IllegalStateException carrying the response JSON when resultCode
            // is not 1, and that message is parsed back into a ResponseRoot here.
            if (response != null && response.getException() != null && !TextUtils.isEmpty(response.getException().getMessage())) {
                ResponseRoot root = Convert.fromJson(response.getException().getMessage(), ResponseRoot.class);
                if (root != null) {
                    // Replacing the body lets an overriding onError read resultCode and resultMsg
                    // after calling super.
                    response.setBody((T) root);
                    //根据code 判断需要做的操作
                    if (root.resultCode == 1103) {
                        // Code 1103 closes all activities; 1101 also clears the stored account and
                        // shop data and opens the login screen.
                        ActivityUtils.finishAllActivities(true);
                    } else if (root.resultCode == 1101) {
                        AccountManager.getInstance().clear();
                        ShopManager.getInstance().clear();
                        ActivityUtils.finishAllActivities(true);
                        ActivityUtils.startActivity(LoginActivity.class);
                    }
                    if (showErrorMessage && !TextUtils.isEmpty(root.resultMsg)) {
                        ToastUtils.showShort(root.resultMsg);
                    }
                }
            }
        } catch (Exception e) {
            // A message that is not valid JSON lands here and gets a generic toast.
            LogUtils.e(e, TAG, "onError");
            ToastUtils.showShort(R.string.empty_error_data);
        }
    }


    @Override
    public void onSuccess(Response<T> response) {

    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                //由于泛型擦除的原因，如果以后遇到没有通过构造函数传递class的情况下，需要做处理
                Type genType = getClass().getGenericSuperclass();
                // The instance's class must extend JsonCallback with a concrete argument, such as
                // an anonymous subclass; a raw subclass makes this cast throw ClassCastException.
                // The type found is kept in type for later calls.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConvert<T>(type).convertResponse(response);
            } else {
                return new JsonConvert<T>(clazz).convertResponse(response);
            }
        } else {
            return new JsonConvert<T>(type).convertResponse(response);
        }
    }


    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }
}
