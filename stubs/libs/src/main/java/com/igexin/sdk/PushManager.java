// Stand-in for Getui's PushManager: registration, client id, on/off, and delivery of messages to the registered GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> intentService;
    private String clientId;
    private boolean turnedOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
        this.context = context.getApplicationContext();
        if (clientId == null) {
            // The client id is a random local value, whereas Getui assigns it from its servers
            // after registration.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        turnedOn = true;
        announceClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.context = context.getApplicationContext();
        intentService = service;
        announceClientId();
    }

    private void announceClientId() {
        if (clientId != null && intentService != null) {
            final Intent intent = new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
                    .putExtra(GTIntentService.EXTRA_ONLINE, true);
            final Class<? extends GTIntentService> service = intentService;
            new Handler(Looper.getMainLooper()).post(() -> GTIntentService.run(context, service, intent));
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    public void turnOnPush(Context context) {
        turnedOn = clientId != null;
    }

    public void turnOffPush(Context context) {
        turnedOn = false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        // Nothing is sent; only the ids and client id are checked for null.
        return clientId != null && taskId != null && messageId != null;
    }

    public static boolean deliverMessage(String taskId, String messageId, byte[] payload) {
        PushManager m = INSTANCE;
        if (!m.turnedOn || m.intentService == null) {
            return false;
        }
        GTTransmitMessage msg = new GTTransmitMessage("getui", taskId, messageId, payload,
                m.context.getPackageName(), m.clientId);
        GTIntentService.run(m.context, m.intentService, new Intent().putExtra(GTIntentService.EXTRA_MESSAGE, msg));
        return true;
    }
}
