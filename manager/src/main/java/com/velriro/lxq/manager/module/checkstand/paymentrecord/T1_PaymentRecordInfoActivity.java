/*
 * Shows the detail of a single payment record. onCreate binds the views, sets up the goods
 * RecyclerView with an empty adapter and reads the "id" and "isDetail" extras. Each onResume
 * fetches the bill detail again by id. detailCallback stores the parsed result in billDetail and
 * fills in the amount, the pay method, the trade type, the discount rows and the state of the
 * refund button. The click handlers then work from billDetail and refundRecord: the refund button
 * opens either the linked refund record or the refund screen, and print checks the printer before
 * starting BtService. The EventBus registration lasts from onCreate to onDestroy so that Bluetooth
 * messages appear as toasts.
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
import android.widget.LinearLayout;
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
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收款记录详情
 */
public class T1_PaymentRecordInfoActivity extends BaseV2Activity {

    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Stays null if the Intent has no "id" extra; the request then sends the text "null", because
     * it is built with billId + "".
     */
    private String billId;
    /**
     * Null until a response with result code 1 arrives. It is also set to null when parsing fails,
     * so the click handlers check it before use.
     */
    BillRecordDetailBean billDetail;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_refund)
    TextView mTvRefund;
    @BindView(R.id.tv_print)
    TextView mTvPrint;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_trade_type)
    TextView mTvTradeType;
    @BindView(R.id.tv_trade_time)
    TextView mTvTradeTime;
    @BindView(R.id.tv_trade_number)
    TextView mTvTradeNumber;
    @BindView(R.id.tv_wechat_number)
    TextView mTvWechatNumber;
    @BindView(R.id.tv_cashier)
    TextView mTvCashier;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_option)
    LinearLayout llOption;//操作栏目
    @BindView(R.id.ll_good)
    LinearLayout llGood;//商品列表的头
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_show_good)
    ImageView mIvShowGood;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    /**
     * Not kept between clicks; each click on the goods header recomputes it from the
     * RecyclerView's visibility.
     */
    private boolean goodsExpanded;//商品列表是否展开,收缩
    /**
     * Read once from the Intent in onCreate; when true, the refund button is hidden whatever the
     * bill says.
     */
    private boolean isDetail = false;//详情模式下不显示退款按钮

    private GoodsAdater goodsAdapter;//商品列表的适配器
    @BindView(R.id.tv_pay_person)
    TextView mTvPayPerson;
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

    /**
     * True when the income has a related refund id. It makes the refund button open the existing
     * refund record instead of starting a new refund.
     */
    private boolean refundRecord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, or the @BindView fields would have no
        // views to bind to.
        this.setContentView(R.layout.activity_paymentrecord_info);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        mTvTitle.setText(R.string.str_bill_detail_activity_title);

        // The adapter starts with no items; detailCallback supplies the goods list once the detail
        // has loaded.
        goodsAdapter = new GoodsAdater();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(goodsAdapter);
        //读取Intent数据
        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                billId = getIntent().getStringExtra("id");
            }
            if (getIntent().hasExtra("isDetail")) {
                isDetail = getIntent().getBooleanExtra("isDetail", false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, so coming back from the refund or printer screens
        // reloads the detail and recomputes the refund button.
        showLoading("加载中...");
        List<OkHttpUtils.Param> p = new ArrayList<>();
        p.add(new OkHttpUtils.Param("id", billId + ""));
        requestGet("https://shopapi.example/v1/bill/bill-detail?", p, ResponseRoot.class, detailCallback, this);
    }

    /**
     * 收款单详情
     */
    private ResponseCallback detailCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object data, int requestID) {
            super.onResponse(data, requestID);
            if (data != null) {
                ResponseRoot response = (ResponseRoot) data;
                // Result code 1 counts as success; with any other code, or null data, the views
                // keep whatever they showed before.
                if (response.getResultCode() == 1) {
                    BillRecordDetailBean billDetail = JsonUtils.parseObject(response.getResultObj(), BillRecordDetailBean.class);
                    // The field is assigned before the null check, so a response that parses to
                    // null clears a detail loaded earlier.
                    T1_PaymentRecordInfoActivity.this.billDetail = billDetail;
                    if (billDetail != null) {
                        BillRecordDetailBean.IncomeDetailBean detailBean = billDetail.getIncomeDetail();
                        if (detailBean != null) {
                            String memPhone = detailBean.getMemPhone();
                            if (TextUtils.isEmpty(memPhone)) {
                                memPhone = "";
                            }
                            //金额
                            mTvMoney.setText("￥" + String.format("%.2f", detailBean.getTradeFee()));
                            //付款方式
                            String payType = detailBean.getPayType();
                            String scanType = detailBean.getScanType();
                            String type = PayTypeFormatter.getPayTypeName(payType);
                            String scanStr = "";
                            // A scan suffix is added only for weixin, alipay and unionPayQC when
                            // both payType and scanType are non-empty. For example, weixin with
                            // "scan" gives the weixin name plus "(反扫)", and "qrcode" gives "(正扫)".
                            // jsapi, other or an unknown scanType adds nothing.
                            if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(scanType)) {
                                if ("weixin".equals(payType) || "alipay".equals(payType) || "unionPayQC".equals(payType))
                                    if (!TextUtils.isEmpty(scanType)) {
                                        switch (scanType) {
                                            case "scan":// 反扫
                                                scanStr = "(反扫)";
                                                break;
                                            case "qrcode":// 正扫
                                                scanStr = "(正扫)";
                                                break;
                                            case "jsapi":
                                                scanStr = "";
                                                break;
                                            case "other":
                                                scanStr = "";
                                                break;
                                        }
                                    }
                            }
                            mTvPayType.setText(type + scanStr);
                            //交易类型
                            String tradeType = detailBean.getTradeType();
                            // The mapping has two steps, from the trade type string to an id and
                            // then from the id to a label. A string not listed keeps id -1, and
                            // the label stays "未知".
                            String tradeTypeName = "未知";
                            int tradeTypeId = -1;
                            if (!TextUtils.isEmpty(tradeType)) {
                                switch (tradeType) {
                                    case "gather"://收款
                                        tradeTypeId = 0;
                                        break;
                                    case "bill"://开单
                                        tradeTypeId = 1;
                                        break;
                                    case "qcode"://台卡
                                        tradeTypeId = 2;
                                        break;
                                    case "superMarket"://PC收款
                                        tradeTypeId = 3;
                                        break;
                                    case "takeout"://手机店铺外卖
                                        tradeTypeId = 4;
                                        break;
                                    case "posGather"://POS收款
                                        tradeTypeId = 5;
                                        break;
                                    case "appGather"://APP收款
                                        tradeTypeId = 6;
                                        break;
                                }
                                switch (tradeTypeId) {
                                    case 0:
                                        tradeTypeName = "收款";
                                        break;
                                    case 1:
                                        tradeTypeName = "开单";
                                        break;
                                    case 2:
                                        tradeTypeName = "台卡";
                                        break;
                                    case 3:
                                        tradeTypeName = "PC收款";
                                        break;
                                    case 4:
                                        tradeTypeName = "手机店铺";
                                        break;
                                    case 5:
                                        tradeTypeName = "POS收款";
                                        break;
                                    case 6:
                                        tradeTypeName = "APP收款";
                                        break;
                                }
                            }
                            mTvTradeType.setText(tradeTypeName);
                            //时间
                            mTvTradeTime.setText(detailBean.getAddTime());
                            //交易编号
                            mTvTradeNumber.setText(detailBean.getOrderNumber());
                            //付款人
                            mTvPayPerson.setText(detailBean.getMemName() + (TextUtils.isEmpty(memPhone) ? "" : ("+" + memPhone)));
                            mTvCashier.setText(TextUtils.isEmpty(detailBean.getCashierAccountRealName()) ? "--" : detailBean.getCashierAccountRealName());
                            mTvRemark.setText(TextUtils.isEmpty(detailBean.getRemark()) ? "--" : detailBean.getRemark());
                            mTvNum.setText(billDetail.getNewGoodList().size() + "");
                            //支付折扣
                            if (billDetail.getDiscount() != null) {
                                if (!TextUtils.isEmpty(billDetail.getDiscount().getOriginalPrice())) {
                                    mTvTotalMoney.setText("￥" + billDetail.getDiscount().getOriginalPrice());
                                } else {
                                    mLlTotalMoney.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(billDetail.getDiscount().getDiscountType())) {
                                    mTvDiscountType.setText(billDetail.getDiscount().getDiscountType());
                                } else {
                                    mLlDiscountType.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(billDetail.getDiscount().getDiscountPrice())
                                        && Double.valueOf(billDetail.getDiscount().getDiscountPrice()) != 0) {
                                    mTvDiscountMoney.setText("-￥" + billDetail.getDiscount().getDiscountPrice());
                                } else {
                                    mLlDsicountMoney.setVisibility(View.GONE);
                                }
                            } else {
                                mLlTotalMoney.setVisibility(View.GONE);
                                mLlDiscountType.setVisibility(View.GONE);
                                mLlDsicountMoney.setVisibility(View.GONE);
                            }

                            //微信单号
                            if (!TextUtils.isEmpty(detailBean.getTradeNo())) {
                                mTvWechatNumber.setText(detailBean.getTradeNo());
                            }
                            if (isDetail) {
                                mTvRefund.setVisibility(View.GONE);//退款订单只显示详情
                            } else {
                                // With no related refund, the refund button is shown only when
                                // three things hold: the part of addTime before the first space
                                // equals today's date formatted with DateUtils.DATE_PATTERN, the
                                // server marks the record refundable, and payType is not "posPay".
                                // This assumes addTime begins with a date in that pattern.
                                if (TextUtils.isEmpty(detailBean.getRelativeIncomeRefundId())) {
                                    refundRecord = false;
                                    String tempTime[] = detailBean.getAddTime().split(" ");
                                    if (!TextUtils.isEmpty(tempTime[0])) {
                                        if (tempTime[0].equals(DateUtils.format(DateUtils.DATE_PATTERN, System.currentTimeMillis()))
                                                && detailBean.isEnableRefund()) {//收款时间本日  可退款
                                            if (!"posPay".equals(payType)) {
                                                mTvRefund.setVisibility(View.VISIBLE);
                                            } else {//posPay不显示退款按钮
                                                mTvRefund.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mTvRefund.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mTvRefund.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A related refund already exists, so the button is relabelled
                                    // to open that refund record.
                                    mTvRefund.setVisibility(View.VISIBLE);
                                    mTvRefund.setText(R.string.str_bill_detail_refund_activity_number);//查看关联退款单
                                    refundRecord = true;
                                }
                            }

                            // The goods list is handed to the adapter last, after the header count
                            // has been set from the same list.
                            goodsAdapter.setNewData(billDetail.getNewGoodList());
                        }
                    }
                }
            }
        }
    };

    @OnClick({R.id.tv_left, R.id.ll_good, R.id.tv_refund, R.id.tv_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_good:
                // The current state is taken from the RecyclerView's visibility and then flipped.
                // The arrow is rotated using the collapsed flag, which is the opposite of
                // goodsExpanded.
                goodsExpanded = mRecyclerView.getVisibility() == View.VISIBLE ? true : false;
                goodsExpanded = !goodsExpanded;
                ArrowRotator.rotate(mIvShowGood, goodsExpanded == false);
                if (goodsExpanded) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_refund:
                // Before the detail has loaded, tapping refund does nothing.
                if (billDetail == null || billDetail.getIncomeDetail() == null) {
                    break;
                }
                if (refundRecord) {//显示退款记录
                    // isDetail is true, so the refund record screen opens as view-only.
                    openActivity(RefundInfoActivity.class,
                            new IntentExtra[]{new IntentExtra("id", billDetail.getIncomeDetail().getRelativeIncomeRefundId()),
                                    new IntentExtra("isDetail", true)});
                } else {//退款
                    // RefundActivity receives the whole bill plus the trade fee formatted to two
                    // decimals, the same way as the amount shown on this screen.
                    openActivity(RefundActivity.class,
                            new IntentExtra[]{new IntentExtra("bean", billDetail),
                                    new IntentExtra("money", String.format(String.format("%.2f", billDetail.getIncomeDetail().getTradeFee())))});
                }
                break;
            case R.id.tv_print:
                // The settings prompt is offered when there is no saved printer address, Bluetooth
                // is disabled, or PrinterUtils reports the printer unavailable. Otherwise, once the
                // detail has loaded, the user is asked to confirm the print.
                if (TextUtils.isEmpty(PrinterUtils.getDeviceAddress(this)) || !BluetoothAdapter.getDefaultAdapter().isEnabled() || !PrinterUtils.isPrinterAvailable(context, BluetoothAdapter.getDefaultAdapter())) {
                    // The dialog is kept in the field so onDestroy can dismiss it if it is still
                    // showing.
                    MessageDialog.Builder builder = new MessageDialog.Builder(this);
                    builder.message = "是否设置打印机";
                    dialog = builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            dialogInterface.dismiss();
                            openActivity(PrinterSetActivity.class);
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            dialogInterface.dismiss();
                        }
                    })
                            .show();
                } else if (billDetail != null) {
                    MessageDialog.Builder builder = new MessageDialog.Builder(this);
                    builder.message = "是否确认打印该订单";
                    dialog = builder.setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(getApplicationContext(), BtService.class);
                            intent.setAction("action_print_payment_order");
                            Bundle m = new Bundle();
                            m.putSerializable("data", billDetail);
                            intent.putExtras(m);
                            // This screen sends type 0 to BtService for the print action, while
                            // the refund success screen sends -1.
                            intent.putExtra("type", 0);
                            startService(intent);
                        }
                    })
                            .setNegativeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, final int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Holds only the most recent MessageDialog, whether it is the setup prompt or the print
     * confirmation.
     */
    private MessageDialog dialog;

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that no window is left attached to an
        // activity that is being destroyed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        // Only type 2 Bluetooth events produce a toast, and the subscription runs on the main
        // thread so the toast can be shown directly.
        if (event.type == 2) {
            ToastUtils.show(event.message);
        }
    }


}
