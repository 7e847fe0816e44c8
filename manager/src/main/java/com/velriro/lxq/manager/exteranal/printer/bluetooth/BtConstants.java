/*
 * Static helpers that accept a null BluetoothAdapter. checkAdapter reports whether an adapter
 * exists and is enabled, and cancelDiscovery stops discovery only while it is running.
 */
package com.velriro.lxq.manager.exteranal.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;

public class BtConstants {

    public static String deviceAddress;
    public static String deviceName;

    public static boolean checkAdapter(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    public static void cancelDiscovery(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}
