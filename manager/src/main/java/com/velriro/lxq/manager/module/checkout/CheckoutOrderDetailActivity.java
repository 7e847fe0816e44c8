/*
 * Shows the details of one order: the bean passed in the launching intent supplies an order
 * number, which is sent as the goodsOrderNo parameter in a request, and the response callback
 * parses the result into a TakeOutOrderBean and fills the bound views. ButterKnife binds the views
 * in initView, initEvent starts the request, and the callback writes into those views, so it
 * relies on the binding having run first. The verification rows at the end are filled from the
 * intent bean rather than from the fetched order, and the back button finishes the activity.
 */
package com.velriro.lxq.manager.module.checkout;

import android.support.v4.content.ContextCompat;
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
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.checkout.adapter.GoodsDetailAdater;
import com.velriro.lxq.manager.module.checkout.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckoutOrderDetailActivity extends AbsAppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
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
    @BindView(R.id.tv_self_lift_delivery_type_tip)
    TextView mTvSelfLiftDeliveryTypeTip;
    @BindView(R.id.tv_self_lift_delivery_type)
    TextView mTvSelfLiftDeliveryType;
    @BindView(R.id.tv_self_lift_times)
    TextView mTvSelfLiftTimes;
    @BindView(R.id.tv_self_lift_address)
    TextView mTvSelfLiftAddress;
    @BindView(R.id.tv_self_lift_goods_num)
    TextView mTvSelfLiftGoodsNum;
    @BindView(R.id.ll_self_lift_remark_tip)
    LinearLayout mLlSelfLiftRemarkTip;
    @BindView(R.id.tv_self_lift_remark)
    TextView mTvSelfLiftRemark;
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
    @BindView(R.id.tv_verification_type)
    TextView tvVerificationType;
    @BindView(R.id.tv_verification_person)
    TextView tvVerificationPerson;
    @BindView(R.id.tv_verification_time)
    TextView tvVerificationTime;

    /**
     * Bean taken from the intent in initEvent; the callback reads its add time, check mode and
     * operator for the verification rows, so it is set before the request is sent.
     */
    private CheckoutOrderBean checkoutOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout_order_detail;
    }

    @Override
    public void initView() {
        // Looks up the _ViewBinding class for this activity and assigns every @BindView field and
        // the tv_left click handler; any bound field used before this is still null.
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.str_verification_gift_detail_activity_title);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        // Returns without loading anything when there is no intent, no "bean" extra, or the extra
        // is some other type, so the screen keeps its layout defaults.
        if (getIntent() == null || !getIntent().hasExtra("bean") || !(getIntent().getSerializableExtra("bean") instanceof CheckoutOrderBean))
            return;
        checkoutOrder = (CheckoutOrderBean) getIntent().getSerializableExtra("bean");
        // An empty order number would give nothing to query, so the request is skipped.
        if (checkoutOrder == null || TextUtils.isEmpty(checkoutOrder.getOrderNumber())) return;
        String goodsOrderNo = checkoutOrder.getOrderNumber();
        showLoading(null);
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("goodsOrderNo", goodsOrderNo));
        // The result arrives in responseCallback as a ResponseRoot, the class passed here.
        getModel("https://shopapi.store.example/v1/order/goods/goods-order-info?", paramList, ResponseRoot.class, responseCallback, this);
    }

    /**
     * Fills the detail views from the response; it does nothing unless the body is non-null and
     * its result code is 1, and nothing if the result object does not parse into a
     * TakeOutOrderBean.
     */
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object o, int statusCode) {
            super.onResponse(o, statusCode);
            if (o != null) {
                ResponseRoot responseRoot = (ResponseRoot) o;
                if (responseRoot.getResultCode() == 1) {
                    TakeOutOrderBean orderBean = JsonUtils.parseObject(responseRoot.getResultObj(), TakeOutOrderBean.class);
                    if (orderBean != null) {
                        mTvSelfLiftDate.setText(DateUtils.formatTime(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()), orderBean.getAddTime()));
                        // Only the two send modes merSend and selfGet change the mode badge,
                        // delivery time, tip and address; an empty or other mode leaves those
                        // views as laid out. An empty send time shows the as-soon-as-possible text
                        // for the chosen mode instead of a formatted time.
                        if (!TextUtils.isEmpty(orderBean.getSendMode())) {
                            if ("merSend".equals(orderBean.getSendMode())) {
                                mTvSelfLiftMode.setText("外送");
                                mTvSelfLiftDeliveryType.setText(TextUtils.isEmpty(orderBean.getSendTime()) ? "尽快送达" : DateUtils.formatTime(DateUtils.DATE_TIME_FORMAT, orderBean.getSendTime()));
                                mTvSelfLiftDeliveryTypeTip.setText("预计送达时间: ");
                                mTvSelfLiftMode.setBackgroundResource(R.drawable.red_corners_rim_red);
                                mTvSelfLiftMode.setTextColor(ContextCompat.getColor(CheckoutOrderDetailActivity.this, R.color.theme));
                                mTvSelfLiftAddress.setText(TextUtils.isEmpty(orderBean.getAddress()) ? "" : orderBean.getAddress());
                            } else if ("selfGet".equals(orderBean.getSendMode())) {
                                mTvSelfLiftMode.setText("自提");
                                mTvSelfLiftDeliveryType.setText(TextUtils.isEmpty(orderBean.getSendTime()) ? "尽快到店自提" : DateUtils.formatTime(DateUtils.DATE_TIME_FORMAT, orderBean.getSendTime()));
                                mTvSelfLiftDeliveryTypeTip.setText("预计到店时间: ");
                                mTvSelfLiftMode.setBackgroundResource(R.drawable.blue_corners_rim_blue);
                                mTvSelfLiftMode.setTextColor(ContextCompat.getColor(CheckoutOrderDetailActivity.this, R.color.blue));
                                mTvSelfLiftAddress.setText("自提门店：" + orderBean.getShopName());
                            }
                        }
                        // The cash marker is shown only for payType payOnDelivery and hidden for
                        // every other value, including null.
                        if ("payOnDelivery".equals(orderBean.getPayType())) {
                            mTvSelfLiftCash.setVisibility(View.VISIBLE);
                        } else {
                            mTvSelfLiftCash.setVisibility(View.GONE);
                        }
                        mTvOrderNum.setText("订单号:" + orderBean.getGoodsOrderNo());
                        mTvSelfLiftName.setText(TextUtils.isEmpty(orderBean.getRealName()) ? "未知用户" : orderBean.getRealName());
                        // An empty order count falls back to "1", giving the first-order text.
                        mTvSelfLiftTimes.setText("第" + (TextUtils.isEmpty(orderBean.getOrderNum()) ? "1" : orderBean.getOrderNum()) + "次下单");
                        // A null goods list counts as 0, which hides the list; the item count
                        // label uses the same number.
                        int goodsNum = 0;
                        List<TakeOutOrderBean.IncomeGoodsVOListBean> incomeGoodsVOList = orderBean.getIncomeGoodsVOList();
                        if (incomeGoodsVOList != null) goodsNum = incomeGoodsVOList.size();
                        mTvSelfLiftGoodsNum.setText("商品(" + goodsNum + ")");
                        mLvSelfLift.setVisibility(goodsNum == 0 ? View.GONE : View.VISIBLE);
                        // The layout manager and adapter are set on every response, even when the
                        // list is hidden.
                        mLvSelfLift.setLayoutManager(new LinearLayoutManager(CheckoutOrderDetailActivity.this.context));
                        GoodsDetailAdater adater = new GoodsDetailAdater(incomeGoodsVOList);
                        mLvSelfLift.setAdapter(adater);
                        mLlSelfLiftRemarkTip.setVisibility(TextUtils.isEmpty(orderBean.getOrderRemark()) ? View.GONE : View.VISIBLE);
                        mTvSelfLiftRemark.setText(TextUtils.isEmpty(orderBean.getOrderRemark()) ? "" : orderBean.getOrderRemark());
                        mTvSelfLiftSendFee.setText("￥" + orderBean.getSendFee());
                        // The fee row is hidden when the fee is null or parses to zero, so "0.00"
                        // hides it and "5" shows it.
                        mLlSelfLiftSendFee.setVisibility(orderBean.getSendFee() == null || Double.parseDouble(orderBean.getSendFee()) == 0 ? View.GONE : View.VISIBLE);
                        // A discount row appears only when both prices are present and positive
                        // and the original exceeds the paid price; for example original "30" and
                        // paid "25.5" give 4.5, passed to MoneyUtils.format after "-￥". A paid
                        // price of "0" hides the row even though the original is higher.
                        if (orderBean.getOriginalPrice() != null && Double.parseDouble(orderBean.getOriginalPrice()) > 0
                                && orderBean.getPayPrice() != null && Double.parseDouble(orderBean.getPayPrice()) > 0) {
                            Double doubleDiscount = Double.parseDouble(orderBean.getOriginalPrice()) - Double.parseDouble(orderBean.getPayPrice());
                            if (doubleDiscount > 0) {
                                mTvSelfLiftDiscount.setText("-￥" + MoneyUtils.format(doubleDiscount));
                                mLlSelfLiftDiscount.setVisibility(View.VISIBLE);
                            } else {
                                mLlSelfLiftDiscount.setVisibility(View.GONE);
                            }
                        } else {
                            mLlSelfLiftDiscount.setVisibility(View.GONE);
                        }
                        // Total and paid amounts are shown as the raw strings from the response,
                        // not run through MoneyUtils.
                        mTvSelfLiftTotal.setText("总计￥" + orderBean.getOriginalPrice());
                        mTvSelfLiftPay.setText("￥" + orderBean.getPayPrice());
                        //核销信息
                        tvVerificationTime.setText(checkoutOrder.getAddTime());
                        // An empty check mode leaves the type view untouched; an unknown non-empty
                        // mode falls through the switch with str still empty, so the view is
                        // cleared.
                        if (!TextUtils.isEmpty(checkoutOrder.getCheckMode())) {
                            String checkMode = checkoutOrder.getCheckMode();
                            String str = "";
                            switch (checkMode) {
                                case "merCheck":
                                    str = "商家确定";
                                    break;
                                case "memCheck":
                                    str = "用户确定";
                                    break;
                                case "takeout":
                                    str = "自动核销";
                                    break;
                                case "scanCheck":
                                    str = "扫码核销";
                                    break;
                            }
                            tvVerificationType.setText(str);
                        }
                        // A null or empty operator is shown as an empty string.
                        tvVerificationPerson.setText(TextUtils.isEmpty(checkoutOrder.getOperator()) ? "" : checkoutOrder.getOperator());
                    }
                }
            }
        }
    };

    /**
     * Bound to tv_left through the binding class; closes this screen.
     */
    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        finish();
    }
}
