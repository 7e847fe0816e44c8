// Stand-in for OkGo 3 (com.lzy.okgo.request.base.Request): builds and runs one call, callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract void method(okhttp3.Request.Builder builder);

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /**
     * This stub does not check for a null callback, so the call fails later on the main thread.
     * OkGo throws at once.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        main.post(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
                method(builder);
                request = builder.build();
            } catch (Throwable e) {
                finish(main, callback, new Response<>(null, e, null), false);
                return;
            }
            enqueue(main, callback, request, 0);
        });
    }

    private void enqueue(Handler main, Callback<T> callback, okhttp3.Request request, int tries) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && tries < OkGo.getInstance().getRetryCount() && !call.isCanceled()) {
                    enqueue(main, callback, request, tries + 1);
                } else if (!call.isCanceled()) {
                    finish(main, callback, new Response<>(null, e, null), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) throw new IllegalStateException("network error! http response code is " + code);
                    T body = callback.convertResponse(response);
                    finish(main, callback, new Response<>(body, null, response), true);
                } catch (Throwable e) {
                    finish(main, callback, new Response<>(null, e, response), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void finish(Handler main, Callback<T> callback, Response<T> response, boolean success) {
        main.post(() -> {
            if (success) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
