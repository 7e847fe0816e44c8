/*
 * Builds a string of the given number of random decimal digits; leading zeros are kept, and a
 * length of 0 or less gives an empty string.
 */
package com.velriro.lxq.manager.cash.util;

import java.util.Random;

public class RandomNumberUtil {
    public static String getRandomNumber(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
