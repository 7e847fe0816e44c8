/*
 * Drives the checkout step of billing goods. It receives the chosen cart from a sticky
 * PrePayGoodPrice event and merges repeated entries into counts. It lets the user apply one
 * discount (coupon scan, member-card scan, custom rate or custom reduction), which sets
 * discountAmount and discountRate and then recomputes payableTotal through updateTotal. On confirm
 * it makes sure the shop's payment channel list is loaded, then shows a bottom popup of pay types
 * with two bookkeeping types (cash, card) beside them. Picking a type posts the order, and its
 * callback either records a cash/card receipt or opens the QR scan screen. Any change to
 * goodsTotal or discountAmount must be followed by updateTotal so the shown totals stay in step.
 */
package com.velriro.lxq.manager.module.openbill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.model.IntentExtra;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.EventMessage;
import com.velriro.lxq.manager.module.billing.OrderInfoBean;
import com.velriro.lxq.manager.module.channel.bean.ChannelBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.openbill.adapter.DiscountAdater;
import com.velriro.lxq.manager.module.openbill.adapter.GoodsAdater;
import com.velriro.lxq.manager.module.openbill.adapter.ReveiveTypeAdater;
import com.velriro.lxq.manager.module.openbill.bean.DiscountTypeItem;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.module.openbill.bean.PayTypeBean;
import com.velriro.lxq.manager.module.openbill.bean.PrePayGoodPrice;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptScanActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptSuccessActivity;
import com.velriro.lxq.manager.module.receipt.activity.ScanDiscountActivity;
import com.velriro.lxq.manager.module.receipt.bean.DiscountInfoBean;
import com.velriro.lxq.manager.module.receipt.bean.MemberCardInfoBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AnimUtils;
import com.velriro.lxq.manager.utils.ArrowRotator;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.utils.MoneyUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.MessageToast;
import com.velriro.lxq.manager.widget.XEditText;
import com.velriro.lxq.manager.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开单结算
 */
public class GoodPaymentActivity extends BaseV2Activity {

    private final String tag = GoodPaymentActivity.class.getSimpleName();
    @BindView(R.id.iv_close_discount)
    ImageView mIvCloseDiscount;
    @BindView(R.id.rl_discount_detail)
    RelativeLayout mRlDiscountDetail;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.lv_discount)
    RecyclerView mLvDiscount;
    @BindView(R.id.lv_good)
    RecyclerView mLvGood;
    @BindView(R.id.tv_good_total)
    TextView mTvGoodPrice;//总商品件数和总货款
    @BindView(R.id.tv_old_total)
    TextView mTvTotalOld;//原总价
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;
    @BindView(R.id.tv_discount_price_mark)
    TextView mTvDiscountPriceMark;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.ll_discount)
    LinearLayout mLlDiscount;
    @BindView(R.id.ll_discount_list)
    LinearLayout mLlDiscountList;
    @BindView(R.id.root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_discount_title)
    TextView mTvDiscountTitle;
    @BindView(R.id.v_discount)
    View vDiscount;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    private GoodsAdater goodsAdapter;
    /**
     * True while the discount type list is expanded. The title-bar button toggles it, and picking
     * an item or tapping the empty area resets it to false.
     */
    boolean discountExpanded;
    /**
     * One of "card", "ticket", "selfdiscount" or "selfsub". It is read only when discountApplied
     * is true, and it picks which discount parameters go with the order.
     */
    String discountType;
    /**
     * Whether a discount currently applies. It controls the struck-through original price and
     * whether the order is sent with a discount or with "noChoose". The close-discount button
     * clears it.
     */
    boolean discountApplied;
    /**
     * Bottom popup of pay types, rebuilt on each showPayTypes call. The receipt callback dismisses
     * it.
     */
    PopupWindow payPopup;
    /**
     * Set by loadChannels. When true, the channel list callback re-clicks the confirm button once
     * the list arrives.
     */
    private boolean submitPending;
    /**
     * Holds typeScan or typeScanMember for toScan, which maps the member type to scanner type 0
     * and the coupon type to 1.
     */
    int scanType;
    /**
     * These four values match the types given to the DiscountTypeItem entries built in onCreate.
     */
    private final int typeScan = 1;
    private final int typeScanMember = 2;
    private final int typeSelfDiscount = 3;
    private final int typeSelfReduce = 4;

    List<PayTypeBean> payTypes;//所有的支付方式

    ArrayList<PayTypeBean> recordPayTypes;//记账支付方式

    /**
     * Amount due: goodsTotal minus discountAmount, rounded and floored at 0. Only updateTotal
     * assigns it.
     */
    double payableTotal;
    /**
     * For a member card this is goodsTotal times the off fraction, and for a custom rate it is
     * goodsTotal minus the paid part. For a coupon or a custom reduction it is the fixed amount.
     */
    double discountAmount;//减免的金额
    /**
     * Its meaning depends on the source: the member card stores 1 minus the card rate (the off
     * fraction), a custom rate stores value/10 (the paid fraction), and a coupon sets 0. It is
     * sent to the server only for "selfdiscount".
     */
    double discountRate;//折扣率
    String ticketNumber;//用优惠券的时候，需要设置优惠券的编码,会用于传参使用

    DiscountInfoBean ticketInfo;//优惠券详情信息
    private OrderInfoBean order;
    private MemberCardInfoBean memberCard;  // 会员卡信息
    String memCardNo;//会员，卡号,提交的时候需要使用
    String currencySymbol;
    /**
     * Merged cart lines. The field stays null until the sticky goods event arrives, so
     * refreshGoodsView does nothing before then.
     */
    private List<GoodsListBean.CgoodsInfoListBean> goods;
    /**
     * Sum of salePrice times the selected count over all cart lines, rounded by MoneyUtils.
     */
    double goodsTotal = 0;
    /**
     * Key of the pay type last picked in the popup. submitOrderCallback reads it to choose between
     * the bookkeeping path and the scan path.
     */
    String payType;
    /**
     * Code of the first channel that is both enabled and has openState "success". Empty means no
     * usable channel, which sends confirm down the fallback path.
     */
    String channelCode = null;
    List<ChannelBean> channels;
    /**
     * True once a channel list response with result code 1 has been parsed, even when no channel
     * qualified.
     */
    boolean channelsLoaded;

    /**
     * 获取会员卡打折信息返回
     */
    private ResponseCallback memberCardCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int statusCode) {
            super.onResponse(response, statusCode);
            if (response == null) {
                return;
            }
            // Applies the card discount only when the server returns a non-empty rate; otherwise
            // nothing on screen or in the discount state changes.
            ResponseRoot data = (ResponseRoot) response;
            if (data.getResultCode() == 1) {
                memberCard = JsonUtils.parseObject(data.getResultObj(), MemberCardInfoBean.class);
                if (!TextUtils.isEmpty(memberCard.getDiscountRate())) {
                    discountApplied = true;
                    discountType = "card";
                    // The rate is the paid fraction, so "0.85" shows as "8.5折".
                    mTvDiscount.setText(String.format("%.1f", Double.parseDouble(memberCard.getDiscountRate()) * 10) + "折");
                    mRlDiscountDetail.setVisibility(View.VISIBLE);
                    vDiscount.setVisibility(View.VISIBLE);
                    memCardNo = memberCard.getMemCardNo();
                    // Example: a rate of 0.85 gives discountRate 0.15. With goodsTotal 200,
                    // discountAmount becomes 30 and payableTotal 170.
                    discountRate = 1 - Double.parseDouble(memberCard.getDiscountRate());
                    discountAmount = goodsTotal * discountRate;
                    updateTotal();
                }
            } else if (!TextUtils.isEmpty(data.getResultMsg())) {
                ToastUtils.show(data.getResultMsg());
            }
        }
    };

    /**
     * 获取优惠券信息返回
     */
    private ResponseCallback ticketCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int statusCode) {
            super.onResponse(response, statusCode);
            if (response == null) {
                return;
            }
            ResponseRoot data = (ResponseRoot) response;
            if (data.getResultCode() == 1) {
                ticketInfo = JsonUtils.parseObject(data.getResultObj(), DiscountInfoBean.class);
                //如果不够使用金额不能使用
                if (Double.valueOf(ticketInfo.getUseLimit()) > goodsTotal) {
                    MessageToast.show(context, "不满足使用条件");
                    return;
                }
                discountApplied = true;
                discountType = "ticket";
                ticketNumber = ticketInfo.getTicketNumber();
                // The coupon's discountRate field holds a money amount and is used as a fixed
                // reduction. Example: limit 100 and value 20 on goods worth 150 give payableTotal
                // 130.
                discountRate = 0;//0 代表没有折扣
                discountAmount = Double.parseDouble(ticketInfo.getDiscountRate());
                // The label is the "full" string, then the limit, then the "reduce" string, then
                // the amount.
                String discountText = getString(R.string.str_receipt_activity_discount_full)
                        + ticketInfo.getUseLimit()
                        + getString(R.string.str_receipt_activity_discount_reduce)
                        + ticketInfo.getDiscountRate();
                mTvDiscount.setText(discountText);
                mRlDiscountDetail.setVisibility(View.VISIBLE);
                vDiscount.setVisibility(View.VISIBLE);
                updateTotal();
            } else {
                MessageToast.show(context, data.getResultMsg());
            }
        }
    };
    private ResponseCallback channelListCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int statusCode) {
            super.onResponse(response, statusCode);
            if (response == null) {
                return;
            }
            ResponseRoot repsonseRoot = (ResponseRoot) response;
            if (repsonseRoot.getResultCode() != 1) {
                return;
            }
            channels = JsonUtils.parseList(repsonseRoot.getResultObj(), ChannelBean.class);
            // The break keeps the first channel that is both enabled and open, so list order
            // decides which channel is used.
            for (ChannelBean channel : channels) {
                if (channel.isIsEnable() && channel.getOpenState().equals("success")) {
                    channelCode = channel.getChunnelCode();
                    break;
                }
            }
            // Set even when no channel qualified, so the next confirm takes the default
            // WeChat/Alipay path instead of loading again.
            channelsLoaded = true;
            // submitPending is not cleared here. The next loadChannels call overwrites it.
            if (submitPending) {
                // 通道加载前点击了确认, 加载完成后重新触发
                mTvOk.performClick();
            }
        }
    };
    private ResponseCallback payTypeCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int statusCode) {
            super.onResponse(response, statusCode);
            if (response == null) {
                return;
            }
            ResponseRoot repsonseRoot = (ResponseRoot) response;
            if (repsonseRoot.getResultCode() != 1) {
                return;
            }
            // The result object is expected to be a JSON object mapping pay type keys to display
            // names. An empty result shows nothing.
            if (!TextUtils.isEmpty(repsonseRoot.getResultObj())) {
                showPayTypes(repsonseRoot.getResultObj());
            }
        }
    };

    // 开单提交返回
    ResponseCallback submitOrderCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int statusCode) {
            super.onResponse(response, statusCode);
            // Closes the loading dialog opened when a pay type was picked, whatever the outcome.
            dismissDialog();
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    //订单生成成功
                    order = JsonUtils.parseObject(responseRoot.getResultObj(), OrderInfoBean.class);
                    // Bookkeeping types are settled right away by a second POST. The amount comes
                    // from the server's shouldFee for the order, not from the local payableTotal.
                    if ("cash".equals(payType) || "bycard".equals(payType)) {// 现金记账,刷卡记账
                        List<OkHttpUtils.Param> paramList = new ArrayList<>();
                        String orderNumber = order.getOrderNumber();
                        String money = order.getShouldFee();
                        paramList.add(new OkHttpUtils.Param("amount", money));
                        paramList.add(new OkHttpUtils.Param("payType", payType));
                        paramList.add(new OkHttpUtils.Param("tradeType", "appGather"));
                        paramList.add(new OkHttpUtils.Param("orderNumber", orderNumber));
                        // AccountHelper.init is called before each account read, for the cashier
                        // id and then for the real name.
                        AccountHelper.init();
                        String accountId = AccountHelper.getAccountId(context);
                        paramList.add(new OkHttpUtils.Param("cashierAccountId", accountId));
                        AccountHelper.init();
                        String accountRealName = AccountHelper.getAccountRealName(context);
                        paramList.add(new OkHttpUtils.Param("cashierAccountRealName", accountRealName));
                        requestPost("https://shop-api.example/v1/order/pay/receive-cash-card?", paramList, ResponseRoot.class, receiveCashCallback, GoodPaymentActivity.this);
                    } else {//先跳转到二维码扫描页面
                        // Online pay types continue on the scan screen, which receives the billing
                        // flag, pay type, order number and amount due.
                        openActivity(ReceiptScanActivity.class,
                                new IntentExtra("isBilling", true),
                                new IntentExtra("payType", payType),
                                new IntentExtra("orderNumber", order.getOrderNumber()),
                                new IntentExtra("money", order.getShouldFee()));
                    }
                } else {
                    MessageToast.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    // 现金收款返回
    private ResponseCallback receiveCashCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int statusCode) {
            super.onResponse(response, statusCode);
            dismissDialog();
            if (response == null) {
                return;
            }
            ResponseRoot data = (ResponseRoot) response;
            if (data.getResultCode() == 1) {  // 现金记账收款成功
                // 返回一个订单信息的bean,然后显示记账成功,跳转详情
                BillRecordDetailBean billRecordDetailBean = JsonUtils.parseObject(data.getResultObj(), BillRecordDetailBean.class);
                payPopup.dismiss();
                //跳转到记账成功页面
                Intent intent = new Intent(GoodPaymentActivity.this, ReceiptSuccessActivity.class);
                intent.putExtra("bean", billRecordDetailBean);
                intent.putExtra("isBilling", true);
                launch(intent);
            } else {
                // On a failed receipt the popup closes and a generic failure toast is shown. The
                // server message is not displayed.
                payPopup.dismiss();
                MessageToast.show(GoodPaymentActivity.this.context, "收款失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_bill_activity_good_payment_activity);
        ButterKnife.bind(this);
        // Registering delivers any sticky goods or scan event at once. getGoodInfo can run here
        // while goodsAdapter is still null, so refreshGoodsView returns early and is run again at
        // the end of onCreate.
        EventBus.getDefault().register(this);
        mTvTitle.setText(R.string.str_good_payment_title);
        mTvRight.setText(R.string.str_receipt_activity_select_coupon);
        mTvRight.setTextColor(getResources().getColor(R.color.theme));
        mIvRight.setImageResource(R.drawable.ic_order_checkbox_down);
        // Strikes through the original price, which is shown only while a discount applies.
        mTvTotalOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        currencySymbol = "¥";
        //减免金额前的货币符号
        mTvDiscountPriceMark.setText(currencySymbol);
        //默认隐藏优惠区域
        mLlDiscount.setVisibility(View.GONE);
        // The list order is member scan, coupon scan, custom rate, custom reduction. The type
        // numbers passed here match typeScanMember, typeScan, typeSelfDiscount and typeSelfReduce.
        List<DiscountTypeItem> discountTypeItems = new ArrayList<>();
        discountTypeItems.add(new DiscountTypeItem(getString(R.string.str_receipt_activity_discount_type_scan_member), 2));
        discountTypeItems.add(new DiscountTypeItem(getString(R.string.str_receipt_activity_discount_type_scan), 1));
        discountTypeItems.add(new DiscountTypeItem(getString(R.string.str_receipt_activity_discount_type_disaccount), 3));
        discountTypeItems.add(new DiscountTypeItem(getString(R.string.str_receipt_activity_discount_type_reduce), 4));
        final DiscountAdater discountAdapter = new DiscountAdater(discountTypeItems);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvDiscount.setLayoutManager(manager);
        mLvDiscount.setAdapter(discountAdapter);
        //选择使用优惠池子的点击事件
        discountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item's stored type is used rather than its position, so reordering the list
                // keeps the behaviour.
                int type = discountTypeItems.get(position).getType();
                if (type == typeScanMember || type == typeScan) {
                    //点击跳转到扫码页面
                    scanType = type;
                    toScan();
                } else {  //点击后弹窗，提示输入需要减免的金额
                    // Both custom types share one edit dialog. Only the input limit passed to
                    // XEditText differs.
                    final AlertDialog alertDialog = new AlertDialog.Builder(GoodPaymentActivity.this, R.style.AlertDialog).create();
                    View view1 = GoodPaymentActivity.this.getLayoutInflater().inflate(R.layout.dialog_simple_edit, null);
                    alertDialog.setView(view1);
                    final XEditText text = (XEditText) view1.findViewById(R.id.edt_name);
                    KeyboardUtils.get(GoodPaymentActivity.this).showKeyboard(text);
                    String hint = "";
                    if (type == typeSelfDiscount) {
                        hint = getString(R.string.str_receipt_activity_discount_amount);
                        //设置最大的输入的金额
                        text.setMaxmumFilter(9.99, 2);

                        //默认的显示
                        text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (type == typeSelfReduce) {
                        hint = getString(R.string.str_receipt_activity_discount_amount);
                        //设置最大的输入的金额
                        text.setMaxmumFilter(9999.99, 2);
                        //默认的显示
                        text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    text.setHint(hint);
                    final String emptyHint = hint;
                    view1.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(text.getText()))
                                return;
                            String discountMoney = text.getText().toString().trim();
                            // A trailing dot is cut off: "8." becomes "8", and a lone "." becomes
                            // empty and returns below.
                            if (discountMoney.endsWith(".")) {
                                // 取最后一个"."前的字符串
                                discountMoney = discountMoney.substring(0, discountMoney.lastIndexOf('.'));
                            }
                            if (TextUtils.isEmpty(discountMoney))
                                return;
                            String discountDesc;
                            //判断金额是否是大于0的,
                            double value = Double.parseDouble(discountMoney);
                            //自定义折扣
                            if (type == typeSelfDiscount) {
                                // 自定义折扣率的范围0.1~9.9
                                if (value < 0.1 || value > 9.9) {
                                    ToastUtils.show("折扣的范围0.1-9.9");
                                    return;
                                }
                                discountDesc = discountMoney + "折";
                                discountRate = value / 10d; // discountRate范围0.01~0.99
                                discountAmount = goodsTotal - goodsTotal * discountRate;
                            } else {
                                // 自定减免的范围0.01~9999
                                if (value < 0.01 || value > 9999) {
                                    ToastUtils.show("自定义减免的范围0.01-9999");
                                    return;
                                }
                                discountDesc = getString(R.string.str_good_payment_discount_reduce) + currencySymbol + discountMoney;
                                discountAmount = value;
                            }
                            if (TextUtils.isEmpty(discountMoney)) {
                                KeyboardUtils.get(GoodPaymentActivity.this).hideKeyboard(text);//隐藏键盘
                                alertDialog.dismiss();
                            } else {
                                if (Double.valueOf(discountMoney) == 0) {//如果输入的金额为0
                                    KeyboardUtils.get(GoodPaymentActivity.this).hideKeyboard(text);//隐藏键盘
                                    alertDialog.dismiss();
                                } else {
                                    if (!TextUtils.isEmpty(discountMoney)) {//输入了金额,显示优惠详情
                                        mRlDiscountDetail.setVisibility(View.VISIBLE);
                                        vDiscount.setVisibility(View.VISIBLE);
                                        mTvDiscount.setText(discountDesc);
                                        // Maps the dialog type to the discountType key that
                                        // decides the order parameters on submit.
                                        discountType = type == typeSelfDiscount ? "selfdiscount" : "selfsub";
                                        discountApplied = true;
                                        updateTotal();
                                    } else {
                                        ToastUtils.show(emptyHint);
                                    }
                                    KeyboardUtils.get(GoodPaymentActivity.this).hideKeyboard(text);//隐藏键盘
                                    alertDialog.dismiss();//关闭对话框
                                }

                            }
                        }
                    });
                    view1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.get(GoodPaymentActivity.this).hideKeyboard(text);//隐藏键盘
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    // The width is set after show() to three quarters of the screen width, with
                    // the height wrapping its content.
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = defaultDisplay.getWidth() * 3 / 4;
                    alertDialog.getWindow().setAttributes(params);
                }
                // Every pick, scan or dialog, collapses the list and turns the arrow back.
                discountExpanded = false;
                ArrowRotator.rotate(mIvRight, true);
                hideDiscountList();
            }
        });
        goodsAdapter = new GoodsAdater();
        final LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mLvGood.setLayoutManager(manager1);
        mLvGood.setAdapter(goodsAdapter);
        refreshGoodsView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getGoodInfo(PrePayGoodPrice prepay) {//添加的商品信息
        // Removing the sticky event keeps the same cart from being redelivered to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(PrePayGoodPrice.class);
        List<GoodsListBean.CgoodsInfoListBean> goodPriceList = prepay.getGoodPriceList();
        List<GoodsListBean.CgoodsInfoListBean> goods = new ArrayList<>();
        int goodSize = goodPriceList.size();
        //计算最终选择的所有商品
        for (int j = 0; j < goodSize; j++) {
            boolean isAdd = true;
            // Clones each entry so that raising counts on merged lines leaves the event's own
            // items unchanged.
            GoodsListBean.CgoodsInfoListBean value = goodPriceList.get(j).clone();//所有选择的商品
            int size = goods.size();
            for (int i = 0; i < size; i++) {  //循环已经累计的商品集合
                GoodsListBean.CgoodsInfoListBean temp = goods.get(i);//每个已经累计的
                // Ordinary goods merge when type, id and selected spec match. Type-2 goods merge
                // on noCodeId. Each repeat adds 1 to the first line's count; for example, A spec0,
                // A spec0 and A spec1 give two lines.
                if (value.getType() != 2 && value.getType() == temp.getType() && value.getId() == temp.getId() && value.getSelectSpec() == temp.getSelectSpec()) {
                    isAdd = false;
                    temp.setStockSelectNum(temp.getStockSelectNum() + 1);//累计数量
                    break;
                } else if (value.getType() == 2 && value.getType() == temp.getType() && value.getNoCodeId() == temp.getNoCodeId()) {
                    //如果是不加入库存的计算
                    isAdd = false;
                    temp.setStockSelectNum(temp.getStockSelectNum() + 1);//累计数量
                    break;
                }
            }
            if (isAdd) {
                goods.add(value);
            }
        }
        this.goods = goods;
        refreshGoodsView();
    }

    /**
     * 返回扫描的结果信息，目前只有，到店抵扣和扫码会员信息，需要使用会员折扣的
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getScanResult(EventMessage eventMessage) {
        // Type 2 carries a scanned coupon number and type 3 a member card number. Other types are
        // ignored after the sticky event is removed.
        EventBus.getDefault().removeStickyEvent(EventMessage.class);
        List<OkHttpUtils.Param> paramList;
        if (eventMessage.type == 2) {//门店抵扣
            if (eventMessage == null || TextUtils.isEmpty(eventMessage.content)) {
                ToastUtils.show(R.string.str_scan_disaccount_scan_error);
                return;
            }
            paramList = new ArrayList<>();
            String ticketNo = eventMessage.content;
            paramList.add(new OkHttpUtils.Param("checkNum", ticketNo));
            requestGet("https://shop-api.example/v1/ticket/get-memticket-discountrate?", paramList, ResponseRoot.class, ticketCallback, GoodPaymentActivity.this);//获取优惠券信息
        } else if (eventMessage.type == 3) {
            // 扫码会员
            if (eventMessage == null || TextUtils.isEmpty(eventMessage.content)) {
                ToastUtils.show(R.string.str_scan_disaccount_scan_error);
                return;
            }
            paramList = new ArrayList<>();
            String cardNo = eventMessage.content;
            paramList.add(new OkHttpUtils.Param("memCardNo", cardNo));
            requestGet("https://shop-api.example/v1/membard/get-memcard-discountrate?", paramList, ResponseRoot.class, memberCardCallback, GoodPaymentActivity.this);
        }
    }

    /**
     * 刷新商品显示信息
     */
    private void refreshGoodsView() {
        // Returns until both the adapter and the cart exist, which covers the early sticky
        // delivery during onCreate.
        if (goodsAdapter == null || goods == null)
            return;
        //计算商品的总件数和总的金额
        goodsTotal = 0;
        int size = goods.size();
        for (int i = 0; i < size; i++) {
            GoodsListBean.CgoodsInfoListBean bean = goods.get(i);
            // Prices arrive as strings. Example: 12.5 × 2 plus 3 × 1 gives a goodsTotal of 28.
            goodsTotal += Double.parseDouble(bean.getSalePrice()) * bean.getStockSelectNum();
        }
        goodsTotal = MoneyUtils.roundMoney(goodsTotal);

        int goodsCount = goods.size();
        int goodCount = 0;//总的商品件数
        for (int i = 0; i < goodsCount; i++) {
            goodCount += goods.get(i).getStockSelectNum();
        }

        //设置商品件数和总货款
        String content = getString(R.string.str_shopping_cart_good_price, goodCount, goodsTotal + "");
        // Text up to and including the first "计" is gray and the rest is theme-coloured. If there
        // is no "计", indexOf gives -1, so index is 0 and all of it is theme-coloured.
        int index = content.indexOf("计") + 1;
        //主题色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme));
        //灰色
        ForegroundColorSpan graySpan = new ForegroundColorSpan(getResources().getColor(R.color.text_explain));
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        style.setSpan(graySpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(redSpan, index, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvGoodPrice.setText(style);
        // updateTotal runs first so that the old-price label below reads a payableTotal computed
        // from the new goodsTotal.
        updateTotal();
        mTvTotalOld.setText(currencySymbol + payableTotal);//默认和总金额一样
        goodsAdapter.addData(goods);
        // 获取已开通收款通道
        loadChannels(false);
    }

    /**
     * 刷新需要实际支付的金额
     */
    void updateTotal() {
        //显示优惠的减免金额
        mTvDiscountPrice.setText(MoneyUtils.roundMoney(discountAmount) + "");
        //计算最终需要支付的金额
        payableTotal = MoneyUtils.roundMoney(goodsTotal - discountAmount);
        if (payableTotal < 0)
            payableTotal = 0;
        mTvTotal.setText(payableTotal + "");
        //显示原价,如果没有优惠,显示的不需要原价
        mTvTotalOld.setVisibility(discountApplied ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * 兑换优惠跳转扫描
     */
    @AfterPermissionGranted(101)
    final void toScan() {
        if (EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
            openActivity(ScanDiscountActivity.class, new IntentExtra("type", scanType == typeScanMember ? 0 : 1));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera), 101, android.Manifest.permission.CAMERA);
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_right, R.id.view_empty, R.id.iv_close_discount, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
            case R.id.iv_right:
                discountExpanded = !discountExpanded;
                ArrowRotator.rotate(mIvRight, !discountExpanded);
                if (discountExpanded) {
                    mLlDiscountList.setVisibility(View.VISIBLE);
                    // Expands the list from height 0 to its parent's current height.
                    ValueAnimator valueAnimator = AnimUtils.createHeightAnimator(mLlDiscountList, 0, ((View) mLlDiscountList.getParent()).getHeight());
                    valueAnimator.start();
                } else {
                    hideDiscountList();
                }
                break;
            case R.id.view_empty:
                //收起当前的view
                discountExpanded = false;
                hideDiscountList();
                ArrowRotator.rotate(mIvRight, true);
                break;
            case R.id.iv_close_discount:
                //去除优惠
                discountApplied = false;
                // Zeroing the amount puts payableTotal back to goodsTotal. discountType and
                // discountRate keep their values but are not read while discountApplied is false.
                discountAmount = 0;
                //刷新实付的金额
                updateTotal();
                //去除优惠的页面
                mRlDiscountDetail.setVisibility(View.GONE);
                //去除分割线
                vDiscount.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                boolean enabled = true;
                // The coupon's minimum spend is checked again at confirm, before any network call.
                // The upper bound on payableTotal is 99999.
                if (discountApplied && "ticket".equals(discountType)
                        && Double.valueOf(ticketInfo.getUseLimit()) > goodsTotal) {
                    enabled = false;
                    ToastUtils.show(R.string.str_receipt_activity_discount_tip);
                } else if (payableTotal < 0) {
                    enabled = false;
                    ToastUtils.show(R.string.str_receipt_activity_min_money);
                } else if (payableTotal > 99999) {
                    enabled = false;
                    ToastUtils.show(R.string.str_receipt_activity_max_money);
                }
                if (enabled) { //所有参数都无误
                    // Three cases follow. If channels are not loaded yet, they are fetched with
                    // auto-submit. If they are loaded but none is usable, a local WeChat/Alipay
                    // map is shown. Otherwise the selected channel's pay types are requested.
                    if (TextUtils.isEmpty(channelCode) && !channelsLoaded) {
                        // 需要先获取通道信息再次触发
                        loadChannels(true);
                        break;
                    } else if (TextUtils.isEmpty(channelCode) && channelsLoaded) {
                        JSONObject payTypes = new JSONObject();
                        payTypes.put("weixin", "微信");
                        payTypes.put("alipay", "支付宝");
                        showPayTypes(payTypes.toJSONString());
                        break;
                    }
                    //获取通道支持的支付方式
                    List<OkHttpUtils.Param> paramList = new ArrayList<>();
                    paramList.add(new OkHttpUtils.Param("chunnelCode", channelCode));
                    requestGet("https://shop-api.example/v1/shopopenchunnel/get-syshunnel-paytype?", paramList, ResponseRoot.class, payTypeCallback, GoodPaymentActivity.this);
                }
                break;
        }
    }

    final void hideDiscountList() {
        // Collapses from the current height to 0 and sets GONE only when the animation ends, so
        // the list stops taking space once it is fully shrunk.
        int fromHeight = mLlDiscountList.getHeight();
        ValueAnimator valueAnimator = AnimUtils.createHeightAnimator(mLlDiscountList, fromHeight, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLlDiscountList.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
    }

    /**
     * Each call overwrites submitPending, so a later call with false cancels an auto-submit still
     * waiting on an earlier response.
     */
    private void loadChannels(boolean submit) {
        submitPending = submit;
        requestGet("https://shop-api.example/v1/shopopenchunnel/find-shop-chunnel-list?", null, ResponseRoot.class, channelListCallback, this);
    }

    /**
     * 显示支付方式选择弹窗
     */
    private void showPayTypes(String obj) {
        // Both lists are rebuilt on every call, so a pick always indexes the lists that back the
        // popup currently shown.
        payTypes = new ArrayList<>();//所有的支付方式
        recordPayTypes = new ArrayList<>();//记账支付方式
        try {
            // Keys map to icons, and unknown keys keep the WeChat icon. A parse failure leaves
            // payTypes empty, which leads to the empty toast below.
            Map<String, Object> parse = JSON.parseObject(obj);
            for (Map.Entry<String, Object> entry : parse.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    int payImg = R.drawable.ic_receive_wechat;
                    switch (entry.getKey()) {
                        case "weixin":
                            payImg = R.drawable.ic_receive_wechat;
                            break;
                        case "alipay":
                            payImg = R.drawable.ic_receive_alipay;
                            break;
                        case "posPay":
                            payImg = R.drawable.ic_receive_pos;
                            break;
                        case "prepay":
                            payImg = R.drawable.ic_receive_vip;
                            break;
                        case "cash":
                            payImg = R.drawable.ic_receive_cash;
                            break;
                        case "bycard":
                            payImg = R.drawable.ic_receive_pay;
                            break;
                        case "payOnDelivery":
                            payImg = R.drawable.ic_receive_goods;
                            break;
                        case "unionPayQC":
                            payImg = R.drawable.ic_receive_unionpay;
                            break;
                    }
                    payTypes.add(new PayTypeBean(entry.getKey(), entry.getValue().toString(), payImg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The bookkeeping types are always added, but they appear only when at least one online
        // type parsed.
        recordPayTypes.add(new PayTypeBean("cash", "现金记账", R.drawable.ic_receive_cash));
        recordPayTypes.add(new PayTypeBean("bycard", "刷卡记账", R.drawable.ic_receive_pay));

        if (payTypes == null || payTypes.size() <= 0) {
            ToastUtils.show(R.string.str_receipt_activity_pay_type_empty);
            return;
        }
        //显示支付方式弹窗
        final View layout = LayoutInflater.from(this).inflate(R.layout.receive_layout_pay_type, null);
        TextView amount = (TextView) layout.findViewById(R.id.tv_amount);
        // Shows the local payableTotal. The bookkeeping receipt later uses the server's shouldFee.
        amount.setText("￥" + payableTotal);
        RecyclerView gridView = (RecyclerView) layout.findViewById(R.id.grid_view);
        gridView.setLayoutManager(new GridLayoutManager(this, 4));//显示和修改的布局管理器

        RecyclerView gridView1 = (RecyclerView) layout.findViewById(R.id.grid_view1);
        gridView1.setLayoutManager(new GridLayoutManager(this, 4));//显示和修改的布局管理器
        ReveiveTypeAdater adater = new ReveiveTypeAdater(payTypes);
        ReveiveTypeAdater adater1 = new ReveiveTypeAdater(recordPayTypes);
        gridView.setAdapter(adater);
        gridView1.setAdapter(adater1);
        //设置跳转页面
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Online types require a positive amount. The bookkeeping grid below has no such
                // check.
                if (payableTotal <= 0) {
                    ToastUtils.show("收款金额必须大于0");
                    return;
                }
                if (payPopup != null && payPopup.isShowing())
                    payPopup.dismiss();
                payType = payTypes.get(position).getPayType();
                if (!TextUtils.isEmpty(channelCode)) {
                    // 可以直接开单
                    showLoading("提交订单...");
                    List<OkHttpUtils.Param> paramList = new ArrayList<>();
                    paramList.add(new OkHttpUtils.Param("orderGoodsList", buildGoodsJson()));
                    // Sends only the fields the server needs for the active discount: coupon
                    // number and member id, card number, fixed reduction, or paid-fraction rate.
                    if (discountApplied) {
                        if (discountType.equals("ticket")) {
                            paramList.add(new OkHttpUtils.Param("ticketNumber", ticketNumber));
                            paramList.add(new OkHttpUtils.Param("memId", ticketInfo.getMemId()));
                            paramList.add(new OkHttpUtils.Param("discountType", "voucher"));//优惠券
                        } else if (discountType.equals("card")) {
                            paramList.add(new OkHttpUtils.Param("memCardNo", memCardNo));
                            paramList.add(new OkHttpUtils.Param("discountType", "insiderCard"));//会员卡
                        } else if (discountType.equals("selfsub")) {
                            paramList.add(new OkHttpUtils.Param("discountFee", String.valueOf(discountAmount)));//自定义减免金额
                            paramList.add(new OkHttpUtils.Param("discountType", "customReduction"));//自定义抵扣
                        } else if (discountType.equals("selfdiscount")) {
                            paramList.add(new OkHttpUtils.Param("discountRate", String.valueOf(discountRate)));//自定义折扣率
                            paramList.add(new OkHttpUtils.Param("discountType", "customDiscount"));//自定义折扣
                        }
                    } else {
                        paramList.add(new OkHttpUtils.Param("discountType", "noChoose"));//没有优惠
                    }
                    requestPost("https://shop-api.example/v1/order/generate/add-goods-order?", paramList, ResponseRoot.class, submitOrderCallback, GoodPaymentActivity.this);
                } else { // 提示跳转通道开通
                    // This path runs when the fallback types were shown. Clearing channelsLoaded
                    // makes the next confirm fetch the channel list again.
                    channelsLoaded = false;
                    int count = 0;
                    // Counts channels that are open, whether or not they are enabled. More than
                    // one means several are opened but none is selected for use.
                    for (ChannelBean channel : channels) {
                        if (channel.getOpenState().equals("success")) {
                            count++;
                        }
                    }
                    if (count > 1) { // 让用户选择使用哪个通道
                        MessageDialog.Builder builder = new MessageDialog.Builder(GoodPaymentActivity.this);
                        builder.message = "请在交易设置中选择使用的通道";
                        alertDialog = builder
                                .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                    } else { // 提示开通
                        ToastUtils.show("当前通道未开通");
                    }
                }
            }
        });
        // Bookkeeping types post the order without needing a payment channel.
        adater1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (payPopup != null && payPopup.isShowing())
                    payPopup.dismiss();
                payType = recordPayTypes.get(position).getPayType();
                showLoading("提交订单...");
                List<OkHttpUtils.Param> paramList = new ArrayList<>();
                paramList.add(new OkHttpUtils.Param("orderGoodsList", buildGoodsJson()));
                if (discountApplied) {
                    if (discountType.equals("ticket")) {
                        paramList.add(new OkHttpUtils.Param("ticketNumber", ticketNumber));
                        paramList.add(new OkHttpUtils.Param("memId", ticketInfo.getMemId()));
                        paramList.add(new OkHttpUtils.Param("discountType", "voucher"));//优惠券
                    } else if (discountType.equals("card")) {
                        paramList.add(new OkHttpUtils.Param("memCardNo", memCardNo));
                        paramList.add(new OkHttpUtils.Param("discountType", "insiderCard"));//会员卡
                    } else if (discountType.equals("selfsub")) {
                        paramList.add(new OkHttpUtils.Param("discountFee", String.valueOf(discountAmount)));//自定义减免金额
                        paramList.add(new OkHttpUtils.Param("discountType", "customReduction"));//自定义抵扣
                    } else if (discountType.equals("selfdiscount")) {
                        paramList.add(new OkHttpUtils.Param("discountRate", String.valueOf(discountRate)));//自定义折扣率
                        paramList.add(new OkHttpUtils.Param("discountType", "customDiscount"));//自定义折扣
                    }
                } else {
                    paramList.add(new OkHttpUtils.Param("discountType", "noChoose"));//没有优惠
                }
                requestPost("https://shop-api.example/v1/order/generate/add-goods-order?", paramList, ResponseRoot.class, submitOrderCallback, GoodPaymentActivity.this);
            }
        });

        // 创建一个popupwindow
        payPopup = new PopupWindow(mRlRoot, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        payPopup.setAnimationStyle(R.style.popwin_anim_style);
        payPopup.setOutsideTouchable(true);
        // 需要设置一下此参数，点击外边可消失
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        //设置弹窗内容
        payPopup.setContentView(layout);
        // 可获取焦点
        payPopup.setFocusable(true);
        // 显示PopupWindow
        payPopup.showAtLocation(mRlRoot, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        setWindowAlpha(0.3f);
        // Undoes the dimming applied above whenever the popup closes, by any path.
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }


    /**
     * 构造商品信息集合
     */
    final String buildGoodsJson() {
        try {
            JSONArray goodJson = new JSONArray();
            for (GoodsListBean.CgoodsInfoListBean g : goods) {
                org.json.JSONObject obj = new org.json.JSONObject();
                // Type-2 goods are sent with an empty goods number and barcode.
                if (g.getType() == 2) {
                    obj.put("goodsNumber", "");
                    obj.put("barCode", "");
                } else {
                    obj.put("goodsNumber", g.getGoodsNumber());//商品的编号
                    obj.put("barCode", g.getBarCode());//商品的条形码
                }
                obj.put("goodsName", g.getGoodsName());//商品名称
                obj.put("salePrice", g.getSalePrice());//单价
                obj.put("buyNum", g.getStockSelectNum());//购买数量
                String spec = "";
                if (!TextUtils.isEmpty(g.getSpec())) {
                    // Specs are separated by the literal "|;". Example: "S|;M" with selectSpec 1
                    // gives "M". An out-of-range index leaves spec empty.
                    String[] specList = g.getSpec().split("\\|;");
                    if (specList.length > g.getSelectSpec()) {//如果长度大于选中的位置
                        spec = specList[g.getSelectSpec()];
                    }
                }
                obj.put("spec", spec);//规格
                goodJson.put(obj);
            }
            return goodJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *  设置添加屏幕的背景透明度
     */
    public final void setWindowAlpha(float  bgAlpha){
        // Dims the whole activity window. showPayTypes uses 0.3 while the popup is up, and the
        // dismiss listener restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted(101) rerun of
        // toScan.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Holds the channel-choice dialog built in the pay-type click handler so that onDestroy can
     * dismiss it if it is still showing.
     */
    MessageDialog alertDialog;

    @Override
    protected void onDestroy() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
