/*
 * Records the last popup ad shown, in the private file ad_config. The date and the id are saved by
 * separate overloads, and each apply writes only its own key.
 */
package com.velriro.lxq.manager.cash.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velriro.lxq.manager.cash.base.App;

/**
 * 首页每日弹框广告的展示记录：最后展示的日期与广告id
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();

    public static AdConfig getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    /**
     * Empty when no date has been saved. The string is stored exactly as given, so comparisons
     * depend on the caller's format.
     */
    public String getPopupDate() {
        return sp().getString("popup_date", "");
    }

    /**
     * 0 when no id has been saved.
     */
    public int getPopupId() {
        return sp().getInt("popup_id", 0);
    }

    public void saveShownRecord(String date) {
        sp().edit().putString("popup_date", date).apply();
    }

    public void saveShownRecord(int id) {
        sp().edit().putInt("popup_id", id).apply();
    }
}
