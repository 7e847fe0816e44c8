/*
 * Adapts ParseResultCallback into chains of overridable hooks. A parsed result flows through
 * onParsed, onResponse and onSuccess to onResult. A network error goes to onFailure and a parse
 * error to onError, while request end reaches the no-argument onFinish.
 */
package com.velriro.lxq.manager.base.interfaces;

public abstract class ResponseCallback implements ParseResultCallback {

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
        // Passes null and 0 because no result comes with the end of a request.
        onFinish(null, 0);
    }

    public void onFinish(Object o, int type) {
        onFinish();
    }

    @Override
    public void onParsed(Object o, int type) {
        // Overriding any link of this chain without calling super stops the later hooks from
        // running.
        onResponse(o, type);
    }

    public void onResponse(Object o, int type) {
        onSuccess(o, type);
    }

    public void onSuccess(Object o, int type) {
        onResult(o, type);
    }

    public void onResult(Object o, int type) {
    }

    public void onError(Object o, int type) {
    }

    @Override
    public void onNetError(Object o, int type) {
        onNetworkError(o, type);
    }

    public void onNetworkError(Object o, int type) {
        onFailure(o, type);
    }

    public void onFailure(Object o, int type) {
    }

    @Override
    public void onParseError(Object o, int type) {
        onRequestError(o, type);
    }

    public void onRequestError(Object o, int type) {
        onError(o, type);
    }

    public void onFinish() {
    }

    public void onCancel(Object o, int type) {
    }

    public void onComplete(Object o, int type) {
    }
}
