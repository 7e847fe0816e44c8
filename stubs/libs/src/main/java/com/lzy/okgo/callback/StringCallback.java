// Stand-in for OkGo 3 (com.lzy.okgo.callback.StringCallback): the answer's body as text.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Response response) throws Throwable {
        return response.body().string();
    }
}
