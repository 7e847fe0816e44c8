/*
 * Lets the user choose a Bluetooth printer and a printer type. The list shows bonded devices
 * first, and devices found by discovery are appended. Tapping a bonded device saves its address
 * and name through PrinterUtils and marks it as connected. Tapping an unbonded device starts
 * pairing, and onBondStateChanged saves it once the bond completes. In both cases the shared
 * PrinterManager connection is dropped. The radio group stores the printer type as shopPrinter 1,
 * 2 or 3 under the account key, and initEvent reads it back on start.
 */
package com.velriro.lxq.manager.exteranal.printer;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BluetoothActivity;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;
import com.velriro.lxq.manager.exteranal.printer.support.PrinterManager;
import com.velriro.lxq.manager.exteranal.printer.utils.PrinterUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.List;
import java.util.Set;

public class PrinterSetActivity extends BluetoothActivity {


    @Override
    public final int getLayoutId() {
        return R.layout.printer_set;
    }

    @Override
    public final void initView() {
        ImageButton leftBtn = (ImageButton) this.findViewById(R.id.common_left_one);
        leftBtn.setImageResource(R.drawable.ic_back);
        TextView title = (TextView) this.findViewById(R.id.common_title);
        title.setText("打印机设置");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        // appContext is read by initData for the adapter and padding, and by initEvent and the
        // radio listener for the account key, so initView must run before them.
        appContext = (AppContext) getApplicationContext();
    }

    @Override
    public final void initData() {
        radioGroup = (RadioGroup) findViewById(R.id.rdoGp_state);
        radioOne = (RadioButton) findViewById(R.id.radioBtn_one);
        radioTwo = (RadioButton) findViewById(R.id.radioBtn_two);
        radioThree = (RadioButton) findViewById(R.id.radioBtn_three);

        listView = (ListView) findViewById(R.id.mListView);

        // 10dp is converted to pixels once, and the adapter's row binding below captures the
        // result.
        final int padding = ScreenUtils.dp2px(appContext, 10);

        adapter = new AbsCommonAdapter<BluetoothDevice>(appContext, R.layout.boolthdrive_item) {

            @Override
            public void convert(ViewHolder holder, BluetoothDevice bluetoothDevice, int postion) {

                BluetoothDevice device = bluetoothDevice;

                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc, null);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state, null);

                tv_desc.setTextColor(0xFF000000);
                tv_desc.setPadding(padding, padding, padding, padding);

                String name = device.getName();
                if (TextUtils.isEmpty(name)) {
                    name = "未知名称";
                }
                // textBuilder is one buffer shared by every row, so it is emptied before each row
                // is built. Otherwise text from earlier rows would pile up.
                textBuilder.setLength(0);
                textBuilder.append("蓝牙名称：").append(name).append("\n地址：").append(device.getAddress());
                tv_desc.setText(textBuilder);

                // BOND_BONDED shows "connected" only for the device whose address equals
                // connectedAddress, the saved printer. Every other bonded device shows "paired". A
                // null address falls to "paired".
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        tv_state.setText("未连接");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        tv_state.setText("配对中");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        if (device.getAddress() != null && device.getAddress().equals(connectedAddress)) {
                            tv_state.setText("已连接");
                        } else {
                            tv_state.setText("已配对");
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = (BluetoothDevice) adapter.getItem(position);
                try {
                    // Any running discovery is stopped before saving or pairing, because an active
                    // scan competes with the radio during bonding and connection.
                    BtConstants.cancelDiscovery(bluetoothAdapter);
                    // Already bonded devices are saved right away. For an unbonded device, pairing
                    // is requested here, and saving happens later in onBondStateChanged when the
                    // bond state reaches BOND_BONDED.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        saveDevice(device);

                    } else {
                        // createBond is called through reflection. Any exception it throws is
                        // caught by the outer catch, which wipes the saved device.
                        BluetoothDevice.class.getMethod("createBond").invoke(device);
                    }

                    PrinterManager printer = PrinterManager.getInstance(PrinterSetActivity.this.getApplicationContext());

                    // Drop the current printer connection so the new device is used next time
                    try {
                        if (printer.printerConnection != null) {
                            printer.printerConnection.close();
                            printer.printerConnection = null;
                        }
                        if (printer.printerDevice != null) {
                            printer.printerDevice = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    device.getName();

                } catch (Exception e) {
                    // On failure the saved printer address and name are both overwritten with
                    // empty strings, so no printer stays selected, and a toast asks the user to
                    // retry.
                    e.printStackTrace();
                    PrinterUtils.saveDeviceAddress(PrinterSetActivity.this.getApplicationContext(), "");
                    PrinterUtils.saveDeviceName(PrinterSetActivity.this.getApplicationContext(), "");
                    ToastUtils.show(PrinterSetActivity.this, "蓝牙绑定失败,请重试");
                }
            }
        });

        scanButton = (Button) findViewById(R.id.btn_scan);
    }

    @Override
    public final void initListener() {

        scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each press empties the list and refills it with bonded devices, which drops
                // devices found by earlier scans. Bluetooth is then switched on if needed, and
                // discovery starts.
                List<BluetoothDevice> datas = adapter.getDatas();
                if (datas != null && datas.size() > 0) {
                    adapter.clearData(true);
                }
                loadBondedDevices();
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    if (!bluetoothAdapter.isEnabled()) {
                        // If enable() returns false, a dialog offers the system Bluetooth settings
                        // instead of scanning. If it returns true, the scan is started at once.
                        // onBluetoothStateChanged also starts a scan when the state reaches
                        // STATE_ON.
                        boolean result = bluetoothAdapter.enable();
                        if (!result) {
                            dialog = new AlertDialog.Builder(PrinterSetActivity.this).setTitle(R.string.premission_hint_bltooh).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                                    // NEW_TASK is set on the settings intent. A missing settings
                                    // screen raises ActivityNotFoundException, which is only
                                    // logged.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                        } else {
                            startScan();
                        }
                    } else {
                        startScan();
                    }
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to a fixed shopPrinter value: radioBtn_one to 1, radioBtn_two
                // to 2 and radioBtn_three to 3. The value is stored under the current account key.
                if (checkedId == R.id.radioBtn_one) {
                    AccountHelper.getInstance();
                    AccountHelper.getInstance().putInt(AccountHelper.getAccountKey(appContext), "shopPrinter", 1);
                } else if (checkedId == R.id.radioBtn_two) {
                    AccountHelper.getInstance();
                    AccountHelper.getInstance().putInt(AccountHelper.getAccountKey(appContext), "shopPrinter", 2);
                } else if (checkedId == R.id.radioBtn_three) {
                    AccountHelper.getInstance();
                    AccountHelper.getInstance().putInt(AccountHelper.getAccountKey(appContext), "shopPrinter", 3);
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same enable-and-scan check as the scan button runs one second after the activity
        // becomes visible, posted on the list view. Each onStart creates a new runnable and keeps
        // it in enableRunnable, so that onStop can cancel it if the activity stops within that
        // second.
        listView.postDelayed(enableRunnable = new Runnable() {

            @Override
            public void run() {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter != null) {
                    if (!bluetoothAdapter.isEnabled()) {
                        boolean result = bluetoothAdapter.enable();
                        if (!result) {
                            dialog = new AlertDialog.Builder(PrinterSetActivity.this).setTitle(R.string.premission_hint_bltooh).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                        } else {
                            startScan();
                        }
                    } else {
                        startScan();
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending delayed check is cancelled here. A stopped activity therefore does not turn
        // Bluetooth on or show the dialog.
        listView.removeCallbacks(enableRunnable);
    }

    @Override
    public final void initEvent() {
        AccountHelper.getInstance();
        // Any stored value other than 1, 2 or 3 checks the second button. For example, 0 for an
        // unset value, or 7, both select radioTwo.
        int printerVer = AccountHelper.getInstance().getInt(AccountHelper.getAccountKey(appContext), "shopPrinter");
        if (printerVer == 1) {
            radioOne.setChecked(true);
        } else if (printerVer == 2) {
            radioTwo.setChecked(true);
        } else if (printerVer == 3) {
            radioThree.setChecked(true);
        } else {
            radioTwo.setChecked(true);
        }
        // bluetoothAdapter must be assigned before loadBondedDevices runs, because that method
        // dereferences it directly.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The saved printer address is restored here, so its row is labelled "connected" when the
        // list is first bound.
        connectedAddress = PrinterUtils.getDeviceAddress(PrinterSetActivity.this.getApplicationContext());

        loadBondedDevices();
    }

    /**
     * 获取配对的蓝牙设备
     */
    private void loadBondedDevices() {
        // Bonded devices are added to the list, whose contents were built up earlier. The scan
        // button empties the list before calling this method.
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        adapter.addItemData(pairedDevices, false);
    }

    private void saveDevice(BluetoothDevice device) {
        // connectedAddress is updated before notifyDataSetChanged, so that every visible row
        // recomputes its connected or paired label against the new address. The address and name
        // are then persisted.
        connectedAddress = device.getAddress();
        adapter.notifyDataSetChanged();

        PrinterUtils.saveDeviceAddress(PrinterSetActivity.this.getApplicationContext(), device.getAddress());
        PrinterUtils.saveDeviceName(PrinterSetActivity.this.getApplicationContext(), device.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last dialog shown is dismissed if it is still on screen, so its window does not
        // outlive the destroyed activity.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    // BluetoothActivity Methods >>
    @Override
    public final void onDiscoveryStarted() {
        scanButton.setText("扫描中......");
        scanButton.setEnabled(false);
    }

    @Override
    public final void onDiscoveryFinished() {
        scanButton.setText("扫描");
        scanButton.setEnabled(true);
    }

    @Override
    public final void onDeviceFound(Intent intent) {
        // Found devices are de-duplicated by address. An existing row is replaced in place only
        // when the new report carries a non-empty name that differs from the stored one. For
        // example, a device first seen without a name and later reported as "P-1" has its row at
        // the same index replaced. Unknown addresses are appended.
        BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (adapter == null || device == null) {
            return;
        }
        boolean isContain = false;
        List<BluetoothDevice> devices = adapter.getDatas();
        for (int i = 0; i < devices.size(); i++) {
            BluetoothDevice item = devices.get(i);
            if (item != null && item.getAddress().equals(device.getAddress())) {
                if (TextUtils.isEmpty(device.getName()) || device.getName().equals(item.getName())) {
                } else {
                    adapter.remove(i);
                    adapter.addItemData(device, i, true);
                }
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            adapter.addItemData(device, true);
        }
        new StringBuilder("设备名字：").append(device.getName());
    }

    @Override
    public final void onBondStateChanged(Intent intent) {
        super.onBondStateChanged(intent);
        // Only the first row whose address matches is updated, and devices that are not in the
        // list are ignored. A device that has just bonded moves to the top of the list and becomes
        // the saved printer. Any other state change puts the device back at its old index, so its
        // label is refreshed.
        BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (adapter == null || device == null) {
            return;
        }
        List<BluetoothDevice> devices = adapter.getDatas();
        for (int i = 0; i < devices.size(); i++) {
            BluetoothDevice item = devices.get(i);
            if (item == null || !item.getAddress().equals(device.getAddress())) {
                continue;
            }
            adapter.remove(i);
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                adapter.addItemData(device, 0, true);
                saveDevice(device);

            } else {
                adapter.addItemData(device, i, true);
            }
            return;
        }
    }

    @Override
    public final void onBluetoothStateChanged() {
        // When Bluetooth turns off, the scan button is reset and enable() is called again. When
        // the state later arrives as STATE_ON, a new scan starts, and this is also how scanning
        // begins after an enable() that succeeded.
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            scanButton.setText("扫描");
            scanButton.setEnabled(true);
            bluetoothAdapter.enable();
        }
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            startScan();
        }
    }

    /**
     * This holds only the most recent dialog, from the scan button or the delayed check, so that
     * onDestroy can dismiss it.
     */
    private AlertDialog dialog;
    private Runnable enableRunnable;
    BluetoothAdapter bluetoothAdapter;
    private Button scanButton;
    /**
     * This is the address of the saved printer. It is loaded in initEvent, replaced in saveDevice,
     * and compared against each row's address during binding.
     */
    String connectedAddress;
    private AppContext appContext;

    private RadioGroup radioGroup;
    private RadioButton radioOne;
    private RadioButton radioTwo;
    private RadioButton radioThree;

    private ListView listView;
    AbsCommonAdapter<BluetoothDevice> adapter;
    /**
     * This one buffer is reused for every row's description in convert.
     */
    StringBuilder textBuilder = new StringBuilder();

    // BluetoothActivity Methods <<

    private void startScan() {
        // Discovery starts only when BtConstants.checkAdapter accepts the adapter. A scan that is
        // already running is cancelled first, so each press restarts discovery rather than
        // overlapping it.
        boolean result = BtConstants.checkAdapter(bluetoothAdapter);
        if (result) {
            if (bluetoothAdapter.isDiscovering()) {
                BtConstants.cancelDiscovery(bluetoothAdapter);
            }
            if (bluetoothAdapter != null) {
                bluetoothAdapter.startDiscovery();
            }
        }
    }

}
