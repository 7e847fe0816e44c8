/*
 * Shows the outcome of a refund from intent extras and lets the user go back to the bill list or
 * print a refund receipt. initData reads the type flag, reason, money and order number. showResult
 * then switches between the success layout, which shows the amount and the print button, and the
 * failure layout, which shows the reason. Printing fetches the refund detail by order number,
 * checks for a saved, enabled, bonded Bluetooth printer and, after confirmation, hands the detail
 * to BtService. EventBus registration lasts from onCreate to onDestroy, so print messages reach
 * the screen as toasts while it exists.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordRefundDetailBean;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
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

/**
 * @description: (退款结果)
 */
public class RefundResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_print)
    TextView tvPrint;

    /**
     * Defaults apply when an extra is missing: a failed refund with an empty reason, money and
     * order number.
     */
    private boolean refundSucceeded = false;
    private String failReason = "";
    private String money = "";
    private String orderNumber = "";
    private SimpleAlertDialog alertDialog;

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_refund_result_activity_title);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // Each extra is read only when present, so a missing one keeps its field default.
            // showResult runs only when an intent exists.
            if (getIntent().hasExtra("type")) {
                refundSucceeded = getIntent().getBooleanExtra("type", false);
            }
            if (getIntent().hasExtra("reason")) {
                failReason = getIntent().getStringExtra("reason");
            }
            if (getIntent().hasExtra("money")) {
                money = getIntent().getStringExtra("money");
            }
            if (getIntent().hasExtra("orderNumber")) {
                orderNumber = getIntent().getStringExtra("orderNumber");
            }
            showResult();
        }
    }

    private void showResult() {
        if (refundSucceeded) {
            ivResult.setImageResource(R.drawable.ic_success);
            tvMoney.setText("¥" + money);
            // Success shows the amount large at 30sp. Failure reuses the same view for a short
            // failure text at 14sp.
            tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvResult.setText(R.string.str_bill_fragment_record_refund_succ);
            tvPrint.setVisibility(View.VISIBLE);
        } else {
            ivResult.setImageResource(R.drawable.ic_fail);
            tvMoney.setText(R.string.str_refund_result_activity_fail);
            tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvResult.setText(failReason);
            // The reason view is made visible here only on the failure path.
            tvResult.setVisibility(View.VISIBLE);
            // Print is hidden after a failed refund, so loadRefundDetail can only be reached after
            // a success.
            tvPrint.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_back_to_list, R.id.tv_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                returnToList();
                break;
            case R.id.tv_back_to_list:
                returnToList();
                break;
            case R.id.tv_print:
                loadRefundDetail();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then returnToList.
        super.onBackPressed();
        returnToList();
    }

    private void returnToList() {
        // Finishes HomeActivity and the screens of the refund flow. It then opens a fresh
        // HomeActivity with type 2 and posts an open_bill event, or opens the login screen if the
        // account is no longer logged in. This screen finishes last.
        ActivityUtils.finishActivity(HomeActivity.class);
        ActivityUtils.finishActivity(RefundActivity.class);
        ActivityUtils.finishActivity(BillDetailActivity.class);
        ActivityUtils.finishActivity(BillDetailRefundActivity.class);
        if (AccountManager.getInstance().isLogin()) {
            goActivity(HomeActivity.class, new NameValue("type", 2));
            EventBus.getDefault().post(new TaggedValue<>("open_bill"));
        } else {
            goActivity(LoginActivity.class);
        }
        RefundResultActivity.this.finish();
    }

    /**
     * Delivered on the main thread. Only events with type 2 reach ToastUtils.showShort; all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        // Only type 2 messages become toasts.
        if (event.type == 2) {
            ToastUtils.showShort(event.msg);
        }
    }

    private void loadRefundDetail() {
        // Fetches the refund detail for the order number received in the intent. Printing follows
        // only when resultObj is non-null, and errors are left to DialogCallback.
        OkGo.<ResponseRoot<BillRecordRefundDetailBean>>get("https://shopapi.example/v2/pay/refund-detail")
                .params("payOrderNumber", orderNumber)
                .execute(new DialogCallback<ResponseRoot<BillRecordRefundDetailBean>>(RefundResultActivity.this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<BillRecordRefundDetailBean>> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            printRefundOrder(response.body().resultObj);
                        }
                    }
                });

    }

    private void printRefundOrder(final BillRecordRefundDetailBean billRecordRefundDetailBean) {
        String defaultAddress = PrintUtil.getDefaultBluethoothDeviceAddress(RefundResultActivity.this);
        // Asks the user to set up a printer when no default device address is saved, Bluetooth is
        // off, or no bonded printer is found; otherwise asks the user to confirm printing.
        if (TextUtils.isEmpty(defaultAddress) || !BluetoothAdapter.getDefaultAdapter().isEnabled() ||
                !PrintUtil.isBondPrinter(mContext, BluetoothAdapter.getDefaultAdapter())) {        //没有蓝牙
            // alertDialog always holds the dialog shown last, so onDestroy can dismiss it.
            alertDialog = new SimpleAlertDialog.Builder(this)
                    .setMessage("是否设置打印机")
                    .setPositiveButton("去设置", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goActivity(PrinterSetActivity.class);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            alertDialog = new SimpleAlertDialog.Builder(this)
                    .setMessage("是否确认打印该订单")
                    .setPositiveButton(R.string.str_sure, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The print job goes to BtService as a started service with the
                            // print-payment-order action, the detail as the serializable "data"
                            // extra, and type -1.
                            Intent startService = new Intent(getApplicationContext(), BtService.class);
                            startService.setAction("action_print_payment_order");
                            Bundle bun = new Bundle();
                            bun.putSerializable("data", billRecordRefundDetailBean);
                            startService.putExtras(bun);
                            startService.putExtra("type", -1);
                            startService(startService);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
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
        // Pairs with the unregister in onDestroy. Without this call, onEventMainThread would
        // receive no print messages.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
        // Unregistering here stops events from being delivered to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.bill_flow_activity_refund_result;
    }
}
