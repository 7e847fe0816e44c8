/*
 * Static helpers around a BluetoothAdapter: checking that it is enabled, restarting discovery and
 * cancelling a running one. init keeps the application context.
 */
package com.velriro.lxq.manager.cash.util.printer.bt;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BtUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isOpen(BluetoothAdapter adapter) {
        // A null adapter counts as not open.
        return adapter != null && adapter.isEnabled();
    }

    public static void searchDevices(BluetoothAdapter adapter) {
        // A running discovery is cancelled first so that a fresh scan starts. Unlike the other two
        // helpers, the adapter must be non-null here.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    public static void cancelDiscovery(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
