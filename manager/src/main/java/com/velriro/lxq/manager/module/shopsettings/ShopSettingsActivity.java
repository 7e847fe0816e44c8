/*
 * Shows a settings hub for the shop: it fetches the shop's logo and name from the server, displays
 * them, and routes taps on four rows to their own screens. The fetch runs from initEvent and again
 * whenever an EventBus message tagged shop_logo or shop_name arrives, so edits made elsewhere
 * refresh this header. Registration with EventBus happens in onCreate and is undone in onDestroy.
 * The print-settings row first makes sure Bluetooth is on: it opens the printer screen directly,
 * or, when Bluetooth cannot be switched on, shows a dialog that leads to the system Bluetooth
 * settings.
 */
package com.velriro.lxq.manager.module.shopsettings;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.printer.PrinterSetActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.cashiermanage.CashierManageActivity;
import com.velriro.lxq.manager.module.shopmanager.PhotoManagerActivity;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopSettingsActivity extends AbsAppCompatActivity implements View.OnClickListener {

    private RelativeLayout infoLayout;//店铺基本信息
    private LinearLayout cashLayout;//收银员管理
    private LinearLayout shopPicLayout;//店铺照片管理
    private LinearLayout printSettingLayout;//打印设置

    private ImageView logoView;//商铺logo
    private TextView nameView;//商铺名称

    /**
     * Kept as a field so onDestroy can dismiss it, since a dialog still showing when the activity
     * is destroyed would leak its window.
     */
    private AlertDialog bluetoothDialog;

    /**
     * Fills the header from the shop-info reply. Only a non-null ResponseRoot whose result code is
     * 1 and whose payload parses is used; anything else leaves the logo and name as they were. The
     * logo is loaded at the size AccountHelper reports and saved through AccountHelper only when
     * present, so an empty logo neither blanks the image nor overwrites the stored one.
     */
    private ResponseCallback shopInfoCallback = new ResponseCallback() {//店铺信息响应回调
        @Override
        public void onResponse(Object object, int status) {
            super.onResponse(object, status);
            if(object != null){
                ResponseRoot root = (ResponseRoot) object;
                if(root.getResultCode() == 1){
                    ShopInfoBean bean = JsonUtils.fromJson(root.getResultObj(), ShopInfoBean.class);
                    if(bean != null){
//                      商铺logo（如果有）
                        if(!TextUtils.isEmpty(bean.getLogo())){
                            ImageLoader.getInstance().loadImage(ShopSettingsActivity.this, CommonUtils.mUtils.getShopLogo(bean.getLogo(), AccountHelper.getInstance().getLogoSize(ShopSettingsActivity.this)), logoView);

                            AccountHelper.getInstance().saveShopLogo(ShopSettingsActivity.this, bean.getLogo());//保存商铺logo
                        }
//                      商铺名称
                        nameView.setText(TextUtils.isEmpty(bean.getName())?"":bean.getName());
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_settings;
    }

    @Override
    public void initView() {
        new TitleBar(this, "");
    }

    @Override
    public void initData() {
        // Looks up the views that initListener and the shop-info callback use, so this must have
        // run before either of them.
        infoLayout = (RelativeLayout) findViewById(R.id.rl_info);
        cashLayout = (LinearLayout) findViewById(R.id.ll_cash);
        shopPicLayout = (LinearLayout) findViewById(R.id.ll_shop_pic);
        printSettingLayout = (LinearLayout) findViewById(R.id.ll_print_setting);

        logoView = (ImageView) findViewById(R.id.iv_pic);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void initListener() {
        infoLayout.setOnClickListener(this);
        cashLayout.setOnClickListener(this);
        shopPicLayout.setOnClickListener(this);
        printSettingLayout.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Only starts the request; the reply is handled later in shopInfoCallback.
        requestShopInfo();//请求店铺信息
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_info:
                openActivity(ShopInfoActivity.class);//点击跳入编辑商铺信息
                break;
            case R.id.ll_cash:
                openActivity(CashierManageActivity.class);//点击跳入收银员管理
                break;
            case R.id.ll_shop_pic:
                openActivity(PhotoManagerActivity.class);//点击展示照片管理
                // Also records an analytics click event with the Umeng SDK besides opening the
                // photo screen.
                MobclickAgent.onEvent(context, "HomeUI_PictureManagerClick");
                break;
            case R.id.ll_print_setting:
                // getDefaultAdapter returns null on a device without Bluetooth, and in that case
                // the tap does nothing.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
//                    如果蓝牙没有打开
                    if (!mBluetoothAdapter.isEnabled()) {
                        // enable() returns true once switching on has started, so the printer
                        // screen opens without waiting for the adapter to finish. When it returns
                        // false, the dialog below lets the user turn Bluetooth on in system
                        // settings instead.
                        if (mBluetoothAdapter.enable()) openActivity(PrinterSetActivity.class);
                        else {
                            bluetoothDialog = new AlertDialog.Builder(this).setTitle(R.string.premission_hint_bltooh).setNegativeButton("", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                                    // NEW_TASK starts the settings screen in its own task. Any
                                    // failure to start it, including no activity handling the
                                    // action, is only logged, so the tap cannot crash the app.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        ShopSettingsActivity.this.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }).show();

                        }
                    } else openActivity(PrinterSetActivity.class);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that this destroyed activity stops receiving
        // EventBus messages.
        EventBus.getDefault().unregister(this);

        if(bluetoothDialog != null && bluetoothDialog.isShowing()){
            bluetoothDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * @param msg
     * 接收事件
     *
     * EventBus
     */
    @Subscribe
    public void event(EventMessage msg){
        // Empty, null or unknown tags are ignored. Both known tags reload the whole shop info
        // rather than updating a single view.
        String tag = msg.tag;
        if (!TextUtils.isEmpty(tag)) {
            if ("shop_logo".equals(tag)) {
//                商铺logo更改
                requestShopInfo();
            }
            else if ("shop_name".equals(tag)) {
//                商铺名称更改
                requestShopInfo();
            }
        }
    }

    /**
     * 请求商铺信息
     */
    private void requestShopInfo() {
        // The request sends an empty parameter list, and its reply goes to shopInfoCallback.
        String url = "https://shopapi.vendor.example/v1/shop/shop-info?";
        ArrayList params = new ArrayList();

        getModel(url, params, ResponseRoot.class, shopInfoCallback, this);
    }

}
