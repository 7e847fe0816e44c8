/*
 * Wraps one shared OkHttpClient and turns GET, form POST and multipart upload requests into
 * asynchronous calls whose callbacks run on the main thread. Every path builds its Request with
 * newBuilder and passes it to deliver. deliver queues the call and reads and parses the body with
 * fastjson off the main thread. It then posts one of onError, onParseError or onResponse, and
 * after it onAfter, to the main looper. An interceptor can redirect the scheme, host and port of
 * every request.
 */
package com.velriro.lxq.manager.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OkHttpUtils {

    /**
     * getInstance creates this lazily, and all static helpers share this one client, so the
     * timeouts, the interceptor and tag cancellation apply to each request.
     */
    private static OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final GetDelegate mGetDelegate = new GetDelegate();
    private final PostDelegate mPostDelegate = new PostDelegate();

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        // Reads lxq.api on every request, so setting the property redirects later calls without
        // rebuilding the client. An unset, empty or unparsable value leaves the request unchanged.
        // Otherwise only the scheme, host and port are replaced, the path and query are kept, and
        // a value with no port gets the scheme's default.
        mOkHttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String api = System.getProperty("lxq.api");
                HttpUrl target = TextUtils.isEmpty(api) ? null : HttpUrl.parse(api);
                if (target != null) {
                    HttpUrl url = request.httpUrl().newBuilder().scheme(target.scheme()).host(target.host())
                            .port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
        // Bound to the main looper so results arrive on the UI thread, whatever thread queued the
        // call.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public OkHttpClient client() {
        return mOkHttpClient;
    }

    public static OkHttpClient getClinet() {
        return getInstance().client();
    }

    public GetDelegate getGetDelegate() {
        return mGetDelegate;
    }

    public PostDelegate getPostDelegate() {
        return mPostDelegate;
    }

    public static void cancelTag(Object tag) {
        getInstance().mOkHttpClient.cancel(tag);
    }

    /**
     * Appends each pair as key=value, with the value URL-encoded in UTF-8 and the key left as is;
     * pairs with a null key or value are skipped.
     */
    public String buildGetFormRequest(String url, List<Param> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (Param param : params) {
                if (param.key == null || param.value == null) {
                    continue;
                }
                // Picks the separator from the current end: nothing after a trailing '?' or '&',
                // '?' if the URL has none yet, otherwise '&'. For example, a/b with x=1 and y=2
                // gives a/b?x=1&y=2, and so does a/b?.
                char last = sb.charAt(sb.length() - 1);
                if (last != '?' && last != '&') {
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&');
                }
                try {
                    sb.append(param.key).append('=').append(URLEncoder.encode(param.value, "UTF-8"));
                } catch (IOException e) {
                    sb.append(param.key).append('=').append(param.value);
                }
            }
        }
        return sb.toString();
    }

    public <T> T getJSONObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    private Request.Builder newBuilder(String url, Object tag) {
        Request.Builder builder = new Request.Builder().url(url).addHeader("Cache-Control", "public, max-age=0");
        AppContext app = AppContext.getInstance();
        // The token is read for each request, so a changed login applies to the next call; with no
        // app context or an empty token the header is left off. The tag is what cancelTag matches.
        String token = app == null ? null : AccountHelper.getToken(app);
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("x-auth-token", token);
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    private <T> void deliver(final Request request, final ResultCallback<T> callback, final Class<T> clazz) {
        // onBefore runs synchronously on the caller's thread before the call is queued; every
        // later callback runs on the main thread.
        callback.onBefore(request);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request req, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(req, e);
                        callback.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                String body = null;
                T result = null;
                Exception error = null;
                try {
                    // The whole body is read into memory and logged with the URL before the status
                    // is checked.
                    body = response.body().string();
                    Logger.getInstance().log("OkHttpUtils - " + request.urlString() + " ---" + body);
                    if (response.isSuccessful()) {
                        result = JSON.parseObject(body, clazz);
                    } else {
                        error = new IOException("HTTP " + response.code());
                    }
                } catch (Exception e) {
                    error = e;
                }
                final T data = result;
                final String text = body;
                final Exception fail = error;
                final int code = response.code();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // An IOException, whether from the status check or from reading the body,
                        // goes to onError. Any other exception, or a body that parses to null,
                        // goes to onParseError with the raw text and status code. Only a parsed
                        // object reaches onResponse.
                        if (fail instanceof IOException) {
                            callback.onError(request, fail);
                        } else if (fail != null || data == null) {
                            callback.onParseError(text, code);
                        } else {
                            callback.onResponse(data);
                        }
                        // onAfter follows every outcome, on both the failure path and the response
                        // path.
                        callback.onAfter();
                    }
                });
            }
        });
    }

    public class GetDelegate {

        public <T> void getAsyn(String url, ResultCallback<T> callback, List<Param> params, Class<T> clazz, Object tag) {
            deliver(newBuilder(buildGetFormRequest(url, params), tag).build(), callback, clazz);
        }
    }

    public class PostDelegate {

        /**
         * Sends the pairs as a form-encoded body; pairs with a null key or value are silently
         * dropped.
         */
        public <T> void postAsyn(String url, List<Param> params, ResultCallback<T> callback, Class<T> clazz, Object tag) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Param param : params) {
                    if (param.key != null && param.value != null) {
                        form.add(param.key, param.value);
                    }
                }
            }
            deliver(newBuilder(url, tag).post(form.build()).build(), callback, clazz);
        }
    }

    /**
     * Posts the file as multipart part fileKey, with the params as further parts.
     */
    public static <T> void upLoadFile(String url, String fileKey, File file, List<Param> params, ResultCallback<T> callback,
                                      Class<T> clazz, Object tag) {
        // Params are added first, so they come before the file part, which uses the file's name as
        // its filename and a generic binary content type.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Param param : params) {
                if (param.key != null && param.value != null) {
                    builder.addFormDataPart(param.key, param.value);
                }
            }
        }
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        OkHttpUtils utils = getInstance();
        utils.deliver(utils.newBuilder(url, tag).post(builder.build()).build(), callback, clazz);
    }

    public static class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Only onError and onResponse must be implemented; onBefore, onAfter and onParseError default
     * to doing nothing.
     */
    public static abstract class ResultCallback<T> {

        public void onBefore(Request request) {
        }

        public void onAfter() {
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);

        public void onParseError(String data, int errcode) {
        }
    }
}
