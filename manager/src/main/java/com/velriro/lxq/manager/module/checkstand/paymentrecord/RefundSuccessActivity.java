/*
 * Shows the screen that follows a successful refund: it displays the refunded amount from the
 * launching Intent and keeps the bill detail so the receipt can be printed. Every way out (the
 * hardware back key, the title-bar back view and the OK button) posts a RefreshEvent, opens
 * PaymentRecordActivity and finishes. Printing goes through a SimpleDialogFragment, and its
 * request code decides what onPositiveButtonClicked does: 7 opens printer setup and 4 starts
 * BtService with the bill detail. The EventBus registration lasts from onCreate to onDestroy so
 * that BluetoothEvent messages of type 2 appear as toasts.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.event.RefreshEvent;
import com.velriro.lxq.manager.exteranal.printer.PrinterSetActivity;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BluetoothEvent;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.widget.CustomToast;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundSuccessActivity extends AbsAppCompatActivity implements ISimpleDialogListener {
    private android.widget.TextView moneyView;
    /**
     * Set only when the launching Intent carries a "bean" extra; while it stays null, confirming a
     * print does nothing.
     */
    private BillRecordDetailBean billDetail;
    /**
     * Assigned in initData and used as the context for opening printer setup.
     */
    protected AppContext appContext;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_refund_success;
    }

    public final void initTitle() {
        TitleBar titleBar = new TitleBar(this, "退款成功");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before navigating, so subscribers receive it while this
                // screen is still alive.
                EventBus.getDefault().post(new RefreshEvent());
                openActivity(PaymentRecordActivity.class);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every RefreshEvent, including the ones this activity posts itself, and does nothing
     * with it.
     */
    @Subscribe
    public void event(RefreshEvent refreshEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        // Only type 2 events are shown; events of any other type are ignored here.
        if (event.type == 2) {
            CustomToast.show(this, event.message);
        }
    }

    /**
     * 覆写返回键,返回到订单列表界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled, and returning true keeps the default
        // back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            EventBus.getDefault().post(new RefreshEvent());
            openActivity(PaymentRecordActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void initView() {
        initTitle();

        View mBtnOk = findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshEvent());
                openActivity(PaymentRecordActivity.class);
                finish();
            }
        });

        View btnPrint = findViewById(R.id.btn_print);
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no saved printer address the setup prompt (request code 7) appears. If
                // Bluetooth is off, it is only switched on and no dialog is shown, so the user has
                // to tap print again. Otherwise the print confirmation (request code 4) appears.
                if (TextUtils.isEmpty(BtConstants.deviceAddress)) {
                    showDialog("是否设置打印机", 7, "去设置");
                } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    mBluetoothAdapter.enable();
                } else {
                    showDialog("是否确认打印该订单", 4, "确定");
                }
            }
        });

        // initData writes to this view, so it relies on initView having run first.
        moneyView = (android.widget.TextView) findViewById(R.id.tv_money);
    }

    /**
     * The request code "what" comes back unchanged in onPositiveButtonClicked, where it selects
     * the action.
     */
    private void showDialog(final String text, final int what, final String confirm) {
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setTitle(text)
                .setPositiveButtonText(confirm)
                .setNegativeButtonText("取消")
                .setRequestCode(what)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 4) {// print
            if(billDetail != null){
                Intent intent = new Intent(this.getApplicationContext(), BtService.class);
                intent.setAction("action_print_payment_order");
                Bundle m = new Bundle();
                m.putSerializable("data", billDetail);
                intent.putExtras(m);
                // This screen sends type -1 to BtService, while the payment detail screen sends 0
                // for the same print action.
                intent.putExtra("type", -1);
                startService(intent);
            }
        }
        if (requestCode == 7) {// printer setting
            startActivity(new Intent(appContext, PrinterSetActivity.class));
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initData() {
        // appContext must be set here, before the printer-setup dialog can be confirmed, or
        // startActivity would get a null context.
        appContext = (AppContext) this.getApplicationContext();
        if (getIntent().hasExtra("money")) {
            String money = getIntent().getStringExtra("money");
            moneyView.setText(money);
        }

        if (getIntent().hasExtra("bean")) {
            billDetail = (BillRecordDetailBean) getIntent().getSerializableExtra("bean");
        }
    }
}
