package com.velriro.lxq.manager.exteranal.printer.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;

public class PrinterUtils {

    public static String getDeviceAddress(Context context) {
        return context.getSharedPreferences("bt", Context.MODE_PRIVATE).getString("default_bluetooth_device_address", "");
    }

    public static void saveDeviceAddress(Context context, String address) {
        BtConstants.deviceAddress = address;
        context.getSharedPreferences("bt", Context.MODE_PRIVATE).edit().putString("default_bluetooth_device_address", address).apply();
    }

    public static void saveDeviceName(Context context, String name) {
        BtConstants.deviceName = name;
        context.getSharedPreferences("bt", Context.MODE_PRIVATE).edit().putString("default_bluetooth_device_name", name).apply();
    }

    public static boolean isPrinterAvailable(Context context, BluetoothAdapter adapter) {
        String address = getDeviceAddress(context);
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (device.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }
}
