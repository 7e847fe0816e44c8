// Stand-in for MobTech's MobSDK: keeps the application context the share SDK works with.
package com.mob;

import android.content.Context;

public class MobSDK {
    static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
