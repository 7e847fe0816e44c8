/*
 * Shows one payment order's details and lets the user start a refund, open an existing refund, or
 * print a receipt on a Bluetooth printer. initData reads the account permissions and the order id
 * and sets up the goods list. onResume reloads the order every time the screen comes to the front,
 * and showBillDetail stores the result in billDetail and fills the views. billDetail and
 * hasRefund, both set from the loaded order, decide what the bottom-left button does and what the
 * print service receives. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy to receive print messages on the main thread.
 */
package com.velriro.lxq.manager.cash.module.main.billflow;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.billflow.adapter.GoodsAdapter;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.BillRecordDetailV2Bean;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.AccountPermissionBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.RotateUtils;
import com.velriro.lxq.manager.cash.util.printer.PrinterSetActivity;
import com.velriro.lxq.manager.cash.util.printer.bt.PrintMsgEvent;
import com.velriro.lxq.manager.cash.util.printer.print.PrintUtil;
import com.velriro.lxq.manager.cash.util.printer.service.BtService;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账单详情
 */

public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_trade_type)
    TextView mTvTradeType;
    @BindView(R.id.tv_trade_time)
    TextView mTvTradeTime;
    @BindView(R.id.tv_trade_number)
    TextView mTvTradeNumber;
    @BindView(R.id.tv_pay_person)
    TextView mTvPayPerson;
    @BindView(R.id.tv_cashier)
    TextView mTvCashier;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_refund)
    TextView mTvRefund;
    @BindView(R.id.tv_print)
    TextView mTvPrint;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.tv_wechat_number)
    TextView mTvWechatNumber;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.ll_total_money)
    LinearLayout mLlTotalMoney;
    @BindView(R.id.tv_discount_type)
    TextView mTvDiscountType;
    @BindView(R.id.ll_discount_type)
    LinearLayout mLlDiscountType;
    @BindView(R.id.tv_discount_money)
    TextView mTvDiscountMoney;
    @BindView(R.id.ll_dsicount_money)
    LinearLayout mLlDsicountMoney;
    @BindView(R.id.iv_show_good)
    ImageView mIvShowGood;
    @BindView(R.id.ll_good)
    LinearLayout llGood;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * 商品列表
     */
    private GoodsAdapter goodsAdapter;
    /**
     * Recomputed from the goods list's visibility on each tap, so the stored value only matters
     * within that tap.
     */
    private boolean isGoodsExpand;

    /**
     * Taken from the "id" extra and sent as the payment order number when loading details.
     */
    private String orderId;
    /**
     * Null until a load succeeds; the refund screen, the related-refund lookup and the print
     * service all use this object.
     */
    private BillRecordDetailV2Bean billDetail;
    /**
     * Set to true when the loaded order has a refund number, which makes the bottom-left button
     * open that refund instead of starting a new one.
     */
    private boolean hasRefund;
    /**
     * Read once in initData and checked only when the user tries to start a refund.
     */
    private List<AccountPermissionBean> mPermissions;

    @Override
    public int getContextResourceId() {
        return R.layout.bill_flow_activity_bill_detail;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_bill_detail_activity_title);
        mTvRefund.setText(R.string.str_bill_detail_activity_refund);
        mTvPrint.setText(R.string.str_bill_detail_activity_print);
    }

    @Override
    public void initData() {
        mPermissions = AccountPermissionUtils.getPermissions(this);
        goodsAdapter = new GoodsAdapter(R.layout.bill_flow_layout_bill_detail_good_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(goodsAdapter);

        if (getIntent() != null && getIntent().hasExtra("id")) {
            orderId = getIntent().getStringExtra("id");
        }
        // Without an id a short "no data" toast is shown.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort(R.string.empty_no_data);
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first show, so the details are fetched again each
        // time the user comes back from another screen.
        loadBillDetail();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so print events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);//注册监听
    }

    private SimpleAlertDialog printDialog;

    @Override
    protected void onDestroy() {
        // An open print dialog is dismissed before the activity is destroyed, so its window is not
        // left attached to a finished activity.
        if (printDialog != null && printDialog.isShowing()) {
            printDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册监听
    }

    @OnClick({R.id.iv_back, R.id.tv_bottom_left, R.id.tv_bottom_right, R.id.ll_good})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bottom_left:
                // With an existing refund the button leads to that refund; otherwise it starts a
                // new refund, but only after the permission check passes.
                if (hasRefund) {
                    goRefundDetail();
                } else {
                    /**检查是否有退款权限**/
                    if(!AccountPermissionUtils.hasPermission(mPermissions,"B_BILL_REFUND",true)){
                        return;
                    }
                    goRefund();
                }
                break;
            case R.id.tv_bottom_right:
                showPrintConfirmDialog();
                break;
            case R.id.ll_good:
                // The expanded state is read from the list's current visibility and then inverted,
                // so each tap switches between shown and hidden.
                isGoodsExpand = mRecyclerView.getVisibility() == View.VISIBLE;
                isGoodsExpand = !isGoodsExpand;
                // The arrow is given the collapsed state, the opposite of the new isGoodsExpand
                // value.
                RotateUtils.rotateArrow(mIvShowGood, !isGoodsExpand);
                if (isGoodsExpand) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打印消息回调，在主线程中执行
     *
     * @param msg 打印消息事件，type 为 2 时提示其内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrintMsgEvent msg) {
        // Only events of type 2 reach the user as a toast; all other types are ignored here.
        if (msg.type == 2) {
            ToastUtils.showShort(msg.msg);
        }
    }

    private void showPrintConfirmDialog() {
        /**检查蓝牙打印机是否存在*/
        if (TextUtils.isEmpty(PrintUtil.getDefaultBluethoothDeviceAddress(this))
                || !BluetoothAdapter.getDefaultAdapter().isEnabled() || !PrintUtil.isBondPrinter(mContext, BluetoothAdapter.getDefaultAdapter())) {
            printDialog = new SimpleAlertDialog.Builder(this)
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
            return;
        }

        // The dialog is kept in printDialog so onDestroy can close it if it is still open.
        printDialog = new SimpleAlertDialog.Builder(this)
                .setMessage("是否确认打印该订单")
                .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        /**打印小票*/
                        Intent mIntent = new Intent(getApplicationContext(), BtService.class);
                        // The action string and the type 0 extra tell BtService which print job to
                        // run, and the loaded order goes in as the serializable "data" extra.
                        mIntent.setAction("action_print_payment_order");
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", billDetail);
                        mIntent.putExtras(mBundle);
                        mIntent.putExtra("type", 0);
                        startService(mIntent);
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

    /**
     * 退款
     */
    private void goRefund() {
        // The whole loaded order is handed to the refund screen under the key "bean".
        goActivity(RefundActivity.class, new NameValue("bean", billDetail));
    }

    /**
     * 关联订单
     */
    private void goRefundDetail() {
        // The related refund is looked up by this order's number, and this screen closes after
        // opening it.
        goActivity(BillDetailRefundActivity.class, new NameValue("id", billDetail.getOrderNumber()));
        finish();
    }

    /**
     * 加载订单详情
     */
    private void loadBillDetail() {
        OkGo.<ResponseRoot<BillRecordDetailV2Bean>>get("https://shopapi.example/v2/pay/pay-detail")
                .params("payOrderNumber", orderId)
                .execute(new DialogCallback<ResponseRoot<BillRecordDetailV2Bean>>(this) {
                    @Override
                    public void onError(Response<ResponseRoot<BillRecordDetailV2Bean>> response) {
                        super.onError(response);
                        // If the details fail to load, the screen closes.
                        finish();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<BillRecordDetailV2Bean>> response) {
                        // When the body or its result is missing, billDetail and the views keep
                        // their previous values.
                        if (response.body() != null && response.body().resultObj != null) {
                            showBillDetail(response.body().resultObj);
                        }
                    }
                });
    }

    private void showBillDetail(BillRecordDetailV2Bean billDetail) {
        this.billDetail = billDetail;
        // The trade fee is formatted to two decimals and placed in the currency string resource,
        // e.g. 12.5 becomes "12.50".
        mTvMoney.setText(getString(R.string.symbol_of_rmb, String.format("%.2f", this.billDetail.getTradeFee())));
        //应用付款方式
        mTvPayType.setText(TextUtils.isEmpty(this.billDetail.getPayTypeStr()) ? "" : this.billDetail.getPayTypeStr());
        mTvTradeType.setText(TextUtils.isEmpty(this.billDetail.getTradeTypeStr()) ? "" : this.billDetail.getTradeTypeStr()); //应用交易类型
        // The pay time is reformatted with the date-and-time format; an empty value leaves the
        // field blank.
        mTvTradeTime.setText(TextUtils.isEmpty(this.billDetail.getPayTime()) ? "" : DateUtils.getData(DateUtils.mDateFormat_yMd_Hms, this.billDetail.getPayTime()));
        mTvTradeNumber.setText(this.billDetail.getOrderNumber());
        mTvPayPerson.setText(TextUtils.isEmpty(this.billDetail.getPayerDesp()) ? "" : this.billDetail.getPayerDesp());
        // Cashier and remark show "--" when empty, while the other text fields above are left
        // blank.
        mTvCashier.setText(TextUtils.isEmpty(this.billDetail.getCashierAccountRealName()) ? "--" : this.billDetail.getCashierAccountRealName());
        mTvRemark.setText(TextUtils.isEmpty(this.billDetail.getRemark()) ? "--" : this.billDetail.getRemark());
        // The goods count is the size of the order's goods list, which also fills the list at the
        // end of this method.
        mTvNum.setText("" + billDetail.getOrderGoodsInfoVOList().size());


        // The total row is hidden when the order has no amount due.
        if (!TextUtils.isEmpty(this.billDetail.getShouldFee())) {
            mTvTotalMoney.setText(getString(R.string.symbol_of_rmb, billDetail.getShouldFee()));
        } else {
            mLlTotalMoney.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.billDetail.getDiscountTypeDesp())) {
            mTvDiscountType.setText(this.billDetail.getDiscountTypeDesp());
        } else {
            mLlDiscountType.setVisibility(View.GONE);
        }

        // The discount row is shown only when the value is non-empty and parses to a non-zero
        // number, e.g. "0.00" hides it and "5" shows "-" followed by the currency string.
        if (!TextUtils.isEmpty(this.billDetail.getDiscountPrice()) && Double.valueOf(this.billDetail.getDiscountPrice()) != 0) {
            mTvDiscountMoney.setText("-" + getString(R.string.symbol_of_rmb, this.billDetail.getDiscountPrice()));
        } else {
            mLlDsicountMoney.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.billDetail.getTradeNo())) {
            mTvWechatNumber.setText(this.billDetail.getTradeNo()); //应用微信单号
        }
        // A refund number relabels the refund button to open the related refund, and hasRefund
        // makes the click handler go there.
        if (!TextUtils.isEmpty(billDetail.getRefundNo())) {
            mTvRefund.setVisibility(View.VISIBLE);
            mTvRefund.setText(R.string.str_bill_detail_refund_activity_relation_refund_bill);//查看退款订单
            hasRefund = true;
        } else {
            if (this.billDetail.getEnableRefund()) {
                mTvRefund.setVisibility(View.VISIBLE);
            } else {
                mTvRefund.setVisibility(View.GONE);
                // With the refund button gone, the print button gets MATCH_PARENT width,
                // WRAP_CONTENT height and no left margin, so it fills the row alone.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 0;
                mTvPrint.setLayoutParams(layoutParams);
                hasRefund = false;
            }
        }
        // The goods list is replaced, not appended, so reloading on resume does not duplicate
        // rows.
        goodsAdapter.setNewData(billDetail.getOrderGoodsInfoVOList());
    }
}
