/*
 * Shows the outcome of a completed payment: the amount and pay-type label come from a serialized
 * bill passed in the launching intent, and the shopping-cart table is cleared in the background
 * once the screen loads. Printing goes through a confirmation dialog whose request code picks the
 * action: 7 opens printer settings when no device address is saved, and 4 starts the print service
 * once per copy. The back arrow, the back key and the OK button all close the screen. When the
 * intent flagged a billing flow, they first close the order-entry, payment and cart screens and
 * reopen a fresh order entry. The activity stays registered on the event bus from creation to
 * destruction.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.event.EventMessage;
import com.velriro.lxq.manager.exteranal.printer.PrinterSetActivity;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BluetoothEvent;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BtConstants;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.billing.BillingActivity;
import com.velriro.lxq.manager.module.billing.CartDBModel;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.openbill.GoodPaymentActivity;
import com.velriro.lxq.manager.module.openbill.OpenBillActivity;
import com.velriro.lxq.manager.module.openbill.ShoppingCartActivity;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptSuccessActivity extends AbsAppCompatActivity implements ISimpleDialogListener {

    private Button okButton;
    private TextView amountView;
    private TextView typeView;
    protected AppContext appContext;
    /**
     * Bill received through the "bean" extra; it stays null when the extra is absent, and then
     * confirming the print dialog does nothing.
     */
    private BillRecordDetailBean billDetail;
    /**
     * Copied from the "isBilling" extra; false when the extra is missing, so exiting then only
     * posts the event and finishes.
     */
    private boolean isBilling;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_receipt_success;
    }

    @Override
    public final void initView() {
        TitleBar titleBar = new TitleBar(this, "收款");
        View rightImage = titleBar.getBackView();
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow posts the event in both flows, whereas the OK button posts it
                // only outside the billing flow.
                EventBus.getDefault().post(new EventMessage());
                if (isBilling) {
                    ActivityStack.finishActivity(OpenBillActivity.class);
                    ActivityStack.finishActivity(GoodPaymentActivity.class);
                    ActivityStack.finishActivity(ShoppingCartActivity.class);
                    openActivity(OpenBillActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so Bluetooth status events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage eventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent status) {
        // Only Bluetooth events whose state equals 2 show their message, and other states are
        // ignored. The MAIN thread mode lets the toast be shown directly.
        if (status.state == 2) {
            ToastUtils.show(this, status.message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new EventMessage());
            if (isBilling) {
                ActivityStack.finishActivity(OpenBillActivity.class);
                ActivityStack.finishActivity(GoodPaymentActivity.class);
                ActivityStack.finishActivity(ShoppingCartActivity.class);
                openActivity(OpenBillActivity.class);
                // In the billing flow the back key, unlike the back arrow and OK button, also
                // opens the billing screen after the new order entry.
                openActivity(BillingActivity.class);
            }
            finish();
            // Returning true consumes the key, so the default back handling does not run on top of
            // the finish above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void initData() {
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBilling) {
                    ActivityStack.finishActivity(OpenBillActivity.class);
                    ActivityStack.finishActivity(GoodPaymentActivity.class);
                    ActivityStack.finishActivity(ShoppingCartActivity.class);
                    openActivity(OpenBillActivity.class);
                } else {
                    EventBus.getDefault().post(new EventMessage());
                }
                finish();
            }
        });
        findViewById(R.id.btn_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                        .getDefaultAdapter();
                // An empty saved device address means no printer has been chosen, so the user is
                // offered the settings screen (request code 7) instead of printing.
                if (TextUtils.isEmpty(BtConstants.deviceAddress)) {
                    showConfirmDialog("是否设置打印机", 7, "去设置");
                    return;
                }
                // When Bluetooth is off it is only switched on here; the user must tap print again
                // to reach the print confirmation (request code 4).
                if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    mBluetoothAdapter.enable();
                } else {
                    showConfirmDialog("是否确认打印该订单", 4, "确定");
                }
            }
        });
        amountView = (TextView) findViewById(R.id.tv_money);
        typeView = (TextView) findViewById(R.id.tv_type);
    }

    /**
     * The request code carries the dialog type so onPositiveButtonClicked can tell which dialog
     * was confirmed; cancelling reaches the empty negative handler.
     */
    private void showConfirmDialog(String content, int type, String positiveText) {
        SimpleDialogFragment.createBuilder(this,
                getSupportFragmentManager())
                .setTitle(content)
                .setPositiveButtonText(positiveText)
                .setNegativeButtonText("取消")
                .setRequestCode(type)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case 4:
                if (billDetail != null) {
                    BillRecordDetailBean data = billDetail;
                    AccountHelper.getInstance();
                    AccountHelper.getInstance();
                    // The copy count is the shop user's "shopPrinter" setting, looked up through
                    // appContext, which initEvent assigns.
                    int nums = AccountHelper.getInt(AccountHelper.getUser(appContext), "shopPrinter");
                    // two copies when no printer count is set
                    nums = (nums == 0 ? 2 : nums);
                    // Each copy is a separate service start carrying the same bill; for example, a
                    // setting of 3 starts the print action three times.
                    for (int i = 0; i < nums; i++) {
                        Intent intent = new Intent(getApplicationContext(), BtService.class);
                        intent.setAction("action_print_payment_order");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        intent.putExtras(bundle);
                        intent.putExtra("type", 0);
                        startService(intent);
                    }
                }
                break;
            case 7:
                // Launches the printer settings screen from the application context held in
                // appContext.
                startActivity(new Intent(appContext, PrinterSetActivity.class));
                break;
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
    public final void initEvent() {
        // The print handler reads the user through this field, so it has to be assigned before any
        // dialog can be confirmed.
        appContext = (AppContext) getApplicationContext();
        // Writes to amountView and typeView, so this method relies on initData having run first.
        if (getIntent().hasExtra("bean")) {
            billDetail = (BillRecordDetailBean) getIntent().getSerializableExtra("bean");
            // Formats the trade fee to two decimals with the default locale, e.g. 12.5 becomes
            // "12.50".
            amountView.setText(String.format("%.2f", billDetail.getIncomeDetail().getTradeFee()));
            String type = "";
            // An empty or unlisted pay type leaves the label blank.
            if (!TextUtils.isEmpty(billDetail.getIncomeDetail().getPayType())) {
                switch (billDetail.getIncomeDetail().getPayType()) {
                    case "cash":
                        type = "现金收款 收款成功";
                        break;
                    case "bycard":
                        type = "刷卡收款 收款成功";
                        break;
                    case "weixin":
                        type = "微信收款 收款成功";
                        break;
                    case "alipay":
                        type = "支付宝收款 收款成功";
                        break;
                    case "jingdong":
                        type = "京东钱包收款 收款成功";
                        break;
                    case "unionPayQC":
                        type = "银联二维码收款 收款成功";
                        break;
                }


            }
            typeView.setText(type);
        }
        if (getIntent().hasExtra("isBilling")) {
            isBilling = getIntent().getBooleanExtra("isBilling", false);
        }

        ThreadUtils.getInstance();
        // The cart table is cleared off the main thread each time this screen initialises,
        // whatever extras the intent carried.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Delete.table(CartDBModel.class);
            }
        });
    }
}
