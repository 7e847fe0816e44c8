// Stand-in for iFlytek MSC ErrorCode: the success code.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
