/*
 * Shows the outcome of a failed payment. initData fills the amount, the failure reason and the
 * print button from the launching Intent, while initView picks the screen to return to and closes
 * the payment-flow screens beneath. The back key, the back icon and the order button all go
 * through navigateBack, which reopens the chosen screen, posts a TaggedValue on EventBus and
 * finishes. The print button fetches the bill detail once with OkGo and caches it in billRecord,
 * then asks for confirmation and hands the bill to BtService. Print results arrive as
 * PrintMsgEvent while the activity is registered between onCreate and onDestroy.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordDetailV2Bean;
import com.velriro.lxq.manager.cash.module.main.openbill.GoodPaymentActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.OpenBillActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.ShoppingCartActivity;
import com.velriro.lxq.manager.cash.util.printer.PrinterSetActivity;
import com.velriro.lxq.manager.cash.util.printer.bt.PrintMsgEvent;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;
import com.velriro.lxq.manager.cash.util.printer.service.BtService;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptFailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_extra)
    TextView mTvExtra;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_ok)
    TextView mTvToOrder;
    @BindView(R.id.tv_print)
    TextView mTvPrint;

    // 打印机提示框
    private SimpleAlertDialog alertDialog;

    /**
     * Set in initView from whichever screen is in the back stack. It stays false when neither
     * ReceiveActivity nor OpenBillActivity is found, so navigateBack then opens OpenBillActivity.
     */
    private boolean isFromReceive;
    // 支付类型
    private String payType;

    /**
     * Taken from the "orderNumber" extra and sent as the payOrderNumber parameter when the bill
     * detail is fetched. It stays null if the extra is absent.
     */
    private String orderNumber;

    // 请求回来的账单详情
    private BillRecordDetailV2Bean billRecord;

    private final String tag = "ReceiptFailActivity";

    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_receipt_fail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is intercepted and consumed, so the default back handling
        // never runs. The user lands on the same screen as with the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            navigateBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reopens ReceiveActivity or OpenBillActivity rather than only finishing, because initView has
     * already closed those screens and nothing of the flow remains beneath this one. The
     * "open_bill" tag is posted before finish.
     */
    private void navigateBack() {
        if (isFromReceive) {
            goActivity(ReceiveActivity.class);
        } else {
            goActivity(OpenBillActivity.class);
        }

        TaggedValue tagged = new TaggedValue("open_bill");
        EventBus.getDefault().post(tagged);
        finish();
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_receipt_fail_title);
        // The stack is checked before the finishActivity calls below. In the reverse order neither
        // screen would be found and isFromReceive would stay false. ReceiveActivity wins when both
        // are present.
        if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(ReceiveActivity.class)) {
            mTvToOrder.setText(R.string.str_payment_fail_order);
            isFromReceive = true;
        } else if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(OpenBillActivity.class)) {
            mTvToOrder.setText(R.string.str_receipt_fail_order);
            isFromReceive = false;
        }

        // 关闭收款开单页面
        com.blankj.utilcode.util.ActivityUtils.finishActivity(ReceiveActivity.class);
        // Each call finishes only instances that are currently open, so screens the user never
        // visited are simply skipped.
        com.blankj.utilcode.util.ActivityUtils.finishActivity(ScanDiscountActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(ReceiptCodeActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(ReceiptScanActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(StorePayActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(OpenBillActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(GoodPaymentActivity.class);
        com.blankj.utilcode.util.ActivityUtils.finishActivity(ShoppingCartActivity.class);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("payType")) {
                payType = intent.getStringExtra("payType");
            }
            // The amount is appended as a raw double, so 12.5 shows as "¥12.5" and 10 as "¥10.0",
            // in both the money and the extra fields.
            if (intent.hasExtra("tradeAmount")) {
                double tradeAmount = intent.getDoubleExtra("tradeAmount", 0.0d);
                mTvMoney.setText("¥" + tradeAmount);
                mTvExtra.setText("¥" + tradeAmount);
            }
            // The state only selects the fallback text. A non-empty "result" extra is shown for
            // any state; otherwise state 0 shows the generic failure tip and any other value shows
            // the timeout text.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    if (intent.hasExtra("result") && !TextUtils.isEmpty(intent.getStringExtra("result"))) {
                        mTvType.setText(intent.getStringExtra("result"));
                    } else {
                        mTvType.setText(getString(R.string.str_receipt_fail_tip));
                    }
                } else {
                    if (intent.hasExtra("result") && !TextUtils.isEmpty(intent.getStringExtra("result"))) {
                        mTvType.setText(intent.getStringExtra("result"));
                    } else {
                        mTvType.setText(getString(R.string.str_receipt_fail_over_time));
                    }
                }
            }
            if (intent.hasExtra("orderNumber")) {
                orderNumber = intent.getStringExtra("orderNumber");
                // TextUtils.isDigitsOnly is true for an all-digit number such as "123456" and for
                // an empty string, and either hides the print button. Any other character, such as
                // a letter prefix, shows it. Without the extra the button keeps its layout
                // visibility.
                mTvPrint.setVisibility(TextUtils.isDigitsOnly(orderNumber) ? View.GONE : View.VISIBLE);
            }
        }


    }

    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.tv_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_ok:
                navigateBack();
                break;
            case R.id.tv_print:
                // The detail is fetched only while billRecord is still empty. After a successful
                // load it is cached, and later clicks go straight to the print dialog.
                if (billRecord == null) {
                    loadBillDetail(orderNumber);
                } else {
                    // 打印收据
                    printReceipt();
                }
                break;
            default:
        }
    }

    /**
     * Requests the bill detail for the given pay order number. Only success is handled here: when
     * the body or its resultObj is null, billRecord stays null and the next print click repeats
     * the request.
     */
    private void loadBillDetail(String orderNumber) {
        OkGo.<ResponseRoot<BillRecordDetailV2Bean>>get("https://api.shop.example/v2/pay/pay-detail")
                .params("payOrderNumber", orderNumber)
                .execute(new DialogCallback<ResponseRoot<BillRecordDetailV2Bean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<BillRecordDetailV2Bean>> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            billRecord = response.body().resultObj;
                            if (billRecord != null) {
                                // 打印收据
                                printReceipt();
                            }
                        }
                    }
                });
    }

    // MARK: 监听打印结果的状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        // Only events of type 2 are shown as a toast; every other type is ignored on this screen.
        if (event.type == 2) {
            ToastUtils.showShort(event.msg);
        }
    }

    /**
     * Any one of three conditions leads to the printer setup prompt: no default device address
     * saved, Bluetooth switched off, or no bonded printer. Only when all three checks pass is the
     * print confirmation shown.
     */
    private void printReceipt() {
        if (TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(this))
                || !BluetoothAdapter.getDefaultAdapter().isEnabled()
                || !PrintUtil.isBondPrinter(mContext, BluetoothAdapter.getDefaultAdapter())) {
            // 前往设置打印机页面
            alertDialog = new SimpleAlertDialog.Builder(this)
                    .setMessage("是否设置打印机")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goActivity(PrinterSetActivity.class);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            alertDialog = new SimpleAlertDialog.Builder(this)
                    .setMessage("是否确认打印该订单")
                    .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 打印
                            Intent intent = new Intent(ReceiptFailActivity.this, BtService.class);
                            // billRecord is non-null here, because printReceipt is only reached
                            // after it has been set. It travels as a Serializable under "data",
                            // with "type" 0 and this action string, in the Intent that starts
                            // BtService.
                            intent.setAction("action_print_payment_order");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", billRecord);
                            intent.putExtras(bundle);
                            intent.putExtra("type", 0);
                            ReceiptFailActivity.this.startService(intent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so PrintMsgEvent toasts reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
