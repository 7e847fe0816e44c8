/*
 * Signs a request by joining four fields in fixed key order and passing the string to
 * Md5Utils.md5.
 */
package com.velriro.lxq.manager.utils;

public class SignUtils {
    public static String sign(String nonceStr, String phone, String shopAlias, String timeStamp) {
        return Md5Utils.md5("nonceStr=" + nonceStr + "&phone=" + phone + "&shopAlias=" + shopAlias + "&timeStamp=" + timeStamp);
    }
}
