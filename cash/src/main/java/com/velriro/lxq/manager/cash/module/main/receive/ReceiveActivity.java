/*
 * Runs a cashier's amount-entry screen: a keypad builds a sum expression, and its total, minus at
 * most one discount, becomes the amount to collect. The discount can be a member voucher, a member
 * discount card, a custom rate or a custom reduction. Discounts come from a collapsible list, a
 * numeric dialog, scan results and member selections delivered over EventBus. Every path writes
 * the same shared fields (discountType, discountRatio, discountAmount, discountApplied) and then
 * calls updateAmountDisplay. Confirming runs checkAmount, loads payment types and shows a bottom
 * popup. Picking a type gets a goods order number from the server before routing to bookkeeping,
 * stored-value payment or a receipt flow.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionHelper;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberManageActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberListBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.SelectMemberBean;
import com.velriro.lxq.manager.cash.module.main.receive.adapter.DiscountAdapter;
import com.velriro.lxq.manager.cash.module.main.receive.adapter.ReveiveTypeAdapter;
import com.velriro.lxq.manager.cash.module.main.receive.bean.CodeMessage;
import com.velriro.lxq.manager.cash.module.main.receive.bean.CouponBean;
import com.velriro.lxq.manager.cash.module.main.receive.bean.DiscountCardBean;
import com.velriro.lxq.manager.cash.module.main.receive.bean.LabelCount;
import com.velriro.lxq.manager.cash.module.main.receive.bean.TradeInfo;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.ChannelOpenPopup;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.TradeSettingOfflineActivity;
import com.velriro.lxq.manager.cash.util.AnimatorUtil;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.util.LogUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.RegexUtils;
import com.velriro.lxq.manager.cash.util.RotateUtils;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;
import com.velriro.lxq.manager.cash.widget.XEditText;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveActivity extends BaseActivity {

    /**
     * Tag passed to LogUtils when parsing a scanned discount card throws.
     */
    public static final String logTag = "ReceiveActivity";

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_equation)
    TextView tvEquation;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_original)
    TextView tvMoneyOriginal;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.iv_close_discount)
    ImageView ivCloseDiscount;
    @BindView(R.id.rl_discount_detail)
    RelativeLayout rlDiscountDetail;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.layout)
    LinearLayout layout;
    //输入框提示弹框
    private AlertDialog inputDialog;
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.v_number)
    View mVNumber;
    @BindView(R.id.view_empty)
    View viewEmpty;
    //扫码的方式是手机扫码（会员账户扫码） 还是扫码枪扫码（商品订单）
    private int scanType;
    @BindView(R.id.tv_add_member)
    TextView mTvAddMember;
    @BindView(R.id.ll_add_member)
    View mLlAddMember;
    /**
     * Codes stored in each LabelCount of the discount list; the item click handler switches on
     * them to pick the scan, dialog or member-list path.
     */
    private final int TYPE_SCAN = 1;//扫码抵扣
    private final int TYPE_SCAN_MEMBER = 2;//扫码加会员
    private final int TYPE_DISCOUNT = 3;//自定义折扣
    private final int TYPE_REDUCE = 4;//自定义减免
    private final int TYPE_ADD_MEMBER = 5;//添加会员
    //所选的会员
    private MemberListBean.MemberList selectedMember;
    //选中的会员优惠券
    private MemberDiscountBean.MemberTicketVO selectedTicket;
    //选中的会员折扣卡
    private MemberDiscountBean.DiscountCard selectedDiscountCard;

    /**
     * Sum of the keypad expression, e.g. "12+3.5" gives 15.5; set only by calculate and zeroed by
     * resetInput.
     */
    private double totalAmount = 0;
    /**
     * Fraction of the total removed by a rate discount, e.g. 0.15 for an 8.5 rate; 0 marks a
     * fixed-amount discount (voucher or custom reduction), which updateAmountDisplay and
     * checkAmount use to decide whether to recompute discountAmount.
     */
    private double discountRatio;
    /**
     * Money removed from the total; recomputed from discountRatio on each display update for rate
     * discounts, fixed for voucher and reduction.
     */
    private double discountAmount;
    /**
     * One of "noChoose", "voucher", "memDiscountCard", "customDiscount" or "customReduction"; sent
     * as-is to the order endpoint, which then receives the matching extra parameter.
     */
    private String discountType = "noChoose";
    /**
     * Whether a discount is active; when false, updateAmountDisplay sets payAmount equal to
     * totalAmount and ignores the other discount fields.
     */
    private boolean discountApplied;
    /**
     * Raw keypad input such as "12.5+3", made only of digits, "." and "+"; calculate parses it
     * after each change.
     */
    private StringBuilder expression = new StringBuilder();

    /**
     * Last key appended; calculate removes this many characters when the new sum exceeds
     * maxAmount, undoing that keypress.
     */
    private String lastKey;
    private double maxAmount = 99999;
    /**
     * Order number from the server for the current amounts and discount; each input or discount
     * change nulls it so the next payment click generates a fresh order rather than reusing one
     * built from old values.
     */
    private String goodsOrderNo;
    private String orderNumber;
    /**
     * True only when the server returned a non-empty pay-type map; when false, a pay-type click
     * shows channel or trade-setting prompts instead of starting payment.
     */
    private boolean hasServerPayTypes;
    /**
     * Amount actually collected: totalAmount minus discountAmount, formatted to two places and
     * clamped at 0, or the plain total when no discount is active.
     */
    private double payAmount;
    private String payType;
    private PopupWindow payTypePopup;
    /**
     * Pay types from the server (or the defaults), shown in the upper grid of the popup;
     * bookPayTypes always holds the two fixed bookkeeping entries for the lower grid.
     */
    private ArrayList<TradeInfo> payTypes;
    private ArrayList<TradeInfo> bookPayTypes;

    private String currencySymbol;
    private boolean discountExpanded;

    private android.app.AlertDialog alertDialog;
    private SimpleAlertDialog clearDialog;
    private SimpleAlertDialog tradeSettingDialog;


    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_receive;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_receipt_activity_title);
        mTvRight.setText(R.string.str_receipt_activity_select_coupon);
        // Right-hand title text uses the theme color normally and black while pressed.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed},
        }, new int[]{
                getResources().getColor(R.color.theme),
                getResources().getColor(R.color.black)
        });
        mTvRight.setTextColor(colorStateList);
        mIvRight.setImageResource(R.drawable.ic_order_checkbox_down);
        // Must be set before resetInput, which prefixes the displayed amounts with this symbol.
        currencySymbol = "¥";
        tvMoneyOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvMoneyOriginal.getPaint().setAntiAlias(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVNumber.getLayoutParams();
        // Keypad height is 70% of the screen width, e.g. 756 px on a 1080 px wide screen.
        layoutParams.height = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.7);
        mVNumber.setLayoutParams(layoutParams);
        resetInput();
        initDiscountList();
    }

    @Override
    public void initData() {
        setQuickClickable(true);
    }

    /**
     * Builds the five discount options in a fixed order and handles a tap by launching the
     * matching flow, then collapses the list whatever was chosen.
     */
    private void initDiscountList() {
        final List<LabelCount> discounts = new ArrayList<>();
        discounts.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_add_member), TYPE_ADD_MEMBER));
        discounts.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_scan_member), TYPE_SCAN_MEMBER));
        discounts.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_scan), TYPE_SCAN));
        discounts.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_disaccount), TYPE_DISCOUNT));
        discounts.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_reduce), TYPE_REDUCE));

        DiscountAdapter adapter = new DiscountAdapter(R.layout.receive_layout_discount_item, discounts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The LabelCount count field carries the TYPE_ code, not a quantity.
                int type = discounts.get(position).getCount();
                switch (type) {
                    case TYPE_SCAN:
                    case TYPE_SCAN_MEMBER:
                        scanType = type;
                        // Both scan kinds need the camera; scanType is remembered so the granted
                        // callback knows which scan to start.
                        requestPermissionAndScan(new String[]{Manifest.permission.CAMERA});
                        break;
                    case TYPE_DISCOUNT:
                    case TYPE_REDUCE:
                        showDiscountInputDialog(type);
                        break;
                    case TYPE_ADD_MEMBER:
                        // Opens the member list; when a member is already chosen, a sticky event
                        // carries that member and any voucher or card so the list can show them as
                        // selected, with the card taking priority if both were set.
                        goActivity(MemberManageActivity.class, new NameValue("type", true));
                        if (selectedMember != null) {
                            //跳转到会员列表，传值过去告诉选中的是谁
                            SelectMemberBean bean = new SelectMemberBean();
                            bean.setMemberList(selectedMember);
                            if (selectedDiscountCard != null) {
                                bean.setData(selectedDiscountCard);
                            } else if (selectedTicket != null) {
                                bean.setData(selectedTicket);
                            }
                            TaggedValue<SelectMemberBean> taggedValue = new TaggedValue<>("selected_member_discount");
                            taggedValue.setValue(bean);
                            EventBus.getDefault().postSticky(taggedValue);
                        }
                        break;
                }
                // Every choice closes the list and turns the arrow back to its collapsed
                // direction.
                discountExpanded = false;
                RotateUtils.rotateArrow(mIvRight, true);
                hideDiscountList();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_right, R.id.ll_add, R.id.tv_number_0, R.id.iv_close_discount,
            R.id.tv_number_00, R.id.tv_number_1, R.id.tv_number_2, R.id.ic_close_add_member,
            R.id.tv_number_3, R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7,
            R.id.tv_number_8, R.id.tv_number_9, R.id.ll_delete, R.id.tv_number_dot, R.id.tv_ok, R.id.view_empty})
    public void onViewClicked(View view) {
        // Every keypad and plus/delete key nulls goodsOrderNo first, since any generated order was
        // priced from the old expression.
        switch (view.getId()) {
            case R.id.ic_close_add_member:
                // Removing the member also drops its voucher or card and any custom discount,
                // returning the amount to the plain total.
                goodsOrderNo = null;
                discountApplied = false;
                discountType = "noChoose";
                selectedMember = null;
                selectedTicket = null;
                selectedDiscountCard = null;
                tvMoneyOriginal.setVisibility(View.INVISIBLE);
                rlDiscountDetail.setVisibility(View.GONE);
                mLlAddMember.setVisibility(View.GONE);
                updateAmountDisplay();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
            case R.id.tv_right:
                // Toggles the discount list; the arrow is rotated to the opposite of the new
                // expanded state.
                discountExpanded = !discountExpanded;
                RotateUtils.rotateArrow(mIvRight, !discountExpanded);
                if (discountExpanded) {
                    showDiscountList();
                } else {
                    hideDiscountList();
                }
                break;
            case R.id.iv_close_discount:
                // Drops the discount but keeps the selected member, so only the member bar
                // remains.
                goodsOrderNo = null;
                discountApplied = false;
                discountType = "noChoose";
                selectedTicket = null;
                selectedDiscountCard = null;
                tvMoneyOriginal.setVisibility(View.INVISIBLE);
                rlDiscountDetail.setVisibility(View.GONE);
                updateAmountDisplay();
                break;
            //拼接符号加
            case R.id.ll_add:
                goodsOrderNo = null;
                appendPlus();
                break;
            //拼接0
            case R.id.tv_number_0:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_0));
                break;
            //拼接00
            case R.id.tv_number_00:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_00));
                break;
            //拼接1
            case R.id.tv_number_1:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_1));
                break;
            //拼接2
            case R.id.tv_number_2:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_2));
                break;
            //拼接3
            case R.id.tv_number_3:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_3));
                break;
            //拼接4
            case R.id.tv_number_4:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_4));
                break;
            //拼接5
            case R.id.tv_number_5:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_5));
                break;
            //拼接6
            case R.id.tv_number_6:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_6));
                break;
            //拼接7
            case R.id.tv_number_7:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_7));
                break;
            //拼接8
            case R.id.tv_number_8:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_8));
                break;
            //拼接9
            case R.id.tv_number_9:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_9));
                break;
            //拼接小数点
            case R.id.tv_number_dot:
                goodsOrderNo = null;
                appendKey(getString(R.string.str_receipt_activity_number_dot));
                break;
            //删除表达式中最后的字符或符号
            case R.id.ll_delete:
                goodsOrderNo = null;
                deleteLastKey();
                break;
            // Checks the discounted amount first; only a valid amount loads pay types, which then
            // shows the payment popup.
            case R.id.tv_ok:
                //校验支付金额
                if (checkAmount()) {
                    //交易类型
                    loadPayTypes();
                }
                break;
            case R.id.view_empty:
                //关闭弹框
                discountExpanded = false;
                hideDiscountList();
                RotateUtils.rotateArrow(mIvRight, true);
                break;

        }
    }

    @OnLongClick(R.id.ll_delete)
    public boolean onLongClicked(View v) {
        clearDialog = new SimpleAlertDialog.Builder(this)
                .setMessage(R.string.str_receipt_activity_clear_tip)
                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goodsOrderNo = null;
                        resetInput();
                    }
                })
                .show();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(TaggedValue<?> taggedValue) {
        String name = taggedValue.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        switch (name) {
            //选择优惠券成功，获取选中的会员信息和相关折扣信息
            case "select_member_discount":
                // Removing the sticky event stops it from being delivered again the next time this
                // screen registers.
                EventBus.getDefault().removeStickyEvent(taggedValue);
                Object value = taggedValue.getValue();
                if (value != null && value instanceof SelectMemberBean) {
                    SelectMemberBean bean = (SelectMemberBean) value;
                    MemberListBean.MemberList data = bean.getMemberList();
                    if (data != null) {
                        selectedMember = data;
                        mLlAddMember.setVisibility(View.VISIBLE);
                        // Label is the real name, else the nickname, else the member code,
                        // followed by three spaces and the phone when one exists.
                        if (!TextUtils.isEmpty(selectedMember.getRealName())) {
                            mTvAddMember.setText(selectedMember.getRealName());
                        } else if (!TextUtils.isEmpty(selectedMember.getNickname())) {
                            mTvAddMember.setText(selectedMember.getNickname());
                        } else {
                            mTvAddMember.setText(selectedMember.getMemCode() + "");
                        }
                        mTvAddMember.setText(((TextUtils.isEmpty(mTvAddMember.getText()) ? "" : mTvAddMember.getText())) + ((TextUtils.isEmpty(data.getPhone()) ? "" : "   " + data.getPhone())));
                    }
                    goodsOrderNo = null;
                    if (bean.getData() != null) {
                        // A voucher is a fixed deduction: ratio 0 and discountAmount equal to its
                        // par value, shown as its use limit and par value.
                        if (bean.getData() instanceof MemberDiscountBean.MemberTicketVO) {
                            discountApplied = true;
                            discountType = "voucher";
                            //优惠券、折扣卡、自定义减免、自定义折扣互斥
                            selectedDiscountCard = null;
                            selectedTicket = (MemberDiscountBean.MemberTicketVO) bean.getData();
                            discountRatio = 0;
                            discountAmount = selectedTicket.getParValue();
                            //满1000减100 点击优惠券后显示的优惠信息：满1000减100
                            String full = getString(R.string.str_receipt_activity_discount_full) + PriceUtils.formatPrice(selectedTicket.getUseLimit()) + getString(R.string.str_receipt_activity_discount_reduce) + PriceUtils.formatPrice(selectedTicket.getParValue());
                            tvDiscount.setText(full);
                            rlDiscountDetail.setVisibility(View.VISIBLE);
                            updateAmountDisplay();
                        } else if (bean.getData() instanceof MemberDiscountBean.DiscountCard) {
                            discountApplied = true;
                            discountType = "memDiscountCard";
                            //优惠券、折扣卡、自定义减免、自定义折扣互斥
                            selectedTicket = null;
                            selectedDiscountCard = (MemberDiscountBean.DiscountCard) bean.getData();
                            NumberFormat numberFormat = NumberFormat.getNumberInstance();
                            numberFormat.setMaximumFractionDigits(2);
                            String fullDiscount = numberFormat.format(selectedDiscountCard.getDiscountRate() * 10) + "折";
                            tvDiscount.setText(fullDiscount);
                            rlDiscountDetail.setVisibility(View.VISIBLE);
                            discountRatio = 1 - selectedDiscountCard.getDiscountRate();
                            discountAmount = totalAmount * discountRatio;//总金额中折扣部分的金额
                            updateAmountDisplay();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取扫描结果（优惠券和折扣券）
     */
    @Subscribe
    public void event(CodeMessage codeMessage) {
        // This receiver is not sticky, but any sticky CodeMessage is removed so it cannot be
        // delivered to a later registration.
        EventBus.getDefault().removeStickyEvent(CodeMessage.class);
        if (codeMessage == null || TextUtils.isEmpty(codeMessage.getMessage())) {
            ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
            return;
        }
        // Voucher lookup; the response carries member details plus an optional ticket, and the
        // member bar is filled only when a member code is present.
        if (codeMessage.getCode()==1) {
            //查询优惠券信息
            OkGo.<ResponseRoot<CouponBean>>get("https://shopapi.example/api/payment/get-mem-ticket-order-info").params("checkNum", codeMessage.getMessage()).execute(new DialogCallback<ResponseRoot<CouponBean>>(this) {
                @Override
                public void onSuccess(Response<ResponseRoot<CouponBean>> response) {
                    if (response.body() == null || response.body().resultObj == null) {
                        return;
                    }
                    goodsOrderNo = null;
                    CouponBean bean = response.body().getResultObj();
                    MemberListBean.MemberList selectMember = new MemberListBean.MemberList();
                    selectMember.setMemCode(bean.getMemCode());
                    selectMember.setRealName(bean.getMemName());
                    selectMember.setPhone(bean.getMemPhone());
                    selectMember.setMemHeadPic(bean.getMemHeadPic());
                    if (selectMember != null && !TextUtils.isEmpty(bean.getMemCode())) {
                        selectedMember = selectMember;
                        mLlAddMember.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(selectedMember.getRealName())) {
                            mTvAddMember.setText(selectedMember.getRealName());
                        } else if (!TextUtils.isEmpty(selectedMember.getNickname())) {
                            mTvAddMember.setText(selectedMember.getNickname());
                        } else {
                            mTvAddMember.setText(selectedMember.getMemCode() + "");
                        }
                        mTvAddMember.setText(((TextUtils.isEmpty(mTvAddMember.getText()) ? "" : mTvAddMember.getText())) + ((TextUtils.isEmpty(selectMember.getPhone()) ? "" : "   " + selectMember.getPhone())));
                    }
                    // Applied the same way as a voucher chosen from the member list: fixed par
                    // value, ratio 0, card cleared.
                    if (bean.getMemberTicket() != null) {
                        discountApplied = true;
                        discountType = "voucher";
                        selectedDiscountCard = null;
                        selectedTicket = bean.getMemberTicket();
                        discountRatio = 0;
                        discountAmount = selectedTicket.getParValue();
                        //满1000减100 点击优惠券后显示的优惠信息：满1000减100
                        String full = getString(R.string.str_receipt_activity_discount_full) + PriceUtils.formatPrice(selectedTicket.getUseLimit()) + getString(R.string.str_receipt_activity_discount_reduce) + PriceUtils.formatPrice(selectedTicket.getParValue());
                        tvDiscount.setText(full);
                        rlDiscountDetail.setVisibility(View.VISIBLE);
                        updateAmountDisplay();
                    }
                }
            });
        } else if(codeMessage.getCode()==2) {
            //折扣卡
            if (codeMessage == null || TextUtils.isEmpty(codeMessage.getMessage())) {
                ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
                return;
            }
            //扫码的网络请求
            OkGo.<ResponseRoot<DiscountCardBean>> get("https://shopapi.example/api/payment/get-max-pack-right-discount")
                    .params("dynamicNo", codeMessage.getMessage())
                    .execute(new DialogCallback<ResponseRoot<DiscountCardBean>>(ReceiveActivity.this) {
                        @Override
                        public void onSuccess(Response<ResponseRoot<DiscountCardBean>> response) {
                            // Parsing and UI updates are wrapped so a malformed response is logged
                            // instead of reaching the caller.
                            try {
                                if (response.body() == null || response.body().getResultObj() == null) return;
                                goodsOrderNo = null;
                                discountApplied = true;
                                discountType = "memDiscountCard";
                                DiscountCardBean bean = response.body().getResultObj();
                                MemberListBean.MemberList selectMember = new MemberListBean.MemberList();
                                selectMember.setMemCode(bean.getMemCode());
                                selectMember.setRealName(bean.getMemName());
                                selectMember.setPhone(bean.getMemPhone());
                                selectMember.setMemHeadPic(bean.getMemHeadPic());
                                if (selectMember != null && !TextUtils.isEmpty(bean.getMemCode())) {
                                    selectedMember = selectMember;
                                    mLlAddMember.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(selectedMember.getRealName())) {
                                        mTvAddMember.setText(selectedMember.getRealName());
                                    } else if (!TextUtils.isEmpty(selectedMember.getNickname())) {
                                        mTvAddMember.setText(selectedMember.getNickname());
                                    } else {
                                        mTvAddMember.setText(selectedMember.getMemCode() + "");
                                    }
                                    mTvAddMember.setText(((TextUtils.isEmpty(mTvAddMember.getText()) ? "" : mTvAddMember.getText())) + ((TextUtils.isEmpty(selectMember.getPhone()) ? "" : "   " + selectMember.getPhone())));
                                }
                                if (bean.getPackRightDiscount() != null) {
                                    selectedTicket = null;
                                    selectedDiscountCard = bean.getPackRightDiscount();
                                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                                    numberFormat.setMaximumFractionDigits(2);
                                    String fullDiscount = numberFormat.format(selectedDiscountCard.getDiscountRate() * 10) + "折";
                                    tvDiscount.setText(fullDiscount);
                                    rlDiscountDetail.setVisibility(View.VISIBLE);
                                    // Same rate conversion as a card chosen from the member list,
                                    // e.g. rate 0.9 leaves a ratio of 0.1.
                                    discountRatio = 1 - bean.getPackRightDiscount().getDiscountRate();
                                    discountAmount = totalAmount * discountRatio;//总金额中折扣部分的金额
                                    updateAmountDisplay();
                                }
                            } catch (Exception e) {
                                LogUtils.e(logTag, e);
                            }
                        }
                    });

        } else {
            // Any other code resets to no discount and clears the expression and amounts.
            discountApplied = false;
            discountType = "noChoose";
            selectedTicket = null;
            selectedDiscountCard = null;
            rlDiscountDetail.setVisibility(View.GONE);
            expression.setLength(0);
            resetInput();
        }
    }

    /**
     * Asks for a custom discount from 0.1 to 9.9 in "折", or a custom reduction from 0.01 to 9999
     * in currency. discountType is set when a valid value is confirmed.
     */
    private void showDiscountInputDialog(final int type) {
        // Dialog and keyboard are created fresh each call; the input filter depends on the type.
        inputDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        View inflate = getLayoutInflater().inflate(R.layout.dialog_simple_edit, null);
        inputDialog.setView(inflate);
        final XEditText editText = inflate.findViewById(R.id.edt_name);
        KeyBoardUtil.getInstance(this).show(editText);
        String tip = "";
        if (type == TYPE_DISCOUNT) {
            tip = getString(R.string.str_receipt_activity_input_discount_tip);
            // Rate input is limited by the filter to 9.9 with one decimal; reduction input to
            // 9999.99 with two.
            editText.setMaxNumFilter(9.9D, 1);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (type == TYPE_REDUCE) {
            tip = getString(R.string.str_receipt_activity_input_reduce_tip);
            editText.setMaxNumFilter(9999.99D, 2);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        editText.setHint(tip);
        final String hint = tip;
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText())) {
                    ToastUtils.showShort(hint);
                    return;
                }
                // A trailing dot is dropped before parsing, so "8." becomes "8"; a lone "."
                // becomes empty and only shows the hint.
                String content = editText.getText().toString().trim();
                if (content.endsWith(".")) {
                    content = content.substring(0, content.lastIndexOf('.'));
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(hint);
                    return;
                }
                double value = Double.parseDouble(content);
                String tag = "";
                // Any confirmed value past the empty checks invalidates the cached order, even one
                // then rejected by the range check.
                goodsOrderNo = null;
                if (type == TYPE_DISCOUNT) {
                    if (value < 0.1 || value > 9.9) {
                        ToastUtils.showShort("折扣的范围0.1-9.9");
                        return;
                    }
                    discountType = "customDiscount";
                    tag = content + "折";
                    // A rate of 8.5 gives discountRatio 1 - 0.85 = 0.15; with a 200 total that is
                    // a 30 discount.
                    discountRatio = 1 - value / 10D;
                    discountAmount = totalAmount * discountRatio;
                } else {
                    if (value < 0.01 || value > 9999) {
                        ToastUtils.showShort("自定义减免的范围0.01-9999");
                        return;
                    }
                    discountType = "customReduction";
                    tag = getString(R.string.str_receipt_activity_discount_reduce) + currencySymbol + content;
                    // A reduction is fixed: ratio 0 and discountAmount equal to the entered value,
                    // e.g. 20 off any total.
                    discountRatio = 0;
                    discountAmount = value;
                }
                rlDiscountDetail.setVisibility(View.VISIBLE);
                tvDiscount.setText(tag);
                discountApplied = true;
                updateAmountDisplay();
                KeyBoardUtil.getInstance(mContext).hide(editText);
                inputDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.getInstance(mContext).hide(editText);
                inputDialog.dismiss();
            }
        });
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.show();
    }

    /**
     * 请求权限，之后进行扫描
     */
    private void requestPermissionAndScan(String... permission) {
        // Opens the scan screen with scanType only after the camera permission is granted; denials
        // are handed to PermissionHelper with the flag for permanent denial.
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedList, boolean all) {
                goActivity(ScanDiscountActivity.class, new NameValue("type", scanType));
            }

            @Override
            public void onDenied(List deniedList, boolean never) {
                PermissionHelper.dispatchPermissionResult(this, deniedList, never);
            }
        }, permission);
    }

    /**
     * 显示优惠列表
     */
    private void showDiscountList() {
        // Made visible before animating so its height can grow from 0 to the parent's height.
        llDiscount.setVisibility(View.VISIBLE);
        //从0展开到父布局的高度
        ValueAnimator animator = AnimatorUtil.createDropAnim(llDiscount, 0, ((View) llDiscount.getParent()).getHeight());
        animator.start();
    }


    /**
     * 隐藏优惠券列表
     */
    private void hideDiscountList() {
        // Animates from the current height to 0 and only sets GONE when the animation ends, so the
        // collapse stays visible.
        int originHeight = llDiscount.getHeight();
        ValueAnimator animator = AnimatorUtil.createDropAnim(llDiscount, originHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                llDiscount.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 表达式中添加数字或小数点
     */
    private void appendKey(String key) {
        // Appends a digit, "00" or "." to the last term while keeping each term a valid amount
        // with at most two decimals, then recalculates.
        String exp = expression.toString();
        lastKey = key;
        String[] factors = exp.split("\\+");
        String lastFactor = factors[factors.length - 1];
        //当最后一个因数中已经存在小数点且至少有2位小数时，不可再添加
        if (!exp.endsWith("+") && lastFactor.contains(".") && !exp.endsWith(".")) {
            String[] split = lastFactor.split("\\.");
            if (split[split.length - 1].length() + key.length() > 2) {
                return;
            }
        }
        //当因数只有0或00时，需要处理
        if ("0".equals(lastKey) || "00".equals(lastKey)) {
            if (TextUtils.isEmpty(exp) || exp.substring(exp.length() - 1).equals("+") || "0".equals(exp) || "00".equals(exp)) {
                return;
            }
            expression.append(lastKey);
            calculate();
            return;
        }
        if (".".equals(lastKey)) {
            if (!TextUtils.isEmpty(exp) && exp.substring(exp.length() - 1).equals(".")) {
                return;
            }
            // A dot starting a term becomes "0.", e.g. "5+" then "." gives "5+0.".
            if (TextUtils.isEmpty(exp)||exp.endsWith("+")) {
                expression.append("0.");
                calculate();
                return;
            }
            // A second dot in the same term is ignored.
            if (lastFactor.contains(".")) {
                return;
            }
            expression.append(lastKey);
            calculate();
            return;
        }
        expression.append(lastKey);
        calculate();
    }


    /**
     * 计算等式得出结果
     */
    private void calculate() {
        // Sums the terms of the expression; an empty expression resets everything instead.
        String exp = expression.toString();
        if (exp.length() == 0) {
            resetInput();
            return;
        }
        double result = 0;
        if (exp.contains("+")) {
            // Java's split drops trailing empty strings, so "12+" gives only "12" and sums to 12;
            // a term like "0." parses as 0.
            String[] factors = exp.split("\\+");
            double sum = 0;
            for (int i = 0; i < factors.length; i++) {
                sum += Double.valueOf(factors[i]);
            }
            result = sum;
        } else {
            result = Double.valueOf(exp);
        }
        // Over 99999 the last keypress is removed and the previous total and display stay as they
        // were.
        if (result > maxAmount) {
            ToastUtils.showShort(R.string.str_receipt_activity_max_money);
            expression.setLength(expression.length() - lastKey.length());
            return;
        }
        totalAmount = result;
        tvEquation.setText(exp);
        // Updates the result text, then recomputes the payable amount under the current discount.
        tvResult.setText(String.format("%.2f", totalAmount));
        updateAmountDisplay();
    }

    /**
     * 表达式中添加加号
     */
    private void appendPlus() {
        // "+" is ignored on an empty expression and when the expression already ends with "+".
        if (expression.length() == 0) {
            return;
        }
        String exp = expression.toString();
        String[] factors = exp.split("\\+");
        // Stops adding terms once there are more than 30.
        if (factors.length > 30) {
            ToastUtils.showShort(R.string.str_receipt_activity_add_num);
            return;
        }
        String s1 = expression.charAt(expression.length() - 1) + "";

        if (!s1.equals("+")) {
            expression.append("+");
            calculate();
        }
    }

    /**
     * 表达式中删除最后输入的能够删除的内容
     */
    private void deleteLastKey() {
        // Removes one character, so "00" takes two presses; emptying the expression resets the
        // amounts through calculate.
        if (expression.length() == 0) {
            return;
        }
        expression.deleteCharAt(expression.length() - 1);
        calculate();
    }


    /**
     * 获取可用的支付类型，有会员时传会员账号，否则传空
     */
    private void loadPayTypes() {
        // Sends the member code, or an empty string without a member; a non-empty map from the
        // server is used, an empty map or an error falls back to two defaults, and any other
        // result shows nothing.
        OkGo.<ResponseRoot>get("https://shopapi.example/api/payment/support-pay-type-list")
                .params("memCode", selectedMember == null ? "" : selectedMember.getMemCode())
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        Object resultObj = response.body() == null ? null : response.body().resultObj;
                        if (response.body() != null && resultObj != null && resultObj instanceof LinkedTreeMap) {
                            LinkedTreeMap enablePayTypeMap = (LinkedTreeMap) resultObj;
                            if (enablePayTypeMap.size() > 0) {
                                hasServerPayTypes = true;
                                //获取的是可用的支付类型
                                buildPayTypes(enablePayTypeMap);
                            } else {
                                loadDefaultPayTypes();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        loadDefaultPayTypes();
                    }
                });
    }

    private void loadDefaultPayTypes() {
        // Marks the types as local defaults, so choosing one leads to the channel or trade-setting
        // prompts rather than an order.
        hasServerPayTypes = false;
        LinkedTreeMap<String, Object> defaultPayTypes = new LinkedTreeMap<>();
        defaultPayTypes.put("weixin", "微信");
        defaultPayTypes.put("alipay", "支付宝");
        buildPayTypes(defaultPayTypes);
    }

    /**
     * Turns a code-to-label map into popup entries in the map's insertion order, then opens the
     * popup.
     */
    private void buildPayTypes(LinkedTreeMap<String, Object> typeMap) {
        //构造交易类型对象
        payTypes = new ArrayList<>();
        bookPayTypes = new ArrayList<>();
        for (Map.Entry<String, Object> entry : typeMap.entrySet()) {
            // Entries with an empty code, a null label or a non-string label are skipped.
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            int icon = R.drawable.ic_receive_cash;
            // Unrecognized codes get the same icon as "weixin", since that case shares the default
            // branch.
            switch (entry.getKey()) {
                case "weixin":
                default:
                    icon = R.drawable.ic_receive_wechat;
                    break;
                case "alipay":
                    icon = R.drawable.ic_receive_alipay;
                    break;
                case "unionPayQC":
                    icon = R.drawable.ic_receive_unionpay;
                    break;
                case "storePay":
                    icon = R.drawable.ic_receive_vip;
                    break;
                case "posPay":
                    icon = R.drawable.ic_receive_pos;
                    break;
                case "bycard":
                    icon = R.drawable.ic_receive_pay;
                    break;
                case "payOnDelivery":
                    icon = R.drawable.ic_receive_goods;
                    break;
                case "cash":
                    icon = R.drawable.ic_receive_cash;
                    break;
            }
            if (entry.getValue() == null) {
                continue;
            }
            if (entry.getValue() instanceof String) {
                payTypes.add(new TradeInfo(entry.getKey(), entry.getValue().toString(), icon));
            }
        }
        //记账类型：现金记账、刷卡记账
        bookPayTypes.add(new TradeInfo("cash", "现金记账", R.drawable.ic_receive_cash));
        bookPayTypes.add(new TradeInfo("bycard", "刷卡记账", R.drawable.ic_receive_pay));

        showPayTypePopup();
    }

    /**
     * 显示交易类型弹窗
     */
    private void showPayTypePopup() {
        // With no pay types the popup is not shown at all, so the bookkeeping options are
        // unreachable too.
        if (payTypes == null || payTypes.size() <= 0) {
            ToastUtils.showShort(R.string.str_receipt_activity_pay_type_empty);
            return;
        }
        //交易类型
        View payTypeView = LayoutInflater.from(this).inflate(R.layout.receive_layout_pay_type, null);
        TextView tvAmount = payTypeView.findViewById(R.id.tv_amount);
        // Shows the discounted amount when a discount is active, else the plain total.
        tvAmount.setText("¥" + String.format("%.2f", discountApplied ? payAmount : totalAmount));
        RecyclerView gridView = payTypeView.findViewById(R.id.grid_view);
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerView gridView1 = payTypeView.findViewById(R.id.grid_view1);
        gridView1.setLayoutManager(new GridLayoutManager(this, 4));
        final ReveiveTypeAdapter adapter = new ReveiveTypeAdapter(R.layout.receive_layout_pay_type_item, payTypes);
        ReveiveTypeAdapter bookAdapter = new ReveiveTypeAdapter(R.layout.receive_layout_pay_type_item, bookPayTypes);
        gridView.setAdapter(adapter);
        gridView1.setAdapter(bookAdapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Payments need a positive payAmount; a discount that reduces it to 0 blocks every
                // pay type here.
                if (payAmount <= 0) {//支付金额为0元时，报错。
                    ToastUtils.showShort(R.string.str_receipt_activity_min_money);
                    return;
                }
                if (payTypePopup != null && payTypePopup.isShowing()) {
                    payTypePopup.dismiss();
                }
                //获取点了哪个
                payType = payTypes.get(i).getCode();
                // With server types, an order number is generated first when none is cached, and
                // generateOrderCode then routes by payType; with a cached number the payment is
                // routed directly.
                if (hasServerPayTypes) {
                    if (TextUtils.isEmpty(goodsOrderNo)) {
                        //还没有商品订单号时，先生成订单
                        generateOrderCode();
                    } else if ("cash".equals(payType) || "bycard".equals(payType)) {
                        receiveCashCard();
                    } else if ("storePay".equals(payType)) {
                        //会员卡支付
                        goActivity(StorePayActivity.class,
                                new NameValue("payPrice", "" + payAmount),
                                new NameValue("payType", "" + payType),
                                new NameValue("memCode", "" + (selectedMember == null ? "" : selectedMember.getMemCode())),
                                new NameValue("orderNumber", TextUtils.isEmpty(orderNumber) ? "" : orderNumber),
                                new NameValue("goodsOrderNo", "" + goodsOrderNo));
                    } else {
                        //跳转收款界面
                        goToReceipt(payType, goodsOrderNo, "" + payAmount);
                    }
                } else if (ShopManager.getInstance().getChannelStatus() != 1) {
                    ChannelOpenPopup.showOpenPopup(mActivity, mRoot);
                } else {
                    tradeSettingDialog = new SimpleAlertDialog.Builder(ReceiveActivity.this).setMessage("请在交易设置中选择使用的通道").setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goActivity(TradeSettingOfflineActivity.class);
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Bookkeeping checks totalAmount rather than payAmount, so it is allowed on a
                // positive total even when the discount reduces the payable amount to 0.
                if (totalAmount <= 0) {//记账金额为0元时，报错。
                    ToastUtils.showShort(R.string.str_receipt_activity_min_book_money);
                    return;
                }
                if (payTypePopup != null && payTypePopup.isShowing()) {
                    payTypePopup.dismiss();
                }
                //获取点了哪个
                payType = bookPayTypes.get(position).getCode();
                // Same order-then-route sequence as payments, without the stored-value branch.
                if (TextUtils.isEmpty(goodsOrderNo)) {
                    generateOrderCode();
                } else if ("cash".equals(payType) || "bycard".equals(payType)) {
                    receiveCashCard();
                } else {
                    goToReceipt(payType, goodsOrderNo, "" + payAmount);
                }

            }
        });
        // Focusable and touchable outside so a tap outside or back closes it; the background
        // drawable is what lets those outside touches dismiss it.
        payTypePopup = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payTypePopup.setAnimationStyle(R.style.PopAnimStyleBottom);
        payTypePopup.setOutsideTouchable(true);
        payTypePopup.setBackgroundDrawable(new BitmapDrawable());
        payTypePopup.setContentView(payTypeView);
        payTypePopup.setFocusable(true);
        payTypePopup.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        // 设置背景颜色，这里设置透明度变化
        backgroundAlpha(0.3f);
        // 当popupwindow消失时，恢复其为原来的颜色
        payTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });


    }

    private void generateOrderCode() {
        // Creates the goods order with the discount type, original total and payable amount, plus
        // the one parameter that identifies the chosen discount.
        PostRequest request = OkGo.<ResponseRoot>post("https://shopapi.example/api/order/gene-goods-order-code")
                .params("discountType", discountType)
                .params("originalPrice", totalAmount)
                .params("payPrice", payAmount);
        if ("voucher".equals(discountType) && selectedTicket != null) {
            request.params("ticketNumber", selectedTicket.getTicketOrderNo());
        } else if ("memDiscountCard".equals(discountType) && selectedDiscountCard != null) {
            request.params("packRightCode", selectedDiscountCard.getPackRightCode());
        } else if ("customReduction".equals(discountType)) {
            request.params("discountFee", discountAmount);
        } else if ("customDiscount".equals(discountType)) {
            // Sends the kept fraction, e.g. ratio 0.15 becomes "0.85"; Locale.US keeps a dot as
            // the decimal separator.
            request.params("discountRate", String.format(Locale.US, "%.2f", 1 - discountRatio));
        }
        if (selectedMember != null) {
            request.params("memCode", selectedMember.getMemCode());
        }
        request.execute(new DialogCallback<ResponseRoot>(this) {
            @Override
            public void onSuccess(Response<ResponseRoot> response) {
                if (response.body() == null || response.body().resultObj == null) {
                    return;
                }
                if (!(response.body().resultObj instanceof LinkedTreeMap)) {
                    return;
                }
                LinkedTreeMap<String, Object> resultObj = (LinkedTreeMap<String, Object>) response.body().resultObj;
                // Both numbers are stored before routing, since bookkeeping and stored-value
                // payment read them from the fields.
                if (resultObj.containsKey("goodsOrderNo") && resultObj.containsKey("orderNumber")) {
                    goodsOrderNo = (String) resultObj.get("goodsOrderNo");
                    orderNumber = (String) resultObj.get("orderNumber");
                    if ("cash".equals(payType) || "bycard".equals(payType)) {
                        receiveCashCard();
                    }
                    else if ("storePay".equals(payType)) {
                        goActivity(StorePayActivity.class,
                                new NameValue("payPrice", "" + payAmount),
                                new NameValue("payType", "" + payType),
                                new NameValue("memCode", "" + (selectedMember == null ? "" : selectedMember.getMemCode())),
                                new NameValue("orderNumber", TextUtils.isEmpty(orderNumber) ? "" : orderNumber),
                                new NameValue("goodsOrderNo", "" + goodsOrderNo));
                    } else {
                        goToReceipt(payType, goodsOrderNo, "" + payAmount);
                    }
                } else {
                    ToastUtils.showShort("商品订单获取失败");
                }
            }
        });

    }

    /**
     * 发起收款流程
     */
    private void goToReceipt(String types, String orderNo, String money) {
        // Shows the guide screen until the shop's guide-shown flag is set, otherwise goes straight
        // to scanning; both get the same three extras.
        if (ShopManager.getInstance().isReceiptGuideShown()) {
            goActivity(ReceiptScanActivity.class,
                    new NameValue("payType", types),
                    new NameValue("goodsOrderNo", orderNo),
                    new NameValue("money", "" + money));
        } else {
            goActivity(ReceiptGuideActivity.class,
                    new NameValue("payType", types),
                    new NameValue("goodsOrderNo", orderNo),
                    new NameValue("money", "" + money));
        }
    }

    /**
     * 现金、刷卡记账
     */
    private void receiveCashCard() {
        // Records a cash or card payment against the current order, with payAmount as the amount
        // and the logged-in cashier's id and real name.
        OkGo.<ResponseRoot>post("https://shopapi.example/api/payment/receive-cash-card")
                .params("payType", payType)
                .params("tradeType", "appGather")
                .params("cashierAccountId", AccountManager.getInstance().getAccountId())
                .params("cashierAccountRealName", AccountManager.getInstance().getRealName())
                .params("goodsOrderNo", goodsOrderNo)
                .params("amount", payAmount)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            goToSuccess(response.body().resultObj);
                        }
                    }
                });
    }

    /**
     * 刷卡、现金记账成功界面
     */
    private void goToSuccess(Object result) {
        // Opens the success screen only when the result is a map holding all five fields;
        // exceptions from the casts and conversions are caught and printed.
        try {
            if (result == null || !(result instanceof LinkedTreeMap)) {
                return;
            }
            LinkedTreeMap<String, Object> resultObj = (LinkedTreeMap) result;
            if (!resultObj.containsKey("payType") || !resultObj.containsKey("tradeAmount")
                    || !resultObj.containsKey("orderNumber") || !resultObj.containsKey("cashierAlias")
                    || !resultObj.containsKey("cashierRealName")) {
                return;
            }
            goActivity(ReceiptSuccessActivity.class,
                    new NameValue("payType", resultObj.get("payType").toString()),
                    new NameValue("tradeAmount", (double) resultObj.get("tradeAmount")),
                    new NameValue("orderNumber", resultObj.get("orderNumber").toString()),
                    new NameValue("cashierAlias", resultObj.get("cashierAlias").toString()),
                    new NameValue("cashierRealName", resultObj.get("cashierRealName").toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付金额小于0或大于99999时报错提示
    private boolean checkAmount() {
        // A voucher whose use limit exceeds the total blocks confirmation; this branch reads
        // selectedTicket, which the voucher paths set together with the "voucher" type.
        if (discountApplied && "voucher".equals(discountType)) {
            if (Double.valueOf(selectedTicket.getUseLimit()) > totalAmount) {
                ToastUtils.showShort(R.string.str_receipt_activity_discount_tip);
                return false;
            }
        }
        // Recomputes the discounted amount from the fields rather than reading payAmount, so it is
        // not clamped at 0: a 50 total with an 80 reduction gives -30 and is rejected.
        double finalAmount = totalAmount;
        if (discountApplied) {
            double discount = 0;
            if (discountRatio != 0) {
                discount = totalAmount * discountRatio;
            } else {
                discount = discountAmount;
            }
            finalAmount = totalAmount - discount;
        }
        finalAmount = RegexUtils.toFormatNum(finalAmount, 2);
        if (finalAmount < 0) {
            ToastUtils.showShort(R.string.str_receipt_activity_min_money);
            return false;
        } else if (finalAmount > 99999) {
            ToastUtils.showShort(R.string.str_receipt_activity_max_money);
            return false;
        }
        return true;
    }


    private void resetInput() {
        // Clears amounts and the expression only; discount and member selections are left for the
        // next entry.
        tvResult.setText("0.00");
        tvEquation.setText("0.00");
        tvMoney.setText(currencySymbol+"0.00");
        totalAmount = 0;
        payAmount = 0;
        tvMoneyOriginal.setVisibility(View.INVISIBLE);
        tvMoney.setText(currencySymbol + String.format("%.2f", totalAmount));
        expression.setLength(0);
    }

    /**
     * 更新金额显示(应收金额/实收金额)
     */
    private void updateAmountDisplay() {
        // Rate discounts are rescaled from the current total on every call, so changing the amount
        // keeps, say, 15% off, while fixed discounts keep their amount.
        if (discountApplied) {
            //按折扣比例计算折扣部分的金额
            if (discountRatio != 0) {
                discountAmount = totalAmount * discountRatio;
            }
            payAmount = RegexUtils.toFormatNum(totalAmount - discountAmount, 2);
            discountAmount=RegexUtils.toFormatNum(discountAmount, 2);
            // The payable amount never drops below 0 here, e.g. a 30 reduction on a 20 total shows
            // 0.00.
            if (payAmount < 0) {
                payAmount = 0;
            }
            // Below the voucher's use limit the full total is shown with no struck-through price;
            // checkAmount then refuses to continue.
            if ("voucher".equals(discountType) && Double.valueOf(selectedTicket.getUseLimit()) > totalAmount) {
                //未达到优惠券使用门槛，不抵扣
                tvMoneyOriginal.setVisibility(View.GONE);
                tvMoneyOriginal.setText(currencySymbol + String.format("%.2f", totalAmount));
                tvMoney.setText(currencySymbol + String.format("%.2f", totalAmount));
            } else {
                tvMoneyOriginal.setVisibility(View.VISIBLE);
                tvMoneyOriginal.setText(currencySymbol + String.format("%.2f", totalAmount));
                tvMoney.setText(currencySymbol + String.format("%.2f", payAmount));
            }
        } else {
            payAmount = totalAmount;
            tvMoney.setText(currencySymbol + String.format("%.2f", totalAmount));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the subscribers can receive sticky member selections
        // and scan results once the screen exists.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {//防止窗口泄漏
        // Dismisses any dialog still showing before the window goes away, then unregisters from
        // EventBus after the base cleanup.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        if (tradeSettingDialog != null && tradeSettingDialog.isShowing()) {
            tradeSettingDialog.dismiss();
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
