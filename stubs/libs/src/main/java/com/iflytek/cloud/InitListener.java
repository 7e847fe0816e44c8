// Stand-in for iFlytek MSC InitListener: told the engine's init result.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
