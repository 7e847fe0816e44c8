/*
 * Runs the checkout step of a shipping order: it reads the sender and receiver addresses, shipment
 * details, estimated price and duration from intent extras, then loads the user's coupons and
 * account balance through two independent GET requests. refreshPayAmount is the one place that
 * derives discountAmount, creditAmount, arrearsAmount and payAmount from the estimate, the chosen
 * coupon and the balance toggle, and submitOrder sends those fields as they stand, so every choice
 * must be followed by a refresh. On confirm, a positive payAmount opens a payment-type dialog;
 * Alipay either reuses the order string cached in payParams or submits the order first, and the
 * server's order string is paid on a worker thread whose result reaches payHandler. A zero
 * payAmount submits directly and closes the flow on success.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.jdlogistics.dialog.CouponSelectDialog;
import com.velriro.lxq.manager.module.jdlogistics.dialog.PayTypeDialog;
import com.velriro.lxq.manager.module.jdlogistics.CouponSelectListener;
import com.velriro.lxq.manager.module.jdlogistics.PayTypeListener;
import com.velriro.lxq.manager.module.jdlogistics.bean.AddressInfoBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsCouponBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsPayBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.MyAccountBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.OtherInfoBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.PayResultEvent;
import com.velriro.lxq.manager.okhttp.OkHttpUtils.Param;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.utils.MoneyUtils;
import com.velriro.lxq.manager.utils.pay.PayResult;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单支付页面<br>
 */
public class OrderPayActivity extends BaseV2Activity {
    @BindView(R.id.tv_balance_pay_content)
    TextView tvBalancePayContent;                   //余额支付提示，详情
    @BindView(R.id.tv_balance_pay)
    TextView tvBalancePay;                          //需要补缴的余额支付金额
    /**
     * Check mark for using the balance; its image swaps between ic_item_pre and ic_item_nor to
     * mirror useBalance.
     */
    @BindView(R.id.iv_pay_balance_mortgage)
    ImageView ivBalanceMortgage;
    /**
     * Shows how much of the balance covers this order; written by refreshPayAmount, or set to ￥0
     * by accountCallback when the balance cannot be used.
     */
    @BindView(R.id.tv_pay_balance_mortgage)
    TextView tvBalanceMortgage;
    @BindView(R.id.tv_pay_balance_mortgage_content)
    TextView tvBalanceMortgageContent;              //抵押余额提升，详情文字资源需要格式化才能显示
    /**
     * Arrears panel, made visible by accountCallback only when the balance is negative.
     */
    @BindView(R.id.ll_balance)
    LinearLayout mLlBalance;
    /**
     * Balance-credit panel, made visible by accountCallback only when the balance is positive;
     * tapping it toggles useBalance.
     */
    @BindView(R.id.ll_pay_balance_mortgage)
    LinearLayout mLlBalanceMortgage;
    @BindView(R.id.tv_estimate_price)
    TextView mTvEstimatePrice;                      //费用
    @BindView(R.id.tv_selece_discount)
    TextView mTvSeleceDiscount;                     //优惠券
    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;                      //优惠金额
    @BindView(R.id.tv_estimate)
    TextView mTvEstimate;                           //预估价格
    /**
     * Copy of the selectable coupons built by couponCallback; only its size is used, for the
     * "N张优惠券可用" label. It stays null until the coupon response arrives, so the coupon listener
     * creates an empty list before counting.
     */
    List<JDLogisticsCouponBean> availableCoupons; //可用优惠券
    private String simpleName = OrderPayActivity.class.getSimpleName();
    /**
     * Sender, receiver and extra info come only from intent extras of the matching type;
     * submitOrder reads them without null checks, so the caller must supply all three.
     */
    private AddressInfoBean senderAddress;
    private AddressInfoBean receiverAddress;
    private OtherInfoBean extraInfo;
    /**
     * Kept as a string because it arrives as a string extra; it is parsed with Double.parseDouble
     * in refreshPayAmount and in coupon filtering, and sent unchanged as estimateAmount.
     */
    private String estimatePrice = "0";                   //费用
    private String aging = "";                            //时长
    /**
     * Cash still owed after coupon and balance, rounded by MoneyUtils.round; a value above zero
     * selects the Alipay path, zero submits the order directly.
     */
    private double payAmount = 0;                        //支付金额
    /**
     * Estimate minus the post-coupon cost, recomputed on every refresh and sent only when a coupon
     * is selected.
     */
    private double discountAmount = 0;                   //优惠金额
    /**
     * Set only when the balance is negative, as its absolute value, and sent as arrearsAmount in
     * that case.
     */
    private double arrearsAmount;                        //欠款金额
    /**
     * Part of the usable balance applied to this order; submitOrder sends it only when useBalance
     * is on and it is above zero.
     */
    private double creditAmount;                         //抵扣金额
    /**
     * Every coupon returned by the server, with selectable ones first and the rest after, as
     * assembled by couponCallback; empty until that response arrives.
     */
    private List<JDLogisticsCouponBean> allCoupons;     //所有优惠券
    /**
     * Null means no coupon; set by the coupon dialog listener and read by refreshPayAmount and
     * submitOrder.
     */
    JDLogisticsCouponBean selectedCoupon = null;          //所选折扣
    /*  支付参数  */
    HashMap<String, String> payParams = new HashMap<>();
    /*  对话框  */
    private CouponSelectDialog couponDialog;
    private PayTypeDialog payTypeDialog;
    /**
     * Null until accountCallback parses a successful response; refreshPayAmount treats null as
     * having no balance.
     */
    private MyAccountBean myAccount;                    //余额账户
    /**
     * Whether the balance is applied; preselected by accountCallback and flipped by the balance
     * row.
     */
    private boolean useBalance;

    /**
     * Reads intent extras, fills the fee line and fires the coupon and account requests; their
     * responses may arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_order_pay);
        ButterKnife.bind(this);

        // 初始化 titleBar
        new TitleBar(this, getString(R.string.jslogistics_activity_order_pay_title));

        if (getIntent() != null) {
            if (getIntent().hasExtra("sender")) {
                if (getIntent().getSerializableExtra("sender") instanceof AddressInfoBean) {
                    senderAddress = (AddressInfoBean) getIntent().getSerializableExtra("sender");
                }
            }

            if (getIntent().hasExtra("receive")) {
                if (getIntent().getSerializableExtra("receive") instanceof AddressInfoBean) {
                    receiverAddress = (AddressInfoBean) getIntent().getSerializableExtra("receive");
                }
            }

            if (getIntent().hasExtra("otherInfo")) {
                if (getIntent().getSerializableExtra("otherInfo") instanceof OtherInfoBean) {
                    extraInfo = (OtherInfoBean) getIntent().getSerializableExtra("otherInfo");
                }
            }

            // A missing estimatePrice extra leaves the default "0", so the displayed fee and every
            // later calculation start from zero.
            if (getIntent().hasExtra("estimatePrice")) {
                estimatePrice = getIntent().getStringExtra("estimatePrice");
                // At this point no coupon or account data exist, so this first refresh simply sets
                // payAmount to the estimate.
                refreshPayAmount();
            }

            if (getIntent().hasExtra("aging")) {
                aging = getIntent().getStringExtra("aging");
            }

        }

        mTvEstimatePrice.setText("￥" + MoneyFormatter.format(estimatePrice));

        /*  优惠券数据初始化  */
        allCoupons = new ArrayList<>();
        // Asks for the first page with up to 200 coupons in one request; the list is not paged
        // further.
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("pageNo", "0"));
        paramList.add(new Param("pageSize", "200"));
        // Handled by couponCallback, which splits coupons into selectable and unselectable by
        // comparing each against estimatePrice.
        requestGet("https://shopapi.example/api/coupon/list-coupon-publish?", paramList, ResponseRoot.class, couponCallback, this);
        /*  余额账户数据初始化  */
        requestGet("https://shopapi.example/api/fund/account/merchant-account-info?", new ArrayList<Param>(), ResponseRoot.class, accountCallback, this);
    }

    /**
     * 刷新支付金额
     */
    private void refreshPayAmount() {
        // Parse failures, including a null couponType in the switch, are caught and printed,
        // leaving the previous amounts and texts unchanged.
        try {
            double costAmount = Double.parseDouble(estimatePrice);    //现金支出
            if (selectedCoupon != null) {
                String status = selectedCoupon.getTakenStatus();     //状态
                String couponType = selectedCoupon.getCouponType();  //优惠券类型
                // A coupon that is not "unused" has no effect on the cost; an unrecognised
                // couponType also leaves the cost unchanged.
                if ("unused".equals(status)) {
                    switch (couponType) {
                        case "discount":
                            // The rate is applied on a ten-point scale: estimate 20 with rate "8"
                            // gives 20 × 8 / 10 = 16.
                            costAmount = costAmount * Double.parseDouble(selectedCoupon.getDiscountRate()) / 10;
                            break;
                        case "voucher":
                            // A voucher subtracts its amount with a floor of zero: 20 − 5 = 15,
                            // while a 25 voucher on a 20 estimate gives 0.
                            costAmount -= Double.parseDouble(selectedCoupon.getVoucherAmount());
                            if (costAmount < 0) {
                                costAmount = 0;
                            }
                            break;
                        case "free":
                            // A free coupon replaces the cost with its freeAmount: estimate 20
                            // with freeAmount "3" gives cost 3 and discount 17.
                            costAmount = Double.parseDouble(selectedCoupon.getFreeAmount());
                            if (costAmount < 0) {
                                costAmount = 0;
                            }
                            break;
                    }
                }
            }
            // Computed from the estimate and the post-coupon cost, before any balance is applied:
            // estimate 20 and cost 16 give 4.
            discountAmount = MoneyUtils.round(Double.parseDouble(estimatePrice) - costAmount);

            double cashAmount = 0;
            // A negative balance is debt that must be paid with this order: balance −5 and cost 16
            // give arrears 5 and cash 21, whatever useBalance says.
            if (myAccount != null && myAccount.getBalance() < 0) {
                arrearsAmount = -myAccount.getBalance();
                cashAmount = costAmount - myAccount.getBalance();
            } else if (myAccount != null) {
                //查看总金额是否足够,注意需要移除抵押余额
                if (myAccount.getBalance() - myAccount.getDeductMoney() > costAmount) {
                    tvBalanceMortgage.setText("-￥" + MoneyFormatter.format(MoneyUtils.round(costAmount)));
                    if (useBalance) {
                        creditAmount = costAmount;
                    } else {
                        cashAmount = costAmount;
                    }
                } else {
                    // Partial cover: balance 20, deduct 10, cost 16 leaves 10 usable, so with
                    // useBalance the credit is 10 and cash is 6; the label shows the usable part,
                    // or ￥0 if it is not positive.
                    if (myAccount.getBalance() - myAccount.getDeductMoney() > 0) {
                        tvBalanceMortgage.setText("-￥" + MoneyFormatter.format(MoneyUtils.round(myAccount.getBalance() - myAccount.getDeductMoney())));
                    } else {
                        tvBalanceMortgage.setText("￥" + 0);     //抵用金额为0
                    }
                    if (useBalance) {
                        creditAmount = myAccount.getBalance() - myAccount.getDeductMoney();
                        cashAmount = costAmount - creditAmount;
                    } else {
                        cashAmount = costAmount;
                    }
                }
            } else {
                // Without account data the whole post-coupon cost is paid in cash.
                cashAmount = costAmount;
            }

            // Rounding here is what the confirm button compares with zero and what submitOrder
            // sends as payAmount.
            payAmount = MoneyUtils.round(cashAmount);

            mTvEstimate.setText(getString(R.string.jslogistics_activity_order_pay_estimate_price) + "￥" + MoneyFormatter.format(payAmount));
            mTvDiscountPrice.setText("已优惠￥" + MoneyFormatter.format(discountAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面点击事件<br>
     *
     * @param v
     */
    @OnClick({R.id.ll_selece_discount, R.id.ll_pay_balance_mortgage, R.id.tv_ok})
    public void onViewClicked(View v) {
        // Three clickable areas share this handler: confirm, coupon row and balance row.
        switch (v.getId()) {
            case R.id.tv_ok://点击下单
                // Only a positive amount needs a payment type; zero goes straight to submission
                // and is finished in submitCallback.
                if (payAmount > 0) {
                    // Closes any previous dialog before creating a new one so only one payment
                    // dialog is on screen.
                    dismissPayTypeDialog();
                    payTypeDialog = new PayTypeDialog(this);
                    payTypeDialog.show();
                    // The dialog reports the chosen type through this listener; a null choice does
                    // nothing.
                    payTypeDialog.listener = new PayTypeListener() {
                        @Override
                        public void onPayTypeSelected(final JDLogisticsPayBean bean) {
                            if (bean != null) {
                                switch (bean.getType()) {
                                    case "alipay":
                                        // A cached order string means the order was already
                                        // submitted, so payment is retried with it instead of
                                        // creating a new order.
                                        final String orderInfo = payParams.get("alipay");
                                        if (!TextUtils.isEmpty(orderInfo)) {
                                            // payV2 blocks, so it runs on a new thread; its result
                                            // map is posted to payHandler with what = 1 for
                                            // handling on the main thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(OrderPayActivity.this);
                                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                                    result.toString();
                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = result;
                                                    payHandler.sendMessage(msg);
                                                }
                                            }).start();
                                        } else {
                                            // Nothing cached yet: submit the order, and
                                            // submitCallback starts the payment once the server
                                            // returns the order string.
                                            payParams.clear();
                                            submitOrder();
                                        }
                                        break;
                                    default:
                                        ToastUtils.showToast("还没有该支付方式");
                                        break;
                                }
                            }
                        }
                    };
                } else {
                    payParams.clear();
                    submitOrder();
                }
                break;
            case R.id.ll_selece_discount://选择优惠
                // Cleared as soon as the dialog opens, so the next confirm submits a fresh order
                // even if the coupon ends up unchanged.
                payParams.clear();
                List<JDLogisticsCouponBean> coupons = allCoupons;
                // The dialog opens only after coupons have loaded and at least one exists;
                // otherwise the tap does nothing.
                if (coupons != null && coupons.size() != 0) {
                    dismissCouponDialog();
                    // Receives the full list, the estimate and the current selection so it can
                    // mark what is already chosen.
                    couponDialog = new CouponSelectDialog(this, coupons, estimatePrice);
                    couponDialog.selectedCoupon = selectedCoupon;
                    couponDialog.show();
                    couponDialog.listener = new CouponSelectListener() {
                        @Override
                        public void onCouponSelected(JDLogisticsCouponBean bean) {
                            // A null bean clears the selection, and the label reverts to the
                            // available-count text.
                            selectedCoupon = bean;
                            if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.getCouponName())) {
                                mTvSeleceDiscount.setText(selectedCoupon.getCouponName());
                            } else {
                                if (availableCoupons == null) {
                                    availableCoupons = new ArrayList<>();
                                }
                                String text = availableCoupons.size() + "张优惠券可用";
                                SpannableString msp = new SpannableString(text);
                                // Colours the count digits with the theme colour and the rest
                                // gray: in "3张优惠券可用" the range 0–1 is themed and 1 to the end is
                                // gray.
                                msp.setSpan(
                                        new ForegroundColorSpan(
                                                ContextCompat.getColor(OrderPayActivity.this, R.color.theme)),
                                        0,
                                        (availableCoupons.size() + "").length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                msp.setSpan(
                                        new ForegroundColorSpan(
                                                ContextCompat.getColor(OrderPayActivity.this, R.color.gray)),
                                        (availableCoupons.size() + "").length(),
                                        text.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvSeleceDiscount.setText(msp);
                            }
                            // Recalculates amounts for the new coupon, which also updates the
                            // discount and estimate texts.
                            refreshPayAmount();
                        }
                    };
                }
                break;
            case R.id.ll_pay_balance_mortgage://勾选押金抵用（虚拟余额）
                // The toggle is refused while the balance does not exceed deductMoney; balance 10
                // with deduct 10 is refused.
                if (myAccount.getBalance() <= myAccount.getDeductMoney()) {
                    ToastUtils.showToast(OrderPayActivity.this, "您还有未支付的运单，该笔运单不可使用余额抵用");
                    return;
                }
                payParams.clear();
                // Clears the cached order string first, then flips the flag, updates the check
                // mark and recalculates amounts.
                useBalance = !useBalance;
                ivBalanceMortgage.setImageResource(useBalance ? R.drawable.ic_item_pre : R.drawable.ic_item_nor);
                refreshPayAmount();
                break;
        }
    }

    /**
     * Posts the order with amounts taken from the last refreshPayAmount run; showLoading is closed
     * by submitCallback.
     */
    final void submitOrder() {
        // Joins province, city, county, town and street with no separator, skipping empty parts.
        String senderAddressStr =
                (TextUtils.isEmpty(senderAddress.getProvinceName()) ? "" : senderAddress.getProvinceName()) +
                        (TextUtils.isEmpty(senderAddress.getCityName()) ? "" : senderAddress.getCityName()) +
                        (TextUtils.isEmpty(senderAddress.getCountyName()) ? "" : senderAddress.getCountyName()) +
                        (TextUtils.isEmpty(senderAddress.getTownName()) ? "" : senderAddress.getTownName()) +
                        (TextUtils.isEmpty(senderAddress.getAddress()) ? "" : senderAddress.getAddress());
        String receiverAddressStr =
                (TextUtils.isEmpty(receiverAddress.getProvinceName()) ? "" : receiverAddress.getProvinceName()) +
                        (TextUtils.isEmpty(receiverAddress.getCityName()) ? "" : receiverAddress.getCityName()) +
                        (TextUtils.isEmpty(receiverAddress.getCountyName()) ? "" : receiverAddress.getCountyName()) +
                        (TextUtils.isEmpty(receiverAddress.getTownName()) ? "" : receiverAddress.getTownName()) +
                        (TextUtils.isEmpty(receiverAddress.getAddress()) ? "" : receiverAddress.getAddress());
        /*  发起请求  */
        showLoading("");
        List<Param> paramList = new ArrayList<>();
        // Numeric ids are turned into strings by concatenation with "".
        paramList.add(new Param("senderId", senderAddress.getId() + ""));
        paramList.add(new Param("senderName", senderAddress.getName()));
        paramList.add(new Param("senderCityCode", senderAddress.getCityCode()));
        paramList.add(new Param("senderAddress", senderAddressStr));
        paramList.add(new Param("receiverId", receiverAddress.getId() + ""));
        paramList.add(new Param("receiveName", receiverAddress.getName()));
        paramList.add(new Param("receiveCityCode", receiverAddress.getCityCode()));
        paramList.add(new Param("receiveAddress", receiverAddressStr));
        paramList.add(new Param("goodsType", extraInfo.getGoodTypeCode()));
        paramList.add(new Param("weight", extraInfo.getWeight()));
        paramList.add(new Param("packageCount", extraInfo.getPackageNumber()));
        paramList.add(new Param("deliveryType", extraInfo.getTemperatureCode()));
        // The sign-bill-return flag is sent as "1" or "0".
        paramList.add(new Param("signReturn", extraInfo.isSignBillReturn() ? "1" : "0"));
        paramList.add(new Param("guaranteeAmount", extraInfo.getProtectionPrice()));
        paramList.add(new Param("remark", extraInfo.getRemark()));
        paramList.add(new Param("estimateAmount", estimatePrice));
        paramList.add(new Param("aging", aging));
        //余额处理
        if (myAccount != null && myAccount.getBalance() < 0) {//欠费
            paramList.add(new Param("arrearsAmount", arrearsAmount + ""));
            paramList.add(new Param("creditAmount", 0 + ""));
        } else if (myAccount != null && creditAmount > 0 && useBalance) {//抵用
            paramList.add(new Param("arrearsAmount", 0 + ""));
            paramList.add(new Param("creditAmount", creditAmount + ""));
        } else {
            paramList.add(new Param("arrearsAmount", "0"));
            paramList.add(new Param("creditAmount", "0"));
        }
        //优惠处理
        if (selectedCoupon != null) {
            // The amounts go out as Java double strings, such as "4.0".
            paramList.add(new Param("discountAmount", discountAmount + ""));
            paramList.add(new Param("platformDiscountNo", selectedCoupon.getTakenCode() + ""));
        } else {
            paramList.add(new Param("discountAmount", "0"));
            paramList.add(new Param("platformDiscountNo", ""));
        }
        //支付方式处理
        paramList.add(new Param("payType", "alipay"));
        paramList.add(new Param("payAmount", payAmount + ""));

        // The response is handled by submitCallback.
        requestPost("https://shopapi.example/api/courier/express/express-order-submit?", paramList, ResponseRoot.class, submitCallback, this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs so neither outlives the activity window.
        dismissPayTypeDialog();
        dismissCouponDialog();
        super.onDestroy();
    }

    /**
     * Only a dialog that is currently showing is dismissed; a null or hidden one is left alone.
     */
    private void dismissCouponDialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
    }

    private void dismissPayTypeDialog() {
        if (payTypeDialog != null && payTypeDialog.isShowing()) {
            payTypeDialog.dismiss();
        }
    }

    /*  回调  */
    private ResponseCallback submitCallback = new ResponseCallback() {
        // Closes the loading shown by submitOrder, then branches on resultCode 1 as success.
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            if (null != response) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    // With cash to pay, resultObj is expected to be JSON holding a non-empty
                    // orderInfo; it is cached in payParams so a failed payment can be retried from
                    // the payment dialog, then paid on a worker thread.
                    if (payAmount > 0) {//有实际支付
                        try {
                            JSONObject jsonObject =
                                    JSON.parseObject(responseRoot.getResultObj());       //{"orderInfo":"支付宝参数"}
                            if (jsonObject.containsKey("orderInfo") && !TextUtils.isEmpty(jsonObject.getString("orderInfo"))) {
                                final String payParam = jsonObject.getString("orderInfo");
                                payParams.put("alipay", payParam);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(OrderPayActivity.this);
                                        Map<String, String> result = alipay.payV2(payParam, true);

                                        result.toString();

                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        payHandler.sendMessage(msg);
                                    }
                                }).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(OrderPayActivity.this, "解析错误");
                        }
                    } else {
                        // A zero-amount order is complete once accepted: it broadcasts PAY_SUCC,
                        // closes SenderActivity and finishes this screen.
                        ToastUtils.showToast(context, "下单成功");
                        payParams.clear();
                        EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PAY_SUCC));
                        ActivityStack.finishActivity(SenderActivity.class);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(context, responseRoot.getResultMsg());
                }
            }
        }
    };
    /**
     * Parses the account, sets up the balance panels and the default useBalance, then recalculates
     * amounts.
     */
    private ResponseCallback accountCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            if (null != response) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    myAccount = JsonUtils.parseObject(responseRoot.getResultObj(), MyAccountBean.class);
                    if (myAccount != null) {
                        // Debt is shown without its sign by stripping "-" from the double's string
                        // form: −12.5 becomes "12.5".
                        if (myAccount.getBalance() < 0) {
                            String money = myAccount.getBalance() + "";
                            money = money.replace("-", "");
                            tvBalancePayContent.setText(getString(R.string.jslogistics_activity_order_pay_balance_pay_content, "-￥" + MoneyFormatter.format(money)));
                            tvBalancePay.setText("￥" + MoneyFormatter.format(money));
                            mLlBalance.setVisibility(View.VISIBLE);
                        } else if (myAccount.getBalance() > 0) {
                            mLlBalance.setVisibility(View.GONE);
                            mLlBalanceMortgage.setVisibility(View.VISIBLE);
                            // With a positive deductMoney the text shows both balance and deducted
                            // amount, and the balance is preselected only when it strictly exceeds
                            // deductMoney.
                            if (myAccount.getDeductMoney() > 0) {
                                String money = myAccount.getBalance() + "";
                                money = money.replace("-", "");
                                tvBalanceMortgageContent.setText(getString(R.string.jslogistics_activity_order_pay_balance_mortgage_content_withdrawing, "￥" + MoneyFormatter.format(money), "￥" + MoneyFormatter.format(myAccount.getDeductMoney())));
                                if (myAccount.getBalance() > myAccount.getDeductMoney()) { //有押金抵用
                                    ivBalanceMortgage.setImageResource(R.drawable.ic_item_pre);
                                    useBalance = true;
                                } else { //押金不足
                                    ivBalanceMortgage.setImageResource(R.drawable.ic_item_nor);
                                    useBalance = false;
                                    tvBalanceMortgage.setText("￥" + 0);     //抵用金额为0
                                }
                            } else {
                                // In this branch the balance is positive and deductMoney is not,
                                // so the comparison passes and the balance is preselected.
                                String money = myAccount.getBalance() + "";
                                money = money.replace("-", "");
                                tvBalanceMortgageContent.setText(getString(R.string.jslogistics_activity_order_pay_balance_mortgage_content_withdrawing1, "￥" + MoneyFormatter.format(money)));
                                if (myAccount.getBalance() >= myAccount.getDeductMoney()) { //有押金抵用
                                    ivBalanceMortgage.setImageResource(R.drawable.ic_item_pre);
                                    useBalance = true;
                                } else { //押金不足
                                    ivBalanceMortgage.setImageResource(R.drawable.ic_item_nor);
                                    useBalance = false;
                                    tvBalanceMortgage.setText("￥" + 0);     //抵用金额为0
                                }
                            }
                        }
                        // Runs for every parsed account; a zero balance changes neither panel and
                        // leaves useBalance false.
                        refreshPayAmount();
                    }
                } else {
                    ToastUtils.showToast(context, responseRoot.getResultMsg());
                }
            }
        }
    };
    /**
     * Splits coupons into selectable and unselectable for the current estimate and updates the
     * coupon label; it does not recalculate amounts.
     */
    private ResponseCallback couponCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (null != response) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    List<JDLogisticsCouponBean> coupons = JsonUtils.parseList(responseRoot.getResultObj(), JDLogisticsCouponBean.class);
                    if (coupons != null) {
                        List<JDLogisticsCouponBean> availableCoupons = new ArrayList<>();
                        List<JDLogisticsCouponBean> othersCoupons = new ArrayList<>();
                        int length = coupons.size();
                        for (int i = 0; i < length; i++) {
                            JDLogisticsCouponBean bean = coupons.get(i);
                            try {
                                // Because && binds tighter than ||, a coupon is unselectable when
                                // it is non-free with the estimate below its limit, free with its
                                // limit below the estimate, not "unused", or locked: estimate 30
                                // rules out a non-free coupon with limit 50 and a free coupon with
                                // limit 20.
                                double limitPrice = bean.getLimitAmount();
                                double currentPrice = Double.parseDouble(estimatePrice);
                                if (!"free".equals(bean.getCouponType()) && currentPrice < limitPrice//非免单奖券
                                        || "free".equals(bean.getCouponType()) && limitPrice < currentPrice//免单奖券
                                        || !"unused".equals(bean.getTakenStatus())//非未使用状态
                                        || bean.isHadLock()) {//已被锁定
                                    bean.setCanSelect(false);
                                    othersCoupons.add(bean);
                                } else {
                                    bean.setCanSelect(true);
                                    availableCoupons.add(bean);
                                }
                            } catch (Exception e) {
                                Logger.getInstance().logException(e);
                            }
                        }
                        // Copies the local list into the field before others are appended, so the
                        // field holds only selectable coupons.
                        OrderPayActivity.this.availableCoupons = new ArrayList<>(availableCoupons);
                        String text = availableCoupons.size() + "张优惠券可用";
                        SpannableString msp = new SpannableString(text);
                        msp.setSpan(
                                new ForegroundColorSpan(
                                        ContextCompat.getColor(OrderPayActivity.this, R.color.theme)),
                                0,
                                (availableCoupons.size() + "").length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        msp.setSpan(
                                new ForegroundColorSpan(
                                        ContextCompat.getColor(OrderPayActivity.this, R.color.gray)),
                                (availableCoupons.size() + "").length(),
                                text.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvSeleceDiscount.setText(msp);
                        // Only the first unselectable coupon gets the shop-unavailable flag.
                        if (othersCoupons.size() > 0) {
                            othersCoupons.get(0).setShopUnavailable(true);
                        }
                        int otherCouponSize = othersCoupons.size();
                        for (int i = 0; i < otherCouponSize; i++) {
                            availableCoupons.add(othersCoupons.get(i));
                        }

                        // Selectable coupons come first, followed by the unselectable ones in
                        // server order.
                        allCoupons = availableCoupons;
                    }
                } else {
                    ToastUtils.showToast(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * Created on the main thread, so handleMessage runs there and can touch views after a payment
     * finishes on a worker thread.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps the result map from payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        ToastUtils.showToast(OrderPayActivity.this, "支付成功");
                        payParams.clear();
                        EventBus.getDefault().post(new PayResultEvent(PayResultEvent.PAY_SUCC));
                        ActivityStack.finishActivity(SenderActivity.class);
                        // RESULT_OK is set before finish so the caller receives it; any other
                        // status does nothing and keeps payParams for a retry.
                        setResult(RESULT_OK);
                        finish();
                        new StringBuilder("handleMessage: ").append(payResult.toString());
                    }

                    break;

                default:
                    break;
            }
        }
    };
}
