/*
 * Contract for passing a result object, a callback and an int type code onward.
 */
package com.velriro.lxq.manager.okhttp;

import com.velriro.lxq.manager.base.interfaces.ParseResultCallback;

public interface ResultSuccess {

    void resultSuccessParse(Object o, ParseResultCallback callBack, int type);
}
