/*
 * Shows the result of a completed payment: the amount, a label for the payment method and the
 * cashier. It offers three follow-ups: return to the screen the payment started from, print the
 * receipt over Bluetooth, or reassign the cashier. initData reads the intent and closes the
 * earlier payment screens, and initView picks the return target. Tapping print fetches the
 * transaction detail once, caches it in billDetail, and then asks the user to confirm. The
 * activity registers with EventBus for its whole life so that print-service messages can show as
 * toasts.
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
import android.widget.LinearLayout;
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
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordDetailV2Bean;
import com.velriro.lxq.manager.cash.module.main.openbill.GoodPaymentActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.OpenBillActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.ShoppingCartActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.SelectCashierActivity;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;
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

public class ReceiptSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_print)
    TextView tvPrint;
    @BindView(R.id.ll_cashier)
    LinearLayout llCashier;
    @BindView(R.id.tv_cashier)
    TextView tvCashier;

    /**
     * Filled from the intent, replaced by the cashier-selection result, and forwarded to
     * SelectCashierActivity so it can preselect the current cashier.
     */
    private String cashierAlias;

    private String cashierRealName;

    /**
     * Used as the payOrderNumber for the detail query and passed to cashier selection; whether it
     * is all digits also decides if printing is offered.
     */
    private String orderNumber;

    /**
     * Decides where exitToSource returns. It stays false when neither source screen is in the
     * stack, so the exit then goes to OpenBillActivity.
     */
    private boolean fromReceive;

    /**
     * 交易详情数据
     */
    private BillRecordDetailV2Bean billDetail;

    /**
     * Kept so onDestroy can dismiss a dialog that is still open.
     */
    private SimpleAlertDialog printDialog;

    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_receipt_success;
    }

    @Override
    public void initData() {
        // 收款成功，则关闭之前没有关闭的页面
        ActivityUtils.finishActivity(ReceiveActivity.class);
        ActivityUtils.finishActivity(ScanDiscountActivity.class);
        ActivityUtils.finishActivity(ReceiptCodeActivity.class);
        ActivityUtils.finishActivity(ReceiptScanActivity.class);
        ActivityUtils.finishActivity(StorePayActivity.class);
        ActivityUtils.finishActivity(OpenBillActivity.class);
        ActivityUtils.finishActivity(GoodPaymentActivity.class);
        ActivityUtils.finishActivity(ShoppingCartActivity.class);
        Intent intent = getIntent();

        // All five extras must be present; if any is missing, every bound view keeps its layout
        // default.
        if (intent != null && intent.hasExtra("payType") && intent.hasExtra("tradeAmount") &&
                intent.hasExtra("orderNumber") && intent.hasExtra("cashierAlias") && intent.hasExtra("cashierRealName")) {
            String payType = intent.getStringExtra("payType");
            // 显示总金额
            double amount = intent.getDoubleExtra("tradeAmount", 0);
            cashierAlias = intent.getStringExtra("cashierAlias");
            cashierRealName = intent.getStringExtra("cashierRealName");
            orderNumber = intent.getStringExtra("orderNumber");
            // The print button shows only for order numbers containing a non-digit: "12345" hides
            // it, "P12345" shows it.
            tvPrint.setVisibility(TextUtils.isDigitsOnly(orderNumber) ? View.GONE : View.VISIBLE);
            // 设置收银员
            if (TextUtils.isEmpty(cashierAlias) || TextUtils.isEmpty(cashierRealName)) {
                llCashier.setVisibility(View.GONE);
            } else {
                llCashier.setVisibility(View.VISIBLE);
                tvCashier.setText(cashierRealName);
            }
            tvMoney.setText("¥" + PriceUtils.formatPrice(amount));
            // 显示交易类型
            String message = "";
            if (!TextUtils.isEmpty(payType)) {
                switch (payType) {
                    case "alipay":
                        message = "支付宝收款-收款成功";
                        break;
                    case "weixin":
                        message = "微信收款-收款成功";
                        break;
                    case "cash":
                        message = "现金收款-收款成功";
                        break;
                    case "bycard":
                        message = "刷卡收款-收款成功";
                        break;
                    case "jingdong":
                        message = "京东钱包收款-收款成功";
                        break;
                    case "unionPayQC":
                        message = "银联二维码收款-收款成功";
                        break;
                    case "storePay":
                        message = "储值卡收款-收款成功";
                        break;
                }
            }
            tvType.setText(message);
        }
    }

    @Override
    public void initView() {
        // Runs after initData has closed the payment screens. The stack check therefore sees
        // ReceiveActivity or OpenBillActivity only if that screen was not among the ones closed.
        tvTitle.setText(R.string.str_receipt_success_title);
        if (ActivityUtils.isActivityExistsInStack(ReceiveActivity.class)) {
            tvOk.setText(R.string.str_receipt_continue);
            fromReceive = true;
        } else if (ActivityUtils.isActivityExistsInStack(OpenBillActivity.class)) {
            tvOk.setText(R.string.str_payment_continue);
            fromReceive = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that back behaves like the OK button, instead of just finishing
        // onto whatever is below.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitToSource();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitToSource() {
        // The "open_bill" event is posted after navigation is started, so subscribers receive it
        // while the target screen is being reopened.
        goActivity(fromReceive ? ReceiveActivity.class : OpenBillActivity.class);
        EventBus.getDefault().post(new TaggedValue<>("open_bill"));
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.tv_print, R.id.ll_cashier})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitToSource();
                break;
            case R.id.tv_ok:
                exitToSource();
                break;
            case R.id.tv_print:
                // The first tap queries the detail, and the response callback shows the confirm
                // dialog; later taps reuse the cached billDetail.
                if (billDetail == null) {
                    queryPayDetail(orderNumber);
                } else {
                    showPrintConfirm();
                }
                break;
            case R.id.ll_cashier: {
                // 检测是否有切换收银员的权限
                if (AccountPermissionUtils.checkPermission(AccountPermissionUtils.getAccountInfo(this),
                        "F_SHOP_ACCOUNT", true)) {
                    // Request code 210 must match the check in onActivityResult; the current
                    // cashier values are passed along with the order.
                    goActivityForResult(SelectCashierActivity.class, 210, new NameValue("orderNumber", orderNumber),
                            new NameValue("cashierAlias", cashierAlias), new NameValue("cashierRealName", cashierRealName));
                }
            }
            break;
        }
    }

    /**
     * 查询交易详情
     */
    private void queryPayDetail(String payOrderNumber) {
        // If the body or resultObj is null, nothing is cached and no dialog appears, so the user
        // can simply tap print again.
        OkGo.<ResponseRoot<BillRecordDetailV2Bean>>get("https://api.shop.example/v2/pay/pay-detail")
                .params("payOrderNumber", payOrderNumber)
                .execute(new DialogCallback<ResponseRoot<BillRecordDetailV2Bean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<BillRecordDetailV2Bean>> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            billDetail = response.body().resultObj;
                            if (billDetail != null) {
                                showPrintConfirm();
                            }
                        }
                    }
                });
    }

    /**
     * 打印信息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent event) {
        // Only events whose type is 2 are shown; any other type is ignored here.
        if (event.type == 2) {
            ToastUtils.showShort(event.msg);
        }
    }

    /**
     * 是否打印该订单
     */
    private void showPrintConfirm() {
        // Printing is offered only when a default printer address is stored, Bluetooth is on, and
        // a bonded printer is found; otherwise the user is offered the printer settings screen.
        if (!TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(this)) &&
                BluetoothAdapter.getDefaultAdapter().isEnabled() &&
                PrintUtil.isBondPrinter(mContext, BluetoothAdapter.getDefaultAdapter())) {
            printDialog = new SimpleAlertDialog.Builder(this)
                    .setMessage("是否确认打印该订单")
                    .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), BtService.class);
                            intent.setAction("action_print_payment_order");
                            Bundle bundle = new Bundle();
                            // The cached detail travels as a Serializable under "data", with type
                            // 0, in the intent for BtService's payment-order print action.
                            bundle.putSerializable("data", billDetail);
                            intent.putExtras(bundle);
                            intent.putExtra("type", 0);
                            startService(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            printDialog = new SimpleAlertDialog.Builder(this)
                    .setMessage("是否设置打印机")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goActivity(PrinterSetActivity.class);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy; onEventMainThread receives events
        // only between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so that its window does not
        // outlive the activity.
        if (null != printDialog && printDialog.isShowing()) {
            printDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 210/310 pair carrying both names updates state. A cancelled selection or one
        // missing a name leaves the current cashier unchanged.
        if (requestCode == 210 && resultCode == 310 && data != null && data.hasExtra("cashierAlias") && data.hasExtra("cashierRealName")) {
            cashierAlias = data.getStringExtra("cashierAlias");
            cashierRealName = data.getStringExtra("cashierRealName");
            if (TextUtils.isEmpty(cashierAlias) || TextUtils.isEmpty(cashierRealName)) {
                llCashier.setVisibility(View.GONE);
            } else {
                llCashier.setVisibility(View.VISIBLE);
                tvCashier.setText(cashierRealName);
            }
        }
    }
}
