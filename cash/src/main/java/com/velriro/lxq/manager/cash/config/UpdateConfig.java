/*
 * Singleton over the private preferences file "update_config", looked up from the application
 * object on every call. Unset values read as "" and false, and writes use apply(), so they are
 * visible in memory at once and reach disk later. The day is stored as whatever string the caller
 * passes, with no format check.
 */
package com.velriro.lxq.manager.cash.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velriro.lxq.manager.cash.base.App;

/**
 * 版本检查记录：最后检查的日期，是否有强制更新
 */
public class UpdateConfig {
    private static final UpdateConfig instance = new UpdateConfig();

    public static UpdateConfig getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("update_config", Context.MODE_PRIVATE);
    }

    public String getLastCheckDay() {
        return sp().getString("last_check_day", "");
    }

    public void setLastCheckDay(String day) {
        sp().edit().putString("last_check_day", day).apply();
    }

    public boolean isForceUpdate() {
        return sp().getBoolean("force_update", false);
    }

    public void setForceUpdate(boolean force) {
        sp().edit().putBoolean("force_update", force).apply();
    }
}
