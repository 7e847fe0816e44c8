/*
 * Reads the device maker and brand from Build.
 */
package com.velriro.lxq.manager.cash.util;

import android.os.Build;

import java.util.Locale;

/**
 * 手机厂商、品牌
 */
public class MobileInfoUtils {

    /**
     * 厂商，小写，如 xiaomi、huawei、meizu
     */
    public static String getManufacturer() {
        // The value is lowercased with the ROOT locale so comparisons do not depend on the device
        // language, and null becomes empty.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }
}
