/*
 * Stores a category id or name in the app's default shared preferences, keyed per user by
 * appending AccountHelper.userId to the base key. The saveCategory overloads pick the id or the
 * name writer from the argument type.
 */
package com.velriro.lxq.manager.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CateStore {
    public static void saveCateId(Context context, int cateId) {
        // For a user id of 7 the key becomes categoryId7. apply updates the in-memory preferences
        // at once and writes to disk asynchronously.
        prefs(context).edit().putInt("categoryId" + AccountHelper.userId(context), cateId).apply();
    }

    public static void saveCateName(Context context, String cateName) {
        prefs(context).edit().putString("categoryName" + AccountHelper.userId(context), cateName).apply();
    }

    public static void saveCategory(Context context, int cateId) {
        saveCateId(context, cateId);
    }

    public static void saveCategory(Context context, String cateName) {
        saveCateName(context, cateName);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static class CategoryCache {
        public static void init() {
        }

        public static void clear() {
        }
    }
}
