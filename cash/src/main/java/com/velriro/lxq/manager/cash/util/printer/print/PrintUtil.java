package com.velriro.lxq.manager.cash.util.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrintUtil {
    private static final String FILENAME = "bt";
    private static final String DEFAULT_BLUETOOTH_DEVICE_ADDRESS = "default_bluetooth_device_address";
    private static final String DEFAULT_BLUETOOTH_DEVICE_NAME = "default_bluetooth_device_name";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        prefs(context).edit().putString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, address).apply();
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        prefs(context).edit().putString(DEFAULT_BLUETOOTH_DEVICE_NAME, name).apply();
    }

    public static String getDefaultBluethoothDeviceAddress(Context context) {
        return prefs(context).getString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, "");
    }

    /**
     * 默认打印机是否在已配对设备中
     */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        String address = getDefaultBluethoothDeviceAddress(context);
        if (adapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
