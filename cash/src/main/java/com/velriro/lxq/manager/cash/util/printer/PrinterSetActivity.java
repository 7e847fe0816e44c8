/*
 * Lets the user pick how many copies to print and which Bluetooth printer to use. On start it
 * restores the saved copy count. After a one-second delay it either asks for location permission
 * (Android 6.0 and later) or goes straight to listing bonded devices and starting discovery.
 * Discovery and bond callbacks from BluetoothActivity keep the device list in mAdapter current.
 * Tapping a bonded device saves it as the default printer through PrintUtil, while tapping an
 * unbonded one starts pairing, and once bonding completes that device becomes the default.
 */
package com.velriro.lxq.manager.cash.util.printer;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.config.PrintConfig;
import com.velriro.lxq.manager.cash.util.printer.adapter.BluetoothDeviceAdater;
import com.velriro.lxq.manager.cash.util.printer.bt.BluetoothActivity;
import com.velriro.lxq.manager.cash.util.printer.bt.BtUtil;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;

import java.util.List;
import java.util.Set;

/**
 * @description：打印机设置
 */

public class PrinterSetActivity extends BluetoothActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.radioBtn_one)
    RadioButton mRadioBtnOne;
    @BindView(R.id.radioBtn_two)
    RadioButton mRadioBtnTwo;
    @BindView(R.id.radioBtn_three)
    RadioButton mRadioBtnThree;
    @BindView(R.id.rdoGp_state)
    RadioGroup mRdoGpState;
    @BindView(R.id.mListView)
    RecyclerView mListView;
    @BindView(R.id.btn_scan)
    Button mBtnScan;

    private static final String TAG = "PrinterSetActivity";

    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog mBluetoothDialog;
    private BluetoothDeviceAdater mAdapter;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Address of the chosen printer, first read from the saved default and then replaced by
     * connectBlt.
     */
    private String connectBltAddress;

    private StringBuilder mBuilder = new StringBuilder();

    @Override
    public int getContextResourceId() {
        return R.layout.printer_activity_printer_set;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.shop_print_setting);
        initListView();
    }

    @Override
    public void initData() {
        setDefaultCheck();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        connectBltAddress = PrintUtil.getDefaultBluethoothDeviceAddress(getApplicationContext());
        // Posting on the list view runs the block on the UI thread a second after startup. On the
        // permission branch, listing and scanning continue in the listener's onGranted instead.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    getDeviceList();
                    PrinterSetActivity.this.toScan();
                }
            }
        }, 1000);
    }

    /**
     * 获取绑定列表
     */
    private void getDeviceList() {
        // addData appends to whatever the list already holds, so the scan button empties the list
        // before this runs again.
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        mAdapter.addData(devices);
    }


    /**
     * 初始化列表数据
     */
    private void initListView() {
        mAdapter = new BluetoothDeviceAdater();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Discovery is stopped before selecting or pairing. Any failure, including one
                // from the reflective createBond call, ends in the retry toast.
                BluetoothDevice bluetoothDevice = mAdapter.getItem(position);
                try {
                    BtUtil.cancelDiscovery(mBluetoothAdapter);

                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        connectBlt(bluetoothDevice);
                    } else {
                        // The pairing result arrives later through btBondStatusChange, which then
                        // selects the device.
                        BluetoothDevice.class.getMethod("createBond").invoke(bluetoothDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("蓝牙绑定失败,请重试");
                }
            }
        });
    }

    /**
     * 连接蓝牙
     */
    private void connectBlt(BluetoothDevice bluetoothDevice) {
        // Only records the choice, with no connection opened here. The address and name go through
        // PrintUtil, the same store initData reads the default address from.
        connectBltAddress = bluetoothDevice.getAddress();
        mAdapter.notifyDataSetChanged();
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), bluetoothDevice.getAddress());
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), bluetoothDevice.getName());
    }

    /**
     * 设置默认选择
     */
    private void setDefaultCheck() {
        // Values 1 to 3 check the matching button, and any other value shows two as checked. For
        // example, a saved 0 checks button two but stays 0 in PrintConfig, because the listener is
        // attached only after this and so never fires for the restore.
        int i = PrintConfig.getInstance().getPrintCount();
        if (i == 1) {
            mRadioBtnOne.setChecked(true);
        } else if (i == 2) {
            mRadioBtnTwo.setChecked(true);
        } else if (i == 3) {
            mRadioBtnThree.setChecked(true);
        } else {
            mRadioBtnTwo.setChecked(true);
        }
        mRdoGpState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these three ids write a count, and each one writes its own value.
                if (checkedId == R.id.radioBtn_one) {
                    PrintConfig.getInstance().setPrintCount(1);
                } else if (checkedId == R.id.radioBtn_two) {
                    PrintConfig.getInstance().setPrintCount(2);
                } else if (checkedId == R.id.radioBtn_three) {
                    PrintConfig.getInstance().setPrintCount(3);
                }
            }
        });
    }

    @Override
    public void btStartDiscovery(Intent intent) {
        Log.d(TAG, "开始扫描");
        // The button stays disabled until btFinishDiscovery re-enables it, which blocks a second
        // scan while one is running.
        mBtnScan.setText("扫描中......");
        mBtnScan.setEnabled(false);
    }

    @Override
    public void btFinishDiscovery(Intent intent) {
        Log.d(TAG, "扫描完成");
        mBtnScan.setText("扫描");
        mBtnScan.setEnabled(true);
    }

    @Override
    public void btFoundDevice(Intent intent) {
        // The device is matched by address against the list, skipping null entries.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (mAdapter == null || device == null) {
            return;
        }

        boolean isExist = false;
        List<BluetoothDevice> mDevices = mAdapter.getData();
        for (int i = 0; i < mDevices.size(); i++) {
            BluetoothDevice bluetoothDevice = mDevices.get(i);
            if (bluetoothDevice == null) continue;
            if (bluetoothDevice.getAddress().equals(device.getAddress())) {
                isExist = true;
                //若名称有变更，则需重置值
                if (!TextUtils.isEmpty(device.getName()) && !device.getName().equals(bluetoothDevice.getName())) {
                    mAdapter.remove(i);
                    mAdapter.addData(i, device);
                }
                break;
            }
        }
        // Devices with a new address are appended to the end of the list.
        if (!isExist) {
            mAdapter.addData(device);
        }

        Log.d(TAG, "设备名字：" + device.getName());
    }

    @Override
    public void btBondStatusChange(Intent intent) {
        super.btBondStatusChange(intent);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        dealBlt(device);
    }

    /**
     * Refreshes the list entry whose address matches and ignores devices that are not listed. A
     * device that just became bonded moves to the top and is selected as the default. Any other
     * bond state reinserts the device at the same index so the row shows the new state.
     */
    private void dealBlt(BluetoothDevice device) {
        if (mAdapter == null || device == null) {
            return;
        }

        List<BluetoothDevice> mDevices = mAdapter.getData();
        for (int i = 0; i < mDevices.size(); i++) {
            BluetoothDevice bluetoothDevice = mDevices.get(i);
            if (bluetoothDevice == null) continue;
            if (bluetoothDevice.getAddress().equals(device.getAddress())) {
                mAdapter.remove(i);

                //默认连接新绑定的打印机
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    mAdapter.addData(0, device);
                    connectBlt(device);
                } else {
                    mAdapter.addData(i, device);
                }
                break;
            }
        }

    }

    @Override
    public void btStatusChanged(Intent intent) {
        // The two checks read the state separately. Enabling starts asynchronously, so a later
        // STATE_ON broadcast is usually what reaches searchDeviceOrOpenBluetooth.
        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mBtnScan.setText("扫描");
            mBtnScan.setEnabled(true);
            //开启蓝牙
            mBluetoothAdapter.enable();
        }

        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            searchDeviceOrOpenBluetooth();
        }
    }

    private void searchDeviceOrOpenBluetooth() {
        // A running discovery is cancelled first so searchDevices starts from a stopped state.
        if (BtUtil.isOpen(mBluetoothAdapter)) {
            //检查是否在扫描，若是则停止
            if (mBluetoothAdapter.isDiscovering()) {
                BtUtil.cancelDiscovery(mBluetoothAdapter);
            }
            BtUtil.searchDevices(mBluetoothAdapter);
        }
    }

    private void requestPermission(String... permission) {
        // onGranted continues with the same list-and-scan steps as the pre-6.0 path, and denials
        // are handed to PermissionHelper.
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean isAll) {
                PrinterSetActivity.this.getDeviceList();
                PrinterSetActivity.this.toScan();
            }

            @Override
            public void onDenied(List permissions, boolean isAll) {
                PermissionHelper.dispatchPermissionResult(this, permissions, isAll);
            }
        }, permission);
    }

    private void toScan() {
        // This local variable hides the field and reads the adapter afresh. When enable() returns
        // false the dialog offers the system Bluetooth settings; when it returns true the search
        // starts right away.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                if (!mBluetoothAdapter.enable()) {
                    mBluetoothDialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.premission_hint_bltooh)
                            .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openSetting();
                                }
                            })
                            .show();
                } else {
                    searchDeviceOrOpenBluetooth();
                }
            } else {
                searchDeviceOrOpenBluetooth();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
            mBluetoothDialog.dismiss();
        }
    }

    private void openSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        // Exceptions are only printed, so if no settings screen can be opened the tap does
        // nothing.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_scan, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan: {
                List<BluetoothDevice> mDevices = mAdapter.getData();
                // The list is cleared; the bonded devices are added back before scanning.
                if (mDevices != null && mDevices.size() > 0) {
                    mAdapter.setNewData(null);
                }
                // Same permission split as initData, run after the list has been emptied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    getDeviceList();
                    toScan();
                }
                break;
            }

            case R.id.iv_back: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }
}
