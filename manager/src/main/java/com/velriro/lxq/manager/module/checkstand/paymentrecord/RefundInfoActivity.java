/*
 * Shows the detail of one refund bill and lets the user open the related original payment or print
 * the bill. onCreate binds the views, sets up the goods list, reads the bill id and detail flag
 * from the intent and requests the refund detail; callback parses the reply into billDetail and
 * fills the labels and the goods adapter. onViewClicked reads billDetail, so refund and print do
 * nothing until that request has succeeded. The activity stays registered with EventBus from
 * onCreate to onDestroy so Bluetooth printer events can be shown as toasts.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.printer.PrinterSetActivity;
import com.velriro.lxq.manager.exteranal.printer.bluetooth.BluetoothEvent;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.exteranal.printer.utils.PrinterUtils;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.adapter.GoodsAdater;
import com.velriro.lxq.manager.module.checkstand.util.PayTypeFormatter;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ArrowRotator;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退款信息
 */
public class RefundInfoActivity extends BaseV2Activity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;    // 标题
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_show_good)
    ImageView mIvShowGood;  // 商品信息展开箭头
    @BindView(R.id.tv_refund)
    TextView mTvRefund;     // 退款
    @BindView(R.id.tv_print)
    TextView mTvPrint;      // 打印
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_refund_type)
    TextView mTvRefundType;    // 退款方式
    @BindView(R.id.tv_refundtime)
    TextView mTvRefundtime; // 退款时间
    @BindView(R.id.tv_refund_person)
    TextView mTvRefundPerson;   // 退款人
    @BindView(R.id.tv_relation_number)
    TextView mTvRelationNumber; // 关联订单
    @BindView(R.id.tv_cashier)
    TextView mTvCashier;    // 收款人
    @BindView(R.id.tv_num)
    TextView mTvNum;

    private GoodsAdater goodsAdapter;
    private String billId;
    /**
     * Set from the "isDetail" extra; when true the refund button is hidden.
     */
    private boolean detailMode;
    private boolean goodsExpanded; // 商品信息是否展开
    BillRecordDetailBean billDetail;// 账单详情数据

    /**
     * Holds the latest print dialog so onDestroy can dismiss it if it is still showing; each print
     * tap replaces it.
     */
    private MessageDialog dialog;

    /**
     * One handler serves all four clickable views; the bindings class attaches it to each of them.
     */
    @OnClick({R.id.tv_left, R.id.ll_good, R.id.tv_refund, R.id.tv_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_good:
                // The state is taken from the list's visibility at tap time and then inverted: a
                // visible list gives goodsExpanded false, gets hidden, and the arrow helper
                // receives true.
                goodsExpanded = mRecyclerView.getVisibility() == View.VISIBLE;
                goodsExpanded = !goodsExpanded;
                ArrowRotator.rotate(mIvShowGood, !goodsExpanded);
                if (goodsExpanded) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_refund:
                // Needs the loaded detail, because its related income detail id identifies the
                // original payment, which opens in detail mode.
                if (billDetail == null || billDetail.getIncomeDetail() == null) {
                    break;
                }
                openActivity(T1_PaymentRecordInfoActivity.class, new IntentExtra[]{new IntentExtra("id", billDetail.getIncomeDetail().getRelativeIncomeDetailId()),
                        new IntentExtra("isDetail", true)});
                break;
            case R.id.tv_print:
                if (billDetail == null) {
                    break;
                }
                // Any of three conditions leads to the printer setup prompt instead of printing:
                // no saved printer address, Bluetooth switched off, or the saved printer not
                // reported available by PrinterUtils.
                if (TextUtils.isEmpty(PrinterUtils.getDeviceAddress(RefundInfoActivity.this))
                        || !BluetoothAdapter.getDefaultAdapter().isEnabled()
                        || !PrinterUtils.isPrinterAvailable(context, BluetoothAdapter.getDefaultAdapter())) {
                    MessageDialog.Builder builder = new MessageDialog.Builder(RefundInfoActivity.this);
                    builder.message = "是否设置打印机";
                    dialog = builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openActivity(PrinterSetActivity.class);
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                } else {
                    MessageDialog.Builder builder = new MessageDialog.Builder(RefundInfoActivity.this);
                    builder.message = "是否确认打印该订单";
                    dialog = builder.setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Printing is handed to BtService with the action
                            // "action_print_payment_order", the whole billDetail in the bundle
                            // under "data", and "type" set to -1.
                            Intent intent = new Intent(getApplicationContext(), BtService.class);
                            intent.setAction("action_print_payment_order");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", billDetail);
                            intent.putExtras(bundle);
                            intent.putExtra("type", -1);
                            startService(intent);
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it shows a toast; only events whose type is 2 produce
     * one, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        if (event.type == 2) {
            ToastUtils.show(event.message);
        }
    }

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                // Only a result code of 1 is parsed; for any other code, a parse giving null, or a
                // bill without income detail, the labels stay unfilled.
                if (responseRoot.getResultCode() == 1) {
                    billDetail = JsonUtils.fromJson(responseRoot.getResultObj(), BillRecordDetailBean.class);
                    if(billDetail != null){
                        BillRecordDetailBean.IncomeDetailBean incomeDetailBean = billDetail.getIncomeDetail();
                        if(incomeDetailBean != null){
                            // The trade fee is shown with two decimals, so 12.5 becomes "￥12.50".
                            mTvMoney.setText("￥" + String.format(String.format("%.2f", incomeDetailBean.getTradeFee())));
                            mTvRefundType.setText(PayTypeFormatter.format(incomeDetailBean.getPayType()) + " " + "原路返回");
                            mTvRefundtime.setText(incomeDetailBean.getAddTime());
                            mTvRelationNumber.setText(incomeDetailBean.getOrderNumber());
                            // The member phone is appended after "+" only when it is not empty.
                            mTvRefundPerson.setText(incomeDetailBean.getMemName() + (TextUtils.isEmpty(incomeDetailBean.getMemPhone()) ? "" : "+" + incomeDetailBean.getMemPhone()));
                            // Falls back to "--" when the cashier's real name is null or empty.
                            mTvCashier.setText(TextUtils.isEmpty(incomeDetailBean.getCashierAccountRealName()) ? "--" : incomeDetailBean.getCashierAccountRealName());
                            // The count label and the adapter both take their data from
                            // getNewGoodList.
                            mTvNum.setText(billDetail.getNewGoodList().size() + "");
                            goodsAdapter.addData(billDetail.getNewGoodList());
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_info);
        // Pairs with the unregister in onDestroy; onEventMainThread receives events only in
        // between.
        EventBus.getDefault().register(this);
        // Binding must come before any use of the @BindView fields, starting with the title just
        // below.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.str_bill_detail_activity_title);
        goodsAdapter = new GoodsAdater();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(goodsAdapter);
        // Both extras are optional: without "id", billId stays null and the request sends the text
        // "null"; without "isDetail", the refund button stays visible.
        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                billId = getIntent().getStringExtra("id");
            }
            if (getIntent().hasExtra("isDetail")) {
                detailMode = getIntent().getBooleanExtra("isDetail", false);
                if (detailMode) {
                    mTvRefund.setVisibility(View.GONE);
                }
            }
        }
        // The detail request is sent once per onCreate, and its reply is handled by callback,
        // which fills the views.
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("id", billId + ""));
        requestGet("https://shopapi.example/v1/bill/refund-detail?", params, ResponseRoot.class, callback, this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity window.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
        // Stops BluetoothEvent delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
