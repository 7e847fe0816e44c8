/*
 * Shows a confirmation screen for one scanned verification code and submits it to the server.
 * initEvent reads a "checkNum" string and a serializable "bean" extra from the launching intent.
 * The bean's runtime type picks which of three panels is shown: a discount coupon, a pickup or
 * delivery order, or a gift. Tapping tv_ok posts checkNum with the merchant id, and
 * responseCallback either opens CheckHistoryActivity and closes this screen, or shows the server's
 * message in a dialog. resultDialog is shared between the callback and onDestroy, so a dialog
 * still open is dismissed along with the activity.
 */
package com.velriro.lxq.manager.module.checkout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.checkout.adapter.GoodsAdater;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutDiscountBean;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutGiftBean;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.MoneyUtils;
import com.velriro.lxq.manager.widget.dialog.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComfirmVerificationActivity extends AbsAppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Three panel roots; initEvent hides all three first and then shows at most one of them.
     */
    @BindView(R.id.v_discount)
    View mVDiscount;
    @BindView(R.id.v_gift)
    View mVGift;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_condition)
    TextView mTvCondition;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_time)
    TextView mTvGiftTime;
    @BindView(R.id.v_self_lift)
    View mVSelfLift;
    @BindView(R.id.tv_self_lift_date)
    TextView mTvSelfLiftDate;
    @BindView(R.id.tv_self_lift_mode)
    TextView mTvSelfLiftMode;
    @BindView(R.id.tv_self_lift_cash)
    TextView mTvSelfLiftCash;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_self_lift_name)
    TextView mTvSelfLiftName;
    @BindView(R.id.tv_self_lift_delivery_type)
    TextView mTvSelfLiftDeliveryType;
    @BindView(R.id.tv_self_lift_delivery_type_tip)
    TextView mTvSelfLiftDeliveryTypeTip;
    @BindView(R.id.tv_self_lift_times)
    TextView mTvSelfLiftTimes;
    @BindView(R.id.tv_self_lift_address)
    TextView mTvSelfLiftAddress;
    @BindView(R.id.tv_self_lift_goods_num)
    TextView mTvSelfLiftGoodsNum;
    @BindView(R.id.tv_self_lift_remark)
    TextView mTvSelfLiftRemark;
    @BindView(R.id.ll_self_lift_remark_tip)
    LinearLayout mLlSelfLiftRemarkTip;
    @BindView(R.id.lv_self_lift)
    RecyclerView mLvSelfLift;
    @BindView(R.id.tv_self_lift_send_fee)
    TextView mTvSelfLiftSendFee;
    @BindView(R.id.ll_self_lift_send_fee)
    LinearLayout mLlSelfLiftSendFee;
    @BindView(R.id.tv_self_lift_discount)
    TextView mTvSelfLiftDiscount;
    @BindView(R.id.ll_self_lift_discount)
    LinearLayout mLlSelfLiftDiscount;
    @BindView(R.id.tv_self_lift_total)
    TextView mTvSelfLiftTotal;
    @BindView(R.id.tv_self_lift_pay)
    TextView mTvSelfLiftPay;
    /**
     * Verification code taken from the intent; it is sent as the request parameter, and its first
     * character becomes the history screen's type extra.
     */
    private String checkNum;
    /**
     * Only the bean matching the extra's runtime type is assigned; the other two stay null.
     */
    private CheckoutDiscountBean discountBean;
    private CheckoutOrderBean orderBean;
    private CheckoutGiftBean giftBean;
    private MessageDialog loadingDialog3;
    /**
     * Last failure dialog built in responseCallback, kept so onDestroy can dismiss it.
     */
    private AlertDialog resultDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.code_verification_activity_comfirm_verification;
    }

    @Override
    public final void initView() {
        // Fills the @BindView fields; any code that touches them needs this call to have run
        // first.
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        mTvTitle.setText(R.string.str_comfirm_verification_activity_title);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        // Every panel starts hidden, so a missing or unrecognised bean leaves none of them
        // visible.
        mVDiscount.setVisibility(View.GONE);
        mVGift.setVisibility(View.GONE);
        mVSelfLift.setVisibility(View.GONE);
        Intent request = getIntent();
        if (request == null) {
            return;
        }
        // checkNum stays null when the extra is absent.
        if (request.hasExtra("checkNum")) {
            checkNum = request.getStringExtra("checkNum");
        }
        if (request.hasExtra("bean")) {
            Object object = request.getSerializableExtra("bean");
            // The serializable's runtime type, not a separate extra key, selects the panel; an
            // object of any other type shows nothing.
            if (object instanceof CheckoutDiscountBean) {
                discountBean = (CheckoutDiscountBean) request.getSerializableExtra("bean");
                mVDiscount.setVisibility(View.VISIBLE);
                if (discountBean == null) {
                    return;
                }
                // validEndDate holds epoch milliseconds as a string, and a positive difference
                // means the coupon has expired: with end 1000 and now 2500 the difference is 1500
                // > 0, so the invalid style is used. A non-numeric string throws
                // NumberFormatException.
                if (System.currentTimeMillis() - Long.parseLong(discountBean.getValidEndDate()) > 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.coupon_level_invalid);
                    // setCompoundDrawables draws with the drawable's existing bounds, so the
                    // bounds are set to its minimum size first or nothing would appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvLevel.setCompoundDrawables(drawable, null, null, null);
                    mTvLevel.setTextColor(getResources().getColor(R.color.coupon_item_level_invalid));
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.coupon_level);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvLevel.setCompoundDrawables(drawable, null, null, null);
                    mTvLevel.setTextColor(getResources().getColor(R.color.coupon_item_level_normal));
                }
                mTvMoney.setText(discountBean.getParValue() + "");
                mTvCondition.setText("满" + discountBean.getUseLimit() + "使用");
                // The same end date is formatted as yyyy.MM.dd for the expiry label.
                mTvTime.setText(DateUtils.formatDate(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()), discountBean.getValidEndDate()) + "到期");
            } else if (object instanceof CheckoutOrderBean) {
                orderBean = (CheckoutOrderBean) request.getSerializableExtra("bean");
                mVSelfLift.setVisibility(View.VISIBLE);
                // The order time is shown as month-day and hour:minute.
                mTvSelfLiftDate.setText(DateUtils.formatDate(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()), orderBean.getAddTime()));
                // 配送方式
                if (!TextUtils.isEmpty(orderBean.getSendMode())) {
                    orderBean.getClass();
                    // merSend shows the delivery style with the expected arrival time and the
                    // delivery address; selfGet shows the pickup style with the store name. Any
                    // other non-empty mode leaves these views as the layout defines them.
                    if ("merSend".equals(orderBean.getSendMode())) {
                        mTvSelfLiftMode.setText("外送");
                        mTvSelfLiftDeliveryTypeTip.setText("预计送达时间: ");
                        // An empty send time falls back to an as-soon-as-possible label instead of
                        // a formatted time.
                        mTvSelfLiftDeliveryType.setText(TextUtils.isEmpty(orderBean.getSendTime()) ? "尽快送达" : DateUtils.formatDate(DateUtils.TIME_FORMAT, orderBean.getSendTime()));
                        mTvSelfLiftMode.setBackgroundResource(R.drawable.red_corners_rim_red);
                        mTvSelfLiftMode.setTextColor(ContextCompat.getColor(this, R.color.theme));
                        mTvSelfLiftAddress.setText(TextUtils.isEmpty(orderBean.getAddress()) ? "" : orderBean.getAddress());
                    } else {
                        orderBean.getClass();
                        if ("selfGet".equals(orderBean.getSendMode())) {
                            mTvSelfLiftMode.setText("自提");
                            mTvSelfLiftDeliveryTypeTip.setText("预计到店时间: ");
                            mTvSelfLiftDeliveryType.setText(TextUtils.isEmpty(orderBean.getSendTime()) ? "尽快到店自提" : DateUtils.formatDate(DateUtils.TIME_FORMAT, orderBean.getSendTime()));
                            mTvSelfLiftMode.setBackgroundResource(R.drawable.blue_corners_rim_blue);
                            mTvSelfLiftMode.setTextColor(ContextCompat.getColor(this, R.color.blue));
                            mTvSelfLiftAddress.setText("自提门店：" + orderBean.getShopName());
                        }
                    }
                }

                // 支付方式
                if (!TextUtils.isEmpty(orderBean.getPayType())) {
                    orderBean.getClass();
                    // Only payOnDelivery shows the cash tag; any other pay type, or an empty one,
                    // hides it.
                    if ("payOnDelivery".equals(orderBean.getPayType())) {
                        mTvSelfLiftCash.setVisibility(View.VISIBLE);
                    } else {
                        mTvSelfLiftCash.setVisibility(View.GONE);
                    }
                }  else  {
                    mTvSelfLiftCash.setVisibility(View.GONE);
                }
                mTvOrderNum.setText("订单号:" + orderBean.getGoodsOrderNo());
                mTvSelfLiftName.setText(TextUtils.isEmpty(orderBean.getRealName()) ? "未知用户" : orderBean.getRealName());
                // An empty order count is shown as the first order.
                mTvSelfLiftTimes.setText("第" + (TextUtils.isEmpty(orderBean.getOrderNum()) ? "1" : orderBean.getOrderNum()) + "次下单");

                // A null goods list counts as 0 and hides the list; the adapter still receives the
                // list as it is, possibly null.
                int count = orderBean.getIncomeGoodsVOList() == null ? 0 : orderBean.getIncomeGoodsVOList().size();
                mTvSelfLiftGoodsNum.setText("商品(" + count + ")");
                mLvSelfLift.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                mLvSelfLift.setLayoutManager(new LinearLayoutManager(context));
                GoodsAdater adapter = new GoodsAdater(orderBean.getIncomeGoodsVOList());
                mLvSelfLift.setAdapter(adapter);

                mLlSelfLiftRemarkTip.setVisibility(TextUtils.isEmpty(orderBean.getOrderRemark()) ? View.GONE : View.VISIBLE);
                mTvSelfLiftRemark.setText(TextUtils.isEmpty(orderBean.getOrderRemark()) ? "" : orderBean.getOrderRemark());
                mTvSelfLiftSendFee.setText("￥" + orderBean.getSendFee());
                // The fee row is hidden when the fee is null or parses to zero, for example
                // "0.00"; a non-numeric fee throws NumberFormatException.
                mLlSelfLiftSendFee.setVisibility(orderBean.getSendFee() == null || Double.parseDouble(orderBean.getSendFee()) == 0 ? View.GONE : View.VISIBLE);
                // The discount is original minus paid, computed only when both are present and
                // positive. Original "30" and pay "25.5" give 4.5, shown as -￥ followed by
                // MoneyUtils' formatting. A pay price equal to or above the original hides the
                // row.
                if (orderBean.getOriginalPrice() != null && Double.parseDouble(orderBean.getOriginalPrice()) > 0 && orderBean.getPayPrice() != null && Double.parseDouble(orderBean.getPayPrice()) > 0) {
                    Double discount = Double.parseDouble(orderBean.getOriginalPrice()) - Double.parseDouble(orderBean.getPayPrice());
                    if (discount > 0d) {
                        mTvSelfLiftDiscount.setText("-￥" + MoneyUtils.formatMoney(discount));
                        mLlSelfLiftDiscount.setVisibility(View.VISIBLE);
                    } else {
                        mLlSelfLiftDiscount.setVisibility(View.GONE);
                    }
                } else {
                    mLlSelfLiftDiscount.setVisibility(View.GONE);
                }
                // The total and paid amounts show the bean's strings as they are, without
                // formatting.
                mTvSelfLiftTotal.setText("总计￥" + orderBean.getOriginalPrice());
                mTvSelfLiftPay.setText("￥" + orderBean.getPayPrice());
            } else if (object instanceof CheckoutGiftBean) {
                giftBean = (CheckoutGiftBean) request.getSerializableExtra("bean");
                mVGift.setVisibility(View.VISIBLE);
                mTvGiftName.setText(TextUtils.isEmpty(giftBean.getGiftName()) ? "" : giftBean.getGiftName());
                // Validity is shown as the begin and end dates joined by 至.
                mTvGiftTime.setText(DateUtils.formatDate(DateUtils.DATE_FORMAT, giftBean.getValidBeginDate()) + "至" + DateUtils.formatDate(DateUtils.DATE_FORMAT, giftBean.getValidEndDate()));
            }
        }
    }

    /**
     * tv_left and tv_reset both just close the screen; tv_ok submits the verification.
     */
    @OnClick({R.id.tv_left, R.id.tv_reset, R.id.tv_ok, R.id.iv_self_lift_call, R.id.iv_self_lift_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
            case R.id.tv_reset:
                finish();
                break;
            case R.id.tv_ok:
                // The loading dialog is shown before the request and dismissed first thing in
                // responseCallback.
                showLoading("正在核销...");
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("checkNum", checkNum));
                AccountHelper.getInstance();
                params.add(new OkHttpUtils.Param("merId", AccountHelper.getMerId(context)));
                // The reply is parsed as ResponseRoot and handed to responseCallback.
                postModel("https://shopapi.example/v1/ticket/gift-ticket-check-cancel?", params, ResponseRoot.class, responseCallback, this);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the verification reply; a null response only dismisses the loading dialog.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            if (response != null) {
                final ResponseRoot root = (ResponseRoot) response;
                // Result code 1 means success: open CheckHistoryActivity and close this screen.
                if (root.getResultCode() == 1) {
                    Intent intent = new Intent(ComfirmVerificationActivity.this, CheckHistoryActivity.class);
                    // The type extra is the first character of checkNum, so "A42" gives "A".
                    // checkNum must be non-null and non-empty here, or charAt throws.
                    intent.putExtra("type", "" + checkNum.charAt(0));
                    launch(intent);
                    finish();
                } else {
                    // Any other code shows resultMsg in a one-button dialog whose button only
                    // dismisses it.
                    final AlertDialog dialog = new AlertDialog.Builder(ComfirmVerificationActivity.this).create();
                    View view = getLayoutInflater().inflate(R.layout.dialog_member_unfund, null);
                    dialog.setView(view);
                    ((TextView)view.findViewById(R.id.tv_title)).setText(root.getResultMsg());
                    view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    resultDialog = dialog;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so no dialog window outlives the activity.
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }
}
