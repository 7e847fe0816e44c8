/*
 * String checks and helpers shared through the static mUtils instance: blank tests, phone, name,
 * email and URL patterns, phone masking, and building page and image URLs.
 */
package com.velriro.lxq.manager.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {

    public static final CommonUtils mUtils = new CommonUtils();

    /**
     * Counts null, empty, whitespace-only text and the literal word null in any case as empty, so
     * " NULL " is empty.
     */
    public boolean isEmptys(String str) {
        return TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim()) || "null".equalsIgnoreCase(str.trim());
    }

    public boolean checkPhone(String phone) {
        // Exactly eleven digits starting with 1, because matches() must cover the whole string.
        return phone != null && phone.matches("1\\d{10}");
    }

    public String phonetoHid(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so 12345678901 becomes
        // 123****8901; shorter input is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public boolean isUsername(String name) {
        // One to twelve characters, each a CJK ideograph in the basic range, an ASCII letter or a
        // digit.
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{1,12}");
    }

    public String getHTTP_LXQ_HELP_PREVIEW(String page) {
        return "https://m.shop.example/app/" + page + ".html";
    }

    public boolean isPhone(String phone) {
        return checkPhone(phone);
    }

    public boolean checkEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public String getShopLogo(String path, String shopId) {
        return "http://pic.shop.example/" + path;
    }

    public boolean isURL(String url) {
        return url != null && url.matches("^https?://\\S+$");
    }

    public final SimpleDateFormat dateFormater5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Re-formats date text with format through DateUtils.format, which returns the input unchanged
     * if it does not parse.
     */
    public String getData(SimpleDateFormat format, String date) {
        return DateUtils.format(format, date);
    }
}
