/*
 * Hashes text as UTF-8 with MD5 and returns the 32-character lowercase hex digest.
 */
package com.velriro.lxq.manager.cash.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5 {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 so that %02x writes two digits; for
                // example, -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned if the digest cannot be created.
            return "";
        }
    }
}
