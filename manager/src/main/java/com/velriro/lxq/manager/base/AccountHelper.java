/*
 * Static helpers over Android SharedPreferences. They persist the signed-in account, the shop and
 * the settings values under fixed keys in one private file named account, and they also offer
 * generic readers and writers for any named file. Every writer uses apply, so the in-memory value
 * changes at once and the disk write happens later. Readers return defaults for missing keys: an
 * empty string, 0 or false, except the notice, speech and push-detail switches, which default to
 * true. Many public methods are aliases that forward to a shared getter or setter, so several
 * names read or write the same key.
 */
package com.velriro.lxq.manager.base;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountHelper {

    /**
     * The instance holds no fields. getInstance, init and getAccountHelper all return this same
     * object, and every helper is static, so none of them needs it.
     */
    public static final AccountHelper INSTANCE = new AccountHelper();

    /**
     * Every helper that takes only a Context reads and writes this file. Renaming it leaves the
     * values already stored under the old name unread.
     */
    private static final String PREFS = "account";

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public static AccountHelper init() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads from a preferences object supplied by the caller rather than from the account file. A
     * missing key yields an empty string here and 0 in getInt below.
     */
    public static String getString(SharedPreferences preferences, String key) {
        return preferences.getString(key, "");
    }

    public static int getInt(SharedPreferences preferences, String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Shared writer for string keys in the account file; most setters below differ only in the key
     * they pass.
     */
    private static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Shared reader: a missing key comes back as an empty string, which the fallback getters
     * further down test with isEmpty.
     */
    private static String get(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static String getAccount(Context context) {
        return get(context, "account");
    }

    public static void saveAccount(Context context, String account) {
        put(context, "account", account);
    }

    /**
     * Writes the same account key as saveAccount, so no separate last-account value is kept.
     */
    public static void saveLastAccount(Context context, String account) {
        saveAccount(context, account);
    }

    public static void saveHeadPic(Context context, String headPic) {
        put(context, "headPic", headPic);
    }

    /**
     * saveRealName and saveName both write the name key, so whichever call runs later wins.
     */
    public static void saveRealName(Context context, String realName) {
        put(context, "name", realName);
    }

    public static void saveName(Context context, String name) {
        put(context, "name", name);
    }

    public static void saveUserId(Context context, String userId) {
        put(context, "userId", userId);
    }

    public static void saveMerchantId(Context context, String merchantId) {
        put(context, "merchantId", merchantId);
    }

    public static String getPhone(Context context) {
        return get(context, "phone");
    }

    public static void savePhone(Context context, String phone) {
        put(context, "phone", phone);
    }

    public static String getToken(Context context) {
        return get(context, "token");
    }

    public static void saveToken(Context context, String token) {
        put(context, "token", token);
    }

    /**
     * The three methods below all forward here, so they all write the same isLogin flag.
     */
    public static void setLogin(Context context, boolean login) {
        getPreferences(context).edit().putBoolean("isLogin", login).apply();
    }

    public static void saveLoginState(Context context, boolean login) {
        setLogin(context, login);
    }

    public static void setLoginState(Context context, boolean login) {
        setLogin(context, login);
    }

    public static void setLoggedIn(Context context, boolean login) {
        setLogin(context, login);
    }

    public static String getShopId(Context context) {
        return get(context, "shopId");
    }

    /**
     * Returns the stored shopId as an int, or -1 when it is empty or not a number. For example,
     * setShopId(12) stores the string 12 and this method returns 12. With nothing stored, parseInt
     * gets an empty string, throws, and the method returns -1.
     */
    public static int getSelectedShopId(Context context) {
        try {
            return Integer.parseInt(getShopId(context));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The id is stored as a string, so getShopId returns the text form and getSelectedShopId
     * parses it back.
     */
    public static void setShopId(Context context, int shopId) {
        put(context, "shopId", String.valueOf(shopId));
    }

    public static void setShopName(Context context, String name) {
        put(context, "shopName", name);
    }

    public static void setShopAlias(Context context, String alias) {
        put(context, "shopAlias", alias);
    }

    public static void setShopLogo(Context context, String logo) {
        put(context, "shopLogo", logo);
    }

    public static void setShopNickName(Context context, String nickName) {
        put(context, "shopNickName", nickName);
    }

    public static void setLongitude(Context context, String longitude) {
        put(context, "longitude", longitude);
    }

    public static void setLatitude(Context context, String latitude) {
        put(context, "latitude", latitude);
    }

    /**
     * Status, user type, refresh time and the coupon time are written with typed puts rather than
     * as strings. Reading one of them through the string get would fail with a ClassCastException,
     * so a matching typed getter is needed.
     */
    public static void setShopStatus(Context context, int status) {
        getPreferences(context).edit().putInt("status", status).apply();
    }

    public static void setLastRefreshTime(Context context, long time) {
        getPreferences(context).edit().putLong("lastRefreshTime", time).apply();
    }

    public static String getUserName(Context context) {
        return get(context, "name");
    }

    public static String getHeadImage(Context context) {
        return get(context, "headPic");
    }

    public static String getShopName(Context context) {
        return get(context, "shopName");
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /**
     * The notice push switch, both speech switches and push detail default to true, so they count
     * as on until they are turned off. isNotificationEnabled and isSchoolNoticeEnabled read this
     * same notice key.
     */
    public static boolean isNoticePushOn(Context context) {
        return getPreferences(context).getBoolean("is_notice_push", true);
    }

    public static boolean isNotificationEnabled(Context context) {
        return isNoticePushOn(context);
    }

    public static boolean isTtsOpen(Context context) {
        return getPreferences(context).getBoolean("is_tts_open", true);
    }

    public static boolean isOrderTtsOpen(Context context) {
        return getPreferences(context).getBoolean("is_order_tts_open", true);
    }

    public static boolean isPushDetailOpen(Context context) {
        return getPreferences(context).getBoolean("is_push_detail", true);
    }

    public static String getXiaomiClientId(Context context) {
        return get(context, "MiPushRegID");
    }

    public static String getHuaweiClientId(Context context) {
        return get(context, "HuaweiPushToken");
    }

    public static void setUserType(Context context, int userType) {
        getPreferences(context).edit().putInt("userType", userType).apply();
    }

    public static void setToken(Context context, String token) {
        saveToken(context, token);
    }

    public static String getShopAlias(Context context) {
        return get(context, "shopAlias");
    }

    /**
     * Falls back to merchantId when userId is empty: with userId empty and merchantId m7, it
     * returns m7. getCashierAccountId and getAccountId repeat the same logic, so a change to the
     * fallback must be made in all three.
     */
    public static String getUserId(Context context) {
        String id = get(context, "userId");
        return id.isEmpty() ? get(context, "merchantId") : id;
    }

    public static String getPushRegisterId(Context context) {
        return get(context, "pushRegisterId");
    }

    /**
     * These file-based helpers open whichever preferences file is named, not the account file;
     * their defaults are an empty string, 0 and false.
     */
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static String getCashierAccountId(Context context) {
        String id = get(context, "userId");
        return id.isEmpty() ? get(context, "merchantId") : id;
    }

    public static String getAccountId(Context context) {
        String id = get(context, "userId");
        return id.isEmpty() ? get(context, "merchantId") : id;
    }

    /**
     * Prefers realName and falls back to name when realName is empty; the two methods below repeat
     * this logic.
     */
    public static String getRealName(Context context) {
        String name = get(context, "realName");
        return name.isEmpty() ? get(context, "name") : name;
    }

    public static String getCashierAccountRealName(Context context) {
        String name = get(context, "realName");
        return name.isEmpty() ? get(context, "name") : name;
    }

    public static String getAccountRealName(Context context) {
        String name = get(context, "realName");
        return name.isEmpty() ? get(context, "name") : name;
    }

    /**
     * Each page and type pair gets its own flag, keyed as guide_ followed by the page, an
     * underscore and the type. Page home and type add give guide_home_add. A pair that was never
     * set reads as not shown.
     */
    public static boolean isGuideShown(Context context, String page, String type) {
        return getPreferences(context).getBoolean("guide_" + page + "_" + type, false);
    }

    public static void setGuideShown(Context context, String page, String type, boolean shown) {
        getPreferences(context).edit().putBoolean("guide_" + page + "_" + type, shown).apply();
    }

    /**
     * Receipt flags share the guide keys, so marking a receipt shown for a pair also marks that
     * guide as shown.
     */
    public static boolean isReceiptShown(Context context, String page, String type) {
        return isGuideShown(context, page, type);
    }

    public static void setReceiptShown(Context context, String page, String type, boolean shown) {
        setGuideShown(context, page, type, shown);
    }

    public static void load() {
    }

    public static String getShopLogoPath(Context context) {
        return get(context, "shopLogo");
    }

    /**
     * Both return the same account preferences object as getPreferences.
     */
    public static SharedPreferences getUser(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getAccountKey(Context context) {
        return getPreferences(context);
    }

    /**
     * These two write to a preferences object supplied by the caller, using apply.
     */
    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Grants order permission unless the account type is exactly casher; an empty or unset type
     * counts as permitted.
     */
    public static boolean hasOrderPermission(Context context) {
        return !"casher".equals(getAccountType(context));
    }

    /**
     * Auto print and auto receive both default to off. isAutoPrintEnabled and isPrintEnabled
     * forward to isAutoPrint, and isTakeOutPrintEnabled forwards to isAutoReceive.
     */
    public static boolean isAutoPrint(Context context) {
        return getPreferences(context).getBoolean("auto_print", false);
    }

    public static boolean isAutoPrintEnabled(Context context) {
        return isAutoPrint(context);
    }

    public static boolean isAutoReceive(Context context) {
        return getPreferences(context).getBoolean("auto_receive", false);
    }

    public static boolean isTakeOutPrintEnabled(Context context) {
        return isAutoReceive(context);
    }

    public static boolean isSchoolNoticeEnabled(Context context) {
        return isNoticePushOn(context);
    }

    public static String getMerchantId(Context context) {
        return get(context, "merchantId");
    }

    /**
     * Reads the userId key directly, without the merchantId fallback that getUserId applies.
     */
    public static String getMerId(Context context) {
        return get(context, "userId");
    }

    /**
     * account_type is read as a string, and getUserType returns the same value. setUserType writes
     * a separate int key named userType.
     */
    public static String getAccountType(Context context) {
        return get(context, "account_type");
    }

    public static String getUserType(Context context) {
        return getAccountType(context);
    }

    public static String userId(Context context) {
        return getUserId(context);
    }

    public static String shopId(Context context) {
        return getShopId(context);
    }

    public static String getCasher(Context context) {
        return getCashierAccountId(context);
    }

    public static String getLatitude(Context context) {
        return get(context, "latitude");
    }

    public static String getLongitude(Context context) {
        return get(context, "longitude");
    }

    public static String getShopLatitude(Context context) {
        return getLatitude(context);
    }

    public static String getShopLongitude(Context context) {
        return getLongitude(context);
    }

    public static boolean isPrintEnabled(Context context) {
        return isAutoPrint(context);
    }

    public static AccountHelper getAccountHelper() {
        return INSTANCE;
    }

    public static String getCasherId(Context context) {
        return getCashierAccountId(context);
    }

    public static String getCasherName(Context context) {
        return getCashierAccountId(context);
    }

    public static String getShopLogo(Context context) {
        return getShopLogoPath(context);
    }

    public static String getShopLogoBase(Context context) {
        return getShopLogoPath(context);
    }

    public static String getShopLogoName(Context context) {
        return getShopLogoPath(context);
    }

    public static String getShopLogoParam(Context context) {
        return getShopLogoPath(context);
    }

    public static String getShopTitle(Context context) {
        return getShopName(context);
    }

    /**
     * Forwards to the file-based getString, so a missing key yields an empty string.
     */
    public static String getValue(Context context, String file, String key) {
        return getString(context, file, key);
    }

    public static void saveLatitude(Context context, String latitude) {
        setLatitude(context, latitude);
    }

    public static void saveLongitude(Context context, String longitude) {
        setLongitude(context, longitude);
    }

    public static String getLogoSize(Context context) {
        return getShopId(context);
    }

    public static void saveShopLogo(Context context, String logo) {
        setShopLogo(context, logo);
    }

    public static void saveShopName(Context context, String name) {
        setShopName(context, name);
    }

    public static String getShopLogoUrl(Context context) {
        return getShopLogoPath(context);
    }

    public static String getShopLogoHost(Context context) {
        return getShopId(context);
    }

    public static String getLogo(Context context) {
        return getShopLogoPath(context);
    }

    /**
     * The context argument is ignored; the value comes from the preferences object passed in and
     * defaults to false.
     */
    public static boolean getBoolean(Context context, SharedPreferences preferences, String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(Context context, SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void saveJdLogisticsCouponTime(Context context, long time) {
        getPreferences(context).edit().putLong("jdLogisticsCouponTime", time).apply();
    }

    /**
     * Returns a fixed string and ignores the context; nothing is read from preferences.
     */
    public static String getWebUrl(Context context) {
        return "https://m.shop.example/app/jd";
    }
}
