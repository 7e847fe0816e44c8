package com.velriro.lxq.backend;

/** A failure answered as {"resultCode":code,"resultMsg":message}. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
