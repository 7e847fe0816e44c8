/*
 * Base activity that turns system Bluetooth broadcasts into callbacks that subclasses can
 * override. One receiver is registered in onStart for six actions and unregistered in onStop, so
 * callbacks arrive only between those two lifecycle calls. Each action maps to one empty hook, and
 * subclasses override only the hooks they need. The device-found and bond-change hooks get the raw
 * Intent so they can read its extras themselves. The pairing-request action is matched but calls
 * no hook.
 */
package com.velriro.lxq.manager.exteranal.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.velriro.lxq.manager.base.AbsAppCompatActivity;

/**
 * @description 蓝牙Activity基类
 */
public abstract class BluetoothActivity extends AbsAppCompatActivity {

    /**
     * The same receiver object must be passed to registerReceiver and unregisterReceiver.
     * Replacing it between onStart and onStop would leave the first one registered.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is dropped without calling any hook.
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//设备蓝牙搜索开始
                        onDiscoveryStarted();
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//设备蓝牙搜索结束
                        onDiscoveryFinished();
                    } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {//设备蓝牙状态改变
                        onBluetoothStateChanged();
                    } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {//扫描到设备
                        onDeviceFound(intent);
                    } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {//配对状态改变
                        onBondStateChanged(intent);
                    } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {//配对码

                    }
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (receiver != null && this != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
            // Registered without a handler, so onReceive and every hook run on the main thread.
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null && this != null) {
            // Pairs with the registration in onStart, so no Bluetooth events reach this activity
            // after it stops.
            unregisterReceiver(receiver);
        }
    }

    /**
     * 设备蓝牙搜索开始
     */
    public void onDiscoveryStarted() {

    }

    /**
     * 设备蓝牙搜索结束
     */
    public void onDiscoveryFinished() {

    }

    /**
     * 设备蓝牙状态改变
     */
    public void onBluetoothStateChanged() {

    }

    /**
     * 扫描到设备
     */
    public void onDeviceFound(Intent intent) {

    }

    /**
     * 配对状态改变
     */
    public void onBondStateChanged(Intent intent) {

    }
}
