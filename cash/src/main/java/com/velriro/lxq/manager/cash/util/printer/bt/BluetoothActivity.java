/*
 * Base activity that registers one receiver in onCreate and unregisters it in onDestroy. The
 * receiver covers discovery start and finish, adapter state changes, found devices and bond
 * changes, and routes each action to a subclass hook. Four hooks are abstract. The bond hook has a
 * default that only logs the new state, and a subclass extends it by calling super. Broadcasts
 * reach the hooks only between onCreate and onDestroy.
 */
package com.velriro.lxq.manager.cash.util.printer.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velriro.lxq.manager.cash.base.BaseActivity;

/**
 * 蓝牙Activity基类：把系统的蓝牙广播分发给子类
 */
public abstract class BluetoothActivity extends BaseActivity {
    private static final String TAG = "BluetoothActivity";

    private BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the five filtered actions maps to exactly one hook; any other action is
            // ignored.
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // This registration pairs with the unregistration in onDestroy; changing one without the
        // other leaks the receiver or makes unregisterReceiver throw.
        registerReceiver(mBtReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBtReceiver);
    }

    public abstract void btStartDiscovery(Intent intent);

    public abstract void btFinishDiscovery(Intent intent);

    public abstract void btStatusChanged(Intent intent);

    public abstract void btFoundDevice(Intent intent);

    /**
     * 配对状态改变
     */
    public void btBondStatusChange(Intent intent) {
        // Intents with no device extra are ignored.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        // Only logs the new state; any other value falls to default and does nothing.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDING:
                Log.d(TAG, "正在配对......");
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.d(TAG, "完成配对");
                break;
            case BluetoothDevice.BOND_NONE:
                Log.d(TAG, "取消配对");
                break;
            default:
                break;
        }
    }
}
