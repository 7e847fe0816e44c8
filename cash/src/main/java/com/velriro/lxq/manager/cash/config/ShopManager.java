/*
 * Keeps the current shop's profile, location, region codes, push registration values and several
 * switches in the private preferences file "cash_shop", reached through one shared instance. Every
 * accessor looks the preferences up from the application object at call time, so no field caches a
 * value and values survive restarts. A key never written reads as a fixed default: "" for strings,
 * 0 for numbers and false for switches, except voice broadcast, which reads as true. Several
 * public getters are aliases that read the same key as another getter.
 */
package com.velriro.lxq.manager.cash.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velriro.lxq.manager.cash.base.App;

public class ShopManager {
    private static final ShopManager INSTANCE = new ShopManager();

    public static ShopManager getInstance() {
        return INSTANCE;
    }

    /**
     * Resolved on every call rather than stored, so App.getInstance() must already return the
     * application object whenever any accessor runs.
     */
    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("cash_shop", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp().getString(key, "");
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a get
     * right after a put already sees the new value.
     */
    private void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private boolean is(String key) {
        return sp().getBoolean(key, false);
    }

    private void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns 0 both when no id was stored and after clearShopInfo.
     */
    public long getShopId() {
        return sp().getLong("shopId", 0);
    }

    public void setShopId(long shopId) {
        sp().edit().putLong("shopId", shopId).apply();
    }

    public String getShopName() {
        return get("shopName");
    }

    /**
     * Alias: reads the same "shopName" key as getShopName.
     */
    public String getLoginShopName() {
        return getShopName();
    }

    public void setShopName(String shopName) {
        put("shopName", shopName);
    }

    public String getShopAlias() {
        return get("shopAlias");
    }

    public void setShopAlias(String shopAlias) {
        put("shopAlias", shopAlias);
    }

    public String getShopLogo() {
        return get("shopLogo");
    }

    /**
     * Alias of getShopLogo, reading the "shopLogo" key.
     */
    public String getLogo() {
        return getShopLogo();
    }

    public void setShopLogo(String shopLogo) {
        put("shopLogo", shopLogo);
    }

    /**
     * Write-only in this class: no getter here reads "nickName".
     */
    public void setNickName(String nickName) {
        put("nickName", nickName);
    }

    /**
     * Coordinates are kept as the exact text passed in; nothing here parses or range-checks them.
     */
    public String getLongitude() {
        return get("longitude");
    }

    public void setLongitude(String longitude) {
        put("longitude", longitude);
    }

    public String getLatitude() {
        return get("latitude");
    }

    public void setLatitude(String latitude) {
        put("latitude", latitude);
    }

    public int getShopStatus() {
        return sp().getInt("shopStatus", 0);
    }

    public void setShopStatus(int status) {
        sp().edit().putInt("shopStatus", status).apply();
    }

    /**
     * Reads "channelOpenState", the key setChannelOpenState writes; getChannelStatus is an alias
     * of this method.
     */
    public int getChannelOpenStatus() {
        return sp().getInt("channelOpenState", 0);
    }

    public int getChannelStatus() {
        return getChannelOpenStatus();
    }

    public void setChannelOpenState(int state) {
        sp().edit().putInt("channelOpenState", state).apply();
    }

    /**
     * This and the region getters through getTownName have no setter in this class, so they return
     * "" until those keys are written into "cash_shop".
     */
    public String getShopCode() {
        return get("shopCode");
    }

    public String getOrderNoPrefix() {
        return get("orderNoPrefix");
    }

    public String getProvinceCode() {
        return get("provinceCode");
    }

    public String getProvinceName() {
        return get("provinceName");
    }

    public String getCityCode() {
        return get("cityCode");
    }

    public String getCityName() {
        return get("cityName");
    }

    public String getAreaCode() {
        return get("areaCode");
    }

    public String getAreaName() {
        return get("areaName");
    }

    public String getTownCode() {
        return get("townCode");
    }

    public String getTownName() {
        return get("townName");
    }

    public String getGetuiClientId() {
        return get("getuiClientId");
    }

    public void setGetuiClientId(String clientId) {
        put("getuiClientId", clientId);
    }

    public String getHuaweiToken() {
        return get("huaweiToken");
    }

    public void setHuaweiToken(String token) {
        put("huaweiToken", token);
    }

    public String getXiaomiRegId() {
        return get("xiaomiRegId");
    }

    public void setXiaomiRegId(String regId) {
        put("xiaomiRegId", regId);
    }

    public String getPushId() {
        return get("pushId");
    }

    public void setPushId(String pushId) {
        put("pushId", pushId);
    }

    public String getPushChannel() {
        return get("pushChannel");
    }

    public void setPushChannel(String pushChannel) {
        put("pushChannel", pushChannel);
    }

    /**
     * Defaults to true, unlike every other switch here; no setter in this class writes
     * "voiceBroadcast".
     */
    public boolean isVoiceBroadcastOn() {
        return sp().getBoolean("voiceBroadcast", true);
    }

    public boolean isAutoPrintEnabled() {
        return is("autoPrint");
    }

    public void setAutoPrint(boolean autoPrint) {
        set("autoPrint", autoPrint);
    }

    public boolean isAutoReceive() {
        return is("autoReceive");
    }

    public void setAutoReceive(boolean autoReceive) {
        set("autoReceive", autoReceive);
    }

    public boolean isStockEnabled() {
        return is("enableStockLimit");
    }

    public void setEnableStockLimit(boolean enable) {
        set("enableStockLimit", enable);
    }

    /**
     * Shares the "useScanReceipt" key with setUseScanReceipt and isReceiptGuideShown, so
     * setUseScanReceipt(true) makes both getters return true.
     */
    public boolean hasReadReceiptGuide() {
        return is("useScanReceipt");
    }

    public boolean isReceiptGuideShown() {
        return hasReadReceiptGuide();
    }

    public void setUseScanReceipt(boolean use) {
        set("useScanReceipt", use);
    }

    /**
     * Clears every key in "cash_shop", push values and switches included; afterwards getShopId
     * returns 0, string getters return "" and isVoiceBroadcastOn returns true.
     */
    public void clearShopInfo() {
        sp().edit().clear().apply();
    }

    /**
     * Alias of clearShopInfo.
     */
    public void clear() {
        clearShopInfo();
    }
}
