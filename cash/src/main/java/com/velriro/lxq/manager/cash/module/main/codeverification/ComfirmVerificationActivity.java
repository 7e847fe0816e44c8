/*
 * Shows the item a verification code resolved to and lets the operator confirm its redemption or
 * put it off. initData reads the "checkNum" and "bean" extras from the launching Intent. The
 * runtime type of the bean picks one of four panels to show and fill: a coupon, a delivery or
 * self-pickup order, a gift, or a list of counting cards. A null or empty payload puts the empty
 * view in place and hides the bottom buttons. The confirm button posts checkNum, the selected
 * card's code and the merchant id. Success opens the history screen and finishes; an error shows
 * the server message in a dialog that onDestroy dismisses.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.codeverification.adapter.CountingCardAdapter;
import com.velriro.lxq.manager.cash.module.main.codeverification.adapter.GoodsAdater;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CounttingCardBean;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.GiftBean;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.RegexUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * description: 确认核销页
 */
public class ComfirmVerificationActivity extends BaseActivity {
    /**
     * Root container; initData appends emptyView to it whenever there is nothing to verify.
     */
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Bottom bar holding the later and confirm buttons; it is hidden each time emptyView is shown,
     * so an empty payload cannot be confirmed.
     */
    @BindView(R.id.ll_option)
    LinearLayout mLlOption;
    @BindView(R.id.tv_bottom_left)
    TextView mTvBottomLeft;
    @BindView(R.id.tv_bottom_right)
    TextView mTvBottomRight;
    //**********同款的和可兑换的代金券布局*************//
    @BindView(R.id.v_discount)
    View mVDiscount;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_condition)
    TextView mTvCondition;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    //*******礼品券布局*************************//
    @BindView(R.id.v_gift)
    View mVGift;
    @BindView(R.id.iv_gift_head)
    ImageView mIvGiftHead;
    @BindView(R.id.tv_gift_name)
    TextView mTvGiftName;
    @BindView(R.id.tv_gift_time)
    TextView mTvGiftTime;

    //*******自提布局*************************//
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
    @BindView(R.id.tv_self_lift_times)
    TextView mTvSelfLiftTimes;
    @BindView(R.id.tv_self_lift_goods_num)
    TextView mTvSelfLiftGoodsNum;
    @BindView(R.id.lv_self_lift)
    RecyclerView mLvSelfLift;
    @BindView(R.id.tv_self_lift_remark)
    TextView mTvSelfLiftRemark;
    @BindView(R.id.ll_self_lift_remark_tip)
    LinearLayout mLlSelfLiftRemarkTip;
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
    @BindView(R.id.tv_self_lift_delivery_type)
    TextView mTvSelfLiftDeliveryType;
    @BindView(R.id.tv_self_lift_delivery_type_tip)
    TextView mTvSelfLiftDeliveryTypeTip;
    @BindView(R.id.tv_self_lift_address)
    TextView mTvSelfLiftAddress;

    //*******计次卡布局*************************//
    @BindView(R.id.rv_counting_card)
    RecyclerView mRvCountingCard;
    /**
     * Adapter for the counting-card list; whatever it reports from getSelected supplies
     * packRightCode when the confirm request is built.
     */
    private CountingCardAdapter countingCardAdapter;


    /**
     * Verification code from the "checkNum" extra; it stays null if the extra is absent. It is
     * sent with the confirm request and passed on to the history screen.
     */
    private String checkNum;
    /**
     * Only one of these three beans is assigned per launch, chosen by the type of the "bean" extra
     * in initData.
     */
    private CouponDetailBean couponBean;
    private GiftBean giftBean;
    private CheckoutOrderBean checkoutOrderBean;
    /**
     * Error dialog from the last failed confirm; it is kept here so onDestroy can dismiss it if it
     * is still on screen.
     */
    private SimpleAlertDialog alertDialog;
    /**
     * Placeholder shown instead of the panels when the payload is null, empty or unreadable.
     */
    protected View emptyView;

    @Override
    public int getContextResourceId() {
        return R.layout.code_verification_activity_comfirm_verification;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_comfirm_verification_activity_title);
        mTvBottomLeft.setText(R.string.str_comfirm_verification_activity_later);
        mTvBottomRight.setText(R.string.str_comfirm_verification_activity_ok);

        // Inflated with no parent so it can be added to mLlRoot later with explicit match-parent
        // layout params.
        emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_view, null);
    }

    @Override
    public void initData() {
        mRvCountingCard.setLayoutManager(new LinearLayoutManager(this));
        countingCardAdapter = new CountingCardAdapter();
        mRvCountingCard.setAdapter(countingCardAdapter);
        // A tap hands the tapped bean to setSelected, the same selection that
        // cancelGiftTicketCheck reads through getSelected.
        countingCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                countingCardAdapter.setSelected((CounttingCardBean) countingCardAdapter.getItem(position));
            }
        });

        // All four panels start hidden, so at most one becomes visible after the type checks
        // below.
        mVDiscount.setVisibility(View.GONE);
        mVGift.setVisibility(View.GONE);
        mVSelfLift.setVisibility(View.GONE);
        mRvCountingCard.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("checkNum")) {
                checkNum = intent.getStringExtra("checkNum");
            }
            if (intent.hasExtra("bean")) {
                // The extra is present but its value is null: the empty view replaces the content
                // and the actions are hidden.
                if (intent.getSerializableExtra("bean") == null) {
                    mLlRoot.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mLlOption.setVisibility(View.GONE);
                } else {
                    // The instanceof chain decides the layout. A bean matching none of the four
                    // types leaves every panel hidden while the buttons stay visible.
                    if (intent.getSerializableExtra("bean") instanceof CouponDetailBean) {
                        couponBean = (CouponDetailBean) intent.getSerializableExtra("bean");

                        mVDiscount.setVisibility(View.VISIBLE);
                        showCoupon(couponBean);
                    } else if (intent.getSerializableExtra("bean") instanceof CheckoutOrderBean) {
                        checkoutOrderBean = (CheckoutOrderBean) intent.getSerializableExtra("bean");

                        mVSelfLift.setVisibility(View.VISIBLE);
                        showSelfLift(checkoutOrderBean);
                    } else if (intent.getSerializableExtra("bean") instanceof GiftBean) {
                        giftBean = (GiftBean) intent.getSerializableExtra("bean");

                        mVGift.setVisibility(View.VISIBLE);
                        showGift(giftBean);
                    } else if (intent.getSerializableExtra("bean") instanceof List) {
                        try {
                            // Generic types are erased, so this cast does not check the elements.
                            // An element of another type makes the cast of the first element fail
                            // inside this try, which lands in the catch below.
                            List<CounttingCardBean> dataList = (List<CounttingCardBean>) intent.getSerializableExtra("bean");

                            // An empty list is treated like a null payload.
                            if (dataList == null || dataList.size() <= 0) {
                                mLlRoot.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                mLlOption.setVisibility(View.GONE);
                            } else {
                                countingCardAdapter.addData(dataList);
                                // The first card is preselected, so confirming without a tap still
                                // offers that card's code.
                                countingCardAdapter.setSelected(dataList.get(0));

                                mRvCountingCard.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any failure while reading the card list falls back to the same empty
                            // state as a null payload.
                            LogUtils.d("获取计次卡数据异常：" + e.getMessage());
                            mLlRoot.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            mLlOption.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void showGift(GiftBean bean) {
        // The image is loaded only when a picture path exists; otherwise the image view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(bean.getGiftPic())) {
            GlideImageHelp.getInstance().display(this, StringBuilderUtils.getPicPath(bean.getGiftPic()), mIvGiftHead);
        }

        mTvGiftName.setText(TextUtils.isEmpty(bean.getGiftName()) ? "" : bean.getGiftName());
        // Validity range shown as "begin至end", with both dates formatted by the yMd pattern.
        String time = DateUtils.getData(DateUtils.mDateFormat_yMd, bean.getValidBeginDate()) + "至" + DateUtils.getData(DateUtils.mDateFormat_yMd, bean.getValidEndDate());
        mTvGiftTime.setText(time);
    }

    private void showSelfLift(CheckoutOrderBean bean) {
        mTvSelfLiftDate.setText(DateUtils.getData(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()), bean.getAddTime()));
        // "merSend" gets the delivery texts, red style and the customer address. "selfGet" gets
        // the pickup texts, blue style and the shop name. Any other or empty mode leaves these
        // views as the layout set them.
        if (!TextUtils.isEmpty(bean.getSendMode())) {
            if ("merSend".equals(bean.getSendMode())) {
                mTvSelfLiftMode.setText("外送");
                mTvSelfLiftDeliveryTypeTip.setText("预计送达时间: ");
                // An empty sendTime shows the "as soon as possible" wording instead of a formatted
                // date.
                mTvSelfLiftDeliveryType.setText(TextUtils.isEmpty(bean.getSendTime()) ? "尽快送达" : DateUtils.getData(DateUtils.mDateFormat_yMd_Hm, bean.getSendTime()));

                mTvSelfLiftMode.setBackgroundResource(R.drawable.red_corners_rim_red);
                mTvSelfLiftMode.setTextColor(ContextCompat.getColor(this, R.color.theme));

                mTvSelfLiftAddress.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
            } else if ("selfGet".equals(bean.getSendMode())) {
                mTvSelfLiftMode.setText("自提");
                mTvSelfLiftDeliveryTypeTip.setText("预计到店时间: ");
                mTvSelfLiftDeliveryType.setText(TextUtils.isEmpty(bean.getSendTime()) ? "尽快到店自提" : DateUtils.getData(DateUtils.mDateFormat_yMd_Hm, bean.getSendTime()));

                mTvSelfLiftMode.setBackgroundResource(R.drawable.blue_corners_rim_blue);
                mTvSelfLiftMode.setTextColor(ContextCompat.getColor(this, R.color.blue));

                mTvSelfLiftAddress.setText("自提门店：" + bean.getShopName());
            }
        }

        // The cash-on-delivery label is shown only for pay type "payOnDelivery"; an empty or any
        // other type hides it.
        if(!TextUtils.isEmpty(bean.getPayType())){
            if("payOnDelivery".equals(bean.getPayType())){
                mTvSelfLiftCash.setVisibility(View.VISIBLE);
            }else{
                mTvSelfLiftCash.setVisibility(View.GONE);
            }
        }else{
            mTvSelfLiftCash.setVisibility(View.GONE);
        }

        mTvOrderNum.setText("订单号:" + bean.getGoodsOrderNo());
        mTvSelfLiftName.setText(TextUtils.isEmpty(bean.getRealName()) ? "未知用户" : bean.getRealName());
        // A missing order count defaults to 1; for example, an empty orderNum gives "第1次下单".
        mTvSelfLiftTimes.setText("第" + (TextUtils.isEmpty(bean.getOrderNum()) ? "1" : bean.getOrderNum()) + "次下单");

        List<CheckoutOrderBean.IncomeGoodsVOListBean> goodsList = bean.getIncomeGoodsVOList();
        // A null goods list counts as 0 and hides the list, though an adapter is still created
        // with that list.
        int goodNum = goodsList == null ? 0 : goodsList.size();
        mTvSelfLiftGoodsNum.setText("商品(" + goodNum + ")");
        mLvSelfLift.setVisibility(goodNum == 0 ? View.GONE : View.VISIBLE);
        mLvSelfLift.setLayoutManager(new LinearLayoutManager(mContext));
        GoodsAdater goodsAdater = new GoodsAdater(goodsList);
        mLvSelfLift.setAdapter(goodsAdater);

        mLlSelfLiftRemarkTip.setVisibility(TextUtils.isEmpty(bean.getOrderRemark()) ? View.GONE : View.VISIBLE);
        mTvSelfLiftRemark.setText(TextUtils.isEmpty(bean.getOrderRemark()) ? "" : bean.getOrderRemark());

        // The fee text is set even when its row is hidden. The row hides when the fee is null or
        // parses to zero, for example "0.00".
        mTvSelfLiftSendFee.setText("￥" + bean.getSendFee());
        mLlSelfLiftSendFee.setVisibility(bean.getSendFee() == null
                || Double.parseDouble(bean.getSendFee()) == 0 ? View.GONE : View.VISIBLE);

        // A discount is computed only when both prices are present and positive. For example,
        // original "50" and pay "42.5" give 7.5, which is passed to toFormatNum with 2 digits.
        // Equal prices give 0 and hide the row.
        if (bean.getOriginalPrice() != null && Double.parseDouble(bean.getOriginalPrice()) > 0
                && bean.getPayPrice() != null && Double.parseDouble(bean.getPayPrice()) > 0) {
            Double discount = Double.parseDouble(bean.getOriginalPrice()) - Double.parseDouble(bean.getPayPrice());
            if (discount > 0) {
                mTvSelfLiftDiscount.setText("-￥" + RegexUtils.toFormatNum(discount, 2));
                mLlSelfLiftDiscount.setVisibility(View.VISIBLE);
            } else {
                mLlSelfLiftDiscount.setVisibility(View.GONE);
            }
        } else {
            mLlSelfLiftDiscount.setVisibility(View.GONE);
        }

        // Both totals show the raw price strings as received, unparsed.
        mTvSelfLiftTotal.setText("总计￥" + bean.getOriginalPrice());
        mTvSelfLiftPay.setText("￥" + bean.getPayPrice());
    }

    private void showCoupon(CouponDetailBean couponBean) {
        if (couponBean == null)
            return;

        // validEndDate is read as epoch milliseconds. For example, an end time 1000 ms in the past
        // gives a positive difference and the invalid style; a difference of exactly 0 still
        // counts as valid.
        if (System.currentTimeMillis() - Long.parseLong(couponBean.getValidEndDate()) > 0) {
            Drawable couponLevelDraw = getResources().getDrawable(R.drawable.coupon_level_invalid);
            // setCompoundDrawables draws nothing unless the drawable's bounds are set, so the
            // bounds are sized to its minimum width and height first.
            couponLevelDraw.setBounds(0, 0, couponLevelDraw.getMinimumWidth(), couponLevelDraw.getMinimumHeight());
            mTvLevel.setCompoundDrawables(couponLevelDraw, null, null, null);
            mTvLevel.setTextColor(getResources().getColor(R.color.coupon_item_level_invalid));
        } else {
            Drawable couponLevelDraw = getResources().getDrawable(R.drawable.coupon_level);
            couponLevelDraw.setBounds(0, 0, couponLevelDraw.getMinimumWidth(), couponLevelDraw.getMinimumHeight());
            mTvLevel.setCompoundDrawables(couponLevelDraw, null, null, null);
            mTvLevel.setTextColor(getResources().getColor(R.color.coupon_item_level_normal));
        }

        // Appending an empty string makes the argument text, so a numeric par value is displayed
        // rather than taken as a resource id.
        mTvMoney.setText(couponBean.getParValue() + "");
        // The condition reads "满<limit>使用"; the limit is shown as stored.
        String condition = "满" + couponBean.getUseLimit() + "使用";
        mTvCondition.setText(condition);
        // Only the end date is shown, formatted as year.month.day followed by "到期".
        String time = DateUtils.getData(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()), couponBean.getValidEndDate()) + "到期";
        mTvTime.setText(time);
    }

    @OnClick({R.id.iv_back, R.id.tv_bottom_left, R.id.tv_bottom_right})
    public void onViewClicked(View view) {
        // Back and "later" both just close the screen without sending any request.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_bottom_left://稍后核实
                finish();
                break;
            case R.id.tv_bottom_right://确认核销
                cancelGiftTicketCheck();
                break;
            default:
                break;
        }
    }

    /**
     * 商家礼品券核销确认
     */
    private void cancelGiftTicketCheck() {
        // The code stays empty unless the card list is visible and has a selection, so coupons,
        // gifts and orders are identified by checkNum alone.
        String packRightCode = "";
        if(mRvCountingCard.getVisibility() == View.VISIBLE){
            if(countingCardAdapter.getSelected() != null){
                packRightCode = countingCardAdapter.getSelected().getPackRightCode();
            }
        }
        PostRequest<ResponseRoot> request = OkGo.<ResponseRoot>post("https://api.shop.example/v1/ticket/gift-ticket-check-cancel")
                .params("checkNum", checkNum)
                .params("packRightCode", packRightCode)
                .params("merId", AccountManager.getInstance().getMerId());
        // The request runs asynchronously; this callback's methods handle the result.
        request.execute(new DialogCallback<ResponseRoot>(this, false) {
            @Override
            public void onError(Response<ResponseRoot> response) {
                // The base handling runs first; a dialog follows only when the body carries a
                // resultMsg.
                super.onError(response);

                if (response.body() != null && response.body().resultMsg != null) {
                    // The dialog is stored in the field so onDestroy can close it if the screen
                    // goes away while it is open.
                    alertDialog = new SimpleAlertDialog.Builder(ComfirmVerificationActivity.this)
                            .setMessage(response.body().resultMsg)
                            .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                ToastUtils.showShort(R.string.str_comfirm_verification_activity_succ);
                // On success the history screen opens with checkNum under the key "type", and this
                // screen then finishes so it cannot be confirmed again.
                goActivity(VerificationgHistoryActivity.class,
                        new NameValue("type", checkNum));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }
}
