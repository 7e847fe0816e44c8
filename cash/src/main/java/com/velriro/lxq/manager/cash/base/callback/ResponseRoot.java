/*
 * Generic envelope for a server reply: a result code, a message and a payload of type T. Its
 * fields are public and also readable through getters.
 */
package com.velriro.lxq.manager.cash.base.callback;

import java.io.Serializable;

public class ResponseRoot<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int resultCode;
    public String resultMsg;
    public T resultObj;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultObj() {
        return resultObj;
    }
}
