/*
 * Saves the account's permission resources as JSON in a private SharedPreferences file and reads
 * them back as AccountPermissionBean lists. Until savePermissions has run, every getter returns
 * null, not an empty list. hasPermission checks such a list for one resource code and lets the
 * caller choose the answer when nothing is stored. getPermissions, getPermissionList,
 * getAccountInfo and checkPermission only delegate.
 */
package com.velriro.lxq.manager.cash.module.my;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velriro.lxq.manager.cash.base.callback.Convert;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;

import java.util.List;

public class AccountPermissionUtils {
    private static final String SP_NAME = "cash_permission";

    public static void savePermissions(Context context, Object resources) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString("resources", Convert.toJson(resources)).apply();
    }

    public static List<AccountPermissionBean> parsePermissions(String json) {
        return Convert.fromJson(json, new TypeToken<List<AccountPermissionBean>>() {
        }.getType());
    }

    public static List<AccountPermissionBean> getAccountPermissions(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("resources", null);
        // Null means no permissions were ever saved, which hasPermission treats as unknown.
        return json == null ? null : parsePermissions(json);
    }

    public static List<AccountPermissionBean> getPermissions(Context context) {
        return getAccountPermissions(context);
    }

    public static List<AccountPermissionBean> getPermissionList(Context context) {
        return getAccountPermissions(context);
    }

    public static List<AccountPermissionBean> getAccountInfo(Context context) {
        return getAccountPermissions(context);
    }

    /**
     * A null list returns whenUnknown, and an empty list returns false. Matching uses exact
     * String.equals on resourceCode, so code must not be null. Example: with codes "a" and "b",
     * code "b" gives true and "c" gives false.
     */
    public static boolean hasPermission(List<AccountPermissionBean> permissions, String code, boolean whenUnknown) {
        if (permissions == null) {
            return whenUnknown;
        }
        for (AccountPermissionBean bean : permissions) {
            if (code.equals(bean.getResourceCode())) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkPermission(List<AccountPermissionBean> permissions, String code, boolean whenUnknown) {
        return hasPermission(permissions, code, whenUnknown);
    }
}
