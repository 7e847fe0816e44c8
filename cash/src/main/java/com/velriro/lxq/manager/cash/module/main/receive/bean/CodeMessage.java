/*
 * Immutable pair of an int type code and the scanned or typed text, both set once in the
 * constructor and never reassigned within the class.
 */
package com.velriro.lxq.manager.cash.module.main.receive.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 扫码或手动输入的券码、会员码，code为码的类型
 */
public class CodeMessage extends SerializableBean {

    private int code;
    private String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
