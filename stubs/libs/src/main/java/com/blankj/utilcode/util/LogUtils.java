// Stand-in for AndroidUtilCode's LogUtils: debug logs tagged with the caller's class (or the given tag).
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(Object... contents) {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        dTag(caller.substring(caller.lastIndexOf('.') + 1), contents);
    }

    public static void dTag(String tag, Object... contents) {
        String[] parts = new String[contents == null ? 1 : contents.length];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = contents == null ? "null" : String.valueOf(contents[i]);
        }
        Log.d(tag, TextUtils.join("\n", parts));
    }
}
