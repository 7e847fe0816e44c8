/*
 * Stores the number of copies printed per order in the private file print_config, through one
 * shared instance.
 */
package com.velriro.lxq.manager.cash.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velriro.lxq.manager.cash.base.App;

/**
 * 打印设置：每单打印的联数
 */
public class PrintConfig {
    private static final PrintConfig instance = new PrintConfig();

    public static PrintConfig getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("print_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns 2 until setPrintCount stores a value. The count is stored unchecked, so zero or
     * negative values come back as given.
     */
    public int getPrintCount() {
        return sp().getInt("print_count", 2);
    }

    public void setPrintCount(int count) {
        sp().edit().putInt("print_count", count).apply();
    }
}
