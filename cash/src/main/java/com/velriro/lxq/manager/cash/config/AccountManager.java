/*
 * Singleton store for the logged-in merchant's data in the private SharedPreferences file
 * cash_account. Every read and write opens the file again through App.getInstance(). Writes use
 * apply, so they return before the data reaches disk. Several getters are aliases that read the
 * same key.
 */
package com.velriro.lxq.manager.cash.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velriro.lxq.manager.cash.base.App;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than cached, so App.getInstance() must return a live context
     * whenever any method here runs.
     */
    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("cash_account", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as the empty string, never null.
     */
    private String get(String key) {
        return sp().getString(key, "");
    }

    private void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean isLoggedIn() {
        return sp().getBoolean("loggedIn", false);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public void setLoggedIn(boolean loggedIn) {
        sp().edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getMerchantId() {
        return get("merchantId");
    }

    public void setMerchantId(String merchantId) {
        put("merchantId", merchantId);
    }

    /**
     * getMerId and getAccountId both return the merchantId value; there is no separate key for
     * either.
     */
    public String getMerId() {
        return getMerchantId();
    }

    public String getAccountId() {
        return getMerchantId();
    }

    public String getMerCode() {
        return get("merCode");
    }

    public void setMerCode(String merCode) {
        put("merCode", merCode);
    }

    /**
     * The user name is stored under merchantName by setMerchantName. getRealName returns this same
     * value.
     */
    public String getUserName() {
        return get("merchantName");
    }

    public void setMerchantName(String merchantName) {
        put("merchantName", merchantName);
    }

    public String getRealName() {
        return getUserName();
    }

    public String getMobile() {
        return get("phone");
    }

    public String getTelephone() {
        return getMobile();
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public String getCasherAlias() {
        return get("casherAlias");
    }

    public void setCasherAlias(String casherAlias) {
        put("casherAlias", casherAlias);
    }

    public void setCasherName(String casherName) {
        put("casherName", casherName);
    }

    /**
     * headPic, shareId and shopNote read as empty until something stores these keys.
     */
    public String getHeadPic() {
        return get("headPic");
    }

    public String getShareId() {
        return get("shareId");
    }

    public String getShopNote() {
        return get("shopNote");
    }

    /**
     * Delegated to ShopManager instead of being read from cash_account.
     */
    public String getShopAlias() {
        return ShopManager.getInstance().getShopAlias();
    }

    /**
     * Removes every key, including loggedIn. Afterwards isLoggedIn is false and every string
     * getter returns empty.
     */
    public void clearLoginInfo() {
        sp().edit().clear().apply();
    }

    public void clear() {
        clearLoginInfo();
    }
}
