// Stand-in for Xiaomi MiPush's MiPushClient: registration (a reg id), on/off, and delivery of messages to the program's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final int PASS_THROUGH = 0, ARRIVED = 1, CLICKED = 2;
    static final String EXTRA_MESSAGE = "mipush_message", EXTRA_KIND = "mipush_kind";
    private static String regId;
    private static boolean enabled;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            // A random local id kept per process; the real one comes from Xiaomi's servers.
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        enabled = true;
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.command = COMMAND_REGISTER;
        result.commandArguments = Collections.singletonList(regId);
        result.resultCode = 0;
        send(context, result, PASS_THROUGH);
    }

    public static void enablePush(Context context) {
        enabled = regId != null;
    }

    public static void disablePush(Context context) {
        enabled = false;
    }

    /**
     * No real SDK call; broadcasts a message as if pushed unless push is off.
     */
    public static boolean deliverMessage(Context context, MiPushMessage message, int kind) {
        if (!enabled) {
            return false;
        }
        send(context, message, kind);
        return true;
    }

    private static void send(Context context, Serializable message, int kind) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_KIND, kind));
    }
}
