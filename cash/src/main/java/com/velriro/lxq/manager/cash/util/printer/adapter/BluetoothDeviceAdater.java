/*
 * Binds Bluetooth devices to list rows showing the name, the address and a colored state label. A
 * device whose address matches the stored default printer address shows as connected, whatever its
 * bond state. Other devices show as bonded or unbonded.
 */
package com.velriro.lxq.manager.cash.util.printer.adapter;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;

/**
 * 蓝牙设备列表：名称、地址，以及是否为当前打印机 / 已配对
 */
public class BluetoothDeviceAdater extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public BluetoothDeviceAdater() {
        super(R.layout.printer_layout_bluetooth_device_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        String name = item.getName();
        // A device with an empty or null name shows its address in the name field.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(name) ? item.getAddress() : name);
        helper.setText(R.id.tv_address, item.getAddress());
        int state;
        int color;
        // The default address is read from PrintUtil each time a row is bound, so calling
        // notifyDataSetChanged after changing it updates every label.
        if (item.getAddress().equals(PrintUtil.getDefaultBluethoothDeviceAddress(mContext))) {
            state = R.string.printer_state_connected;
            color = R.color.printer_state_connected;
        } else if (item.getBondState() == BluetoothDevice.BOND_BONDED) {
            state = R.string.printer_state_bonded;
            color = R.color.printer_state_bonded;
        } else {
            state = R.string.printer_state_none;
            color = R.color.printer_state_none;
        }
        TextView tvState = helper.getView(R.id.tv_state);
        tvState.setText(state);
        tvState.setTextColor(mContext.getResources().getColor(color));
    }
}
