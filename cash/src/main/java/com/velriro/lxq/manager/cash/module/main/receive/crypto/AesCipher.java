/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns Base64. encrypt(String,
 * String) converts input and key to UTF-8 bytes and passes them to encrypt(byte[], byte[]). That
 * method calls cipher in encrypt mode, and encodeBase64 renders the resulting bytes as one line of
 * text. Only encryption is reachable from outside, because cipher is private and called only with
 * ENCRYPT_MODE.
 */
package com.velriro.lxq.manager.cash.module.main.receive.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * 用提供的秘钥加密字符串
     *
     * @param input     输入的字符串
     * @param secretKey 秘钥
     * @return Base64 编码的结果
     */
    public static String encrypt(final String input, final String secretKey) throws Exception{
        // The key's UTF-8 byte length must be 16, 24 or 32, or init throws InvalidKeyException.
        // For example, a 16-character ASCII key gives 16 bytes, but a non-ASCII character takes
        // more than one byte and changes the count.
        return encodeBase64(encrypt(input.getBytes("UTF-8"), secretKey.getBytes("UTF-8")));
    }

    /**
     * 用提供的秘钥加密字节序列
     *
     * @param input     输入的字节序列
     * @param secretKey 秘钥
     * @return 结果
     */
    public static byte[] encrypt(final byte[] input, final byte[] secretKey)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException, UnsupportedEncodingException {
        return cipher(input, secretKey, Cipher.ENCRYPT_MODE);
    }

    /**
     * 使用提供的秘钥按给定模式处理字节序列
     *
     * @param input     输入的字节序列
     * @param secretKey 秘钥
     * @param mode      Cipher 的工作模式
     * @return 处理后的字节序列
     */
    private static byte[] cipher(final byte[] input, final byte[] secretKey, final int mode)
            throws UnsupportedEncodingException, 
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");

        // The IV is a fixed constant of 16 UTF-8 bytes, matching the 16-byte AES block that CBC
        // requires. Any other length would make init throw InvalidAlgorithmParameterException.
        byte[] ivBytes = "D-16-Byte-dzqdzq".getBytes("UTF-8");
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(mode, secretKeySpec, iv);

        // PKCS5 padding always adds 1 to 16 bytes, so the output is the next multiple of 16 above
        // the input length. For example, 5 bytes become 16 and 16 bytes become 32.
        return cipher.doFinal(input);
    }

    public static String encodeBase64(final byte[] input) {
        // NO_WRAP leaves out line breaks, so the result is a single line. For example, 16
        // encrypted bytes become 24 Base64 characters.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

}
