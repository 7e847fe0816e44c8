/*
 * Runs the order confirmation step for a cart. It takes the goods and any earlier discount from a
 * sticky OrderDiscountHolder, merges duplicate entries, prices them, and lets the cashier attach a
 * member, a voucher or discount card (picked or scanned), or a custom rate or reduction. The
 * discount paths share the fields discountType, discountRate, discountPrice, memberTicket,
 * discountCard and member, and recompute through calculateDiscount, updateVoucherGap and
 * updateTotalPrice in that order. Confirming fetches pay types, shows a pay popup, creates a
 * server order when orderInfo is null, and routes to bookkeeping, stored-pay or receipt screens.
 * Leaving posts the discount state back as a sticky DeliveryDiscountBean.
 */
package com.velriro.lxq.manager.cash.module.main.openbill;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.velriro.lxq.manager.cash.module.main.openbill.adapter.GoodsAdapter;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.DeliveryDiscountBean;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.OrderDiscountHolder;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptGuideActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptScanActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptSuccessActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ScanDiscountActivity;
import com.velriro.lxq.manager.cash.module.main.receive.StorePayActivity;
import com.velriro.lxq.manager.cash.module.main.receive.adapter.DiscountAdapter;
import com.velriro.lxq.manager.cash.module.main.receive.adapter.ReveiveTypeAdapter;
import com.velriro.lxq.manager.cash.module.main.receive.bean.CodeMessage;
import com.velriro.lxq.manager.cash.module.main.receive.bean.CouponBean;
import com.velriro.lxq.manager.cash.module.main.receive.bean.DiscountCardBean;
import com.velriro.lxq.manager.cash.module.main.receive.bean.LabelCount;
import com.velriro.lxq.manager.cash.module.main.receive.bean.OrderInfoBean;
import com.velriro.lxq.manager.cash.module.main.receive.bean.TradeInfo;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.ChannelOpenPopup;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.TradeSettingOfflineActivity;
import com.velriro.lxq.manager.cash.util.AnimatorUtil;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/*
    确认开单页面
 */
public class GoodPaymentActivity extends BaseActivity {
    /**
     * Log tag; the discount-card scan callback passes it to LogUtils.e when applying the response
     * throws.
     */
    private final String tag = GoodPaymentActivity.class.getSimpleName();

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_good)
    RecyclerView mLvGood;
    @BindView(R.id.tv_good_price)
    TextView mTvGoodPrice;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    /**
     * Original goods total drawn with strike-through; updateTotalPrice shows it only while a
     * discount is applied and discountPrice is above zero, and otherwise makes it INVISIBLE so it
     * keeps its space in the layout.
     */
    @BindView(R.id.tv_total_old)
    TextView mTvTotalOld;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.ll_add_member)
    View mLlAddMember;
    @BindView(R.id.tv_add_member)
    TextView mTvAddMember;
    @BindView(R.id.ll_discount)
    LinearLayout mLlDiscount;
    @BindView(R.id.tv_discount_title)
    TextView mTvDiscountTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    /**
     * Row showing the active discount label in mTvDiscount with its close button; it is made
     * visible together with vDiscount whenever a discount is applied and hidden again by either
     * close button.
     */
    @BindView(R.id.rl_discount_detail)
    RelativeLayout mRlDiscountDetail;
    @BindView(R.id.tv_timed_specials)
    TextView mTvTimedSpecials;
    /**
     * Collapsible panel holding the discount option list; showDiscountList and hideDiscountList
     * animate its height and switch its visibility.
     */
    @BindView(R.id.ll_discount_list)
    LinearLayout mLlDiscountList;
    @BindView(R.id.lv_discount)
    RecyclerView mLvDiscount;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_discount_price_mark)
    TextView mTvDiscountPriceMark;
    @BindView(R.id.tv_discount_price)
    TextView mTvDiscountPrice;
    @BindView(R.id.iv_close_discount)
    ImageView mIvCloseDiscount;
    /**
     * Voucher shortfall tip; updateVoucherGap shows it only while the chosen voucher's use limit
     * is above the eligible total.
     */
    @BindView(R.id.tv_discount_gap)
    TextView mTvDiscountGap;
    @BindView(R.id.view_discount)
    View vDiscount;

    /**
     * Cart after mergeGoodsList: one entry per distinct product and spec (or per noCodeId for type
     * 2 items), with stockSelectNum as the quantity. It stays null until the sticky
     * OrderDiscountHolder arrives.
     */
    private List<GoodsListBean.CgoodsInfoListBean> goods;
    private GoodsAdapter goodsAdapter;

    /**
     * True while the discount option panel is open; the arrow and label clicks flip it, and the
     * backdrop click and picking an option force it to false.
     */
    private boolean discountListExpanded;
    /**
     * Set in initView and used as the prefix of the struck original total, the discount amount
     * mark and custom reduction labels.
     */
    private String currencySymbol;
    /**
     * Amount taken off goodsTotal. calculateDiscount derives it for card, voucher and custom-rate
     * discounts, a custom reduction assigns it straight from the input, and both close buttons
     * reset it to 0.
     */
    private double discountPrice;
    /**
     * Its meaning depends on discountType: for memDiscountCard it is the fraction taken off (1
     * minus the card rate, so card 0.8 gives 0.2), and for customDiscount it is the fraction paid
     * (input 8.5 gives 0.85). createOrder sends it only for customDiscount.
     */
    private double discountRate;
    /**
     * Whether a discount is in effect; it drives the struck total, the voucher check in
     * isPayValid, and it is handed back to the previous page.
     */
    private boolean discountApplied;
    /**
     * goodsTotal is the full cart price including special prices; payPrice is goodsTotal minus
     * discountPrice, clamped so it never drops below 0.
     */
    private double goodsTotal, payPrice;
    /**
     * Code of the pay type the cashier last tapped; createOrder's callback reads it to decide
     * which screen comes next.
     */
    private String payType;

    /**
     * Pay types from the server, or the two defaults, shown in the upper grid of the pay popup.
     */
    private List<TradeInfo> onlinePayTypes;
    /**
     * Fixed cash and card bookkeeping entries, rebuilt on every buildPayTypes call.
     */
    private ArrayList<TradeInfo> basicPayTypes;
    private PopupWindow payTypePopup;
    /**
     * True only when the server returned a non-empty pay type map. When false, the upper grid
     * holds the defaults, and tapping one leads to channel setup prompts instead of an order.
     */
    private boolean payTypesLoaded;
    /**
     * Channel-selection prompt, kept in a field so onDestroy can dismiss it.
     */
    private SimpleAlertDialog alertDialog;
    //订单详细信息
    private OrderInfoBean orderInfo;
    //前一页面的优惠信息
    private DeliveryDiscountBean deliveryDiscount;
    //当前优惠信息
    private String discountType = "noChoose";
    /**
     * Voucher in use; the voucher branches of calculateDiscount, updateVoucherGap and isPayValid
     * read its use limit and par value, so it must be set whenever discountType is voucher.
     */
    private MemberDiscountBean.MemberTicketVO memberTicket;
    /**
     * Discount card in use; it is set together with memDiscountCard and cleared when a voucher
     * replaces it.
     */
    private MemberDiscountBean.DiscountCard discountCard;
    /**
     * Attached member; its memCode goes to the pay type lookup and to order creation. It survives
     * the discount close button but not the member close button.
     */
    private MemberListBean.MemberList member;
    /**
     * Which scan the camera permission callback starts, scanPayType or scanMemberPayType; it is
     * passed on as the type extra.
     */
    private int scanType;
    /**
     * Custom rate or reduction input dialog, kept so its own buttons and onDestroy can dismiss it.
     */
    private AlertDialog inputDialog;
    //扫描代金券
    private final int scanPayType = 1;
    //扫描会员
    private final int scanMemberPayType = 2;
    /**
     * The option list carries these and the two scan constants as LabelCount counts. The custom
     * types open the input dialog and addMemberType opens member management.
     */
    private final int customDiscountType = 3;
    private final int customReduceType = 4;
    private final int addMemberType = 5;

    /**
     * Registers with EventBus before initView. A sticky OrderDiscountHolder that was already
     * posted is delivered during register, before goodsAdapter exists, so that first initData pass
     * skips the list and goods pricing; the initData call below then fills the adapter, prices the
     * goods and reapplies the restored discount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Removes the sticky copy first so a later registration does not receive it again, then stores
     * the merged cart and the previous page's discount and reruns initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getGoodInfo(OrderDiscountHolder info) {
        EventBus.getDefault().removeStickyEvent(OrderDiscountHolder.class);
        goods = mergeGoodsList(info.getGoodsInfoList());
        deliveryDiscount = info.getDiscountBean();
        initData();
    }

    /**
     * Adds goods to the list and recomputes goodsTotal only when both the adapter and goods exist.
     * It then refreshes totals and reapplies deliveryDiscount, which does nothing while that is
     * null.
     */
    @Override
    public void initData() {
        if (goodsAdapter != null && goods != null) {
            updateGoodsPrice();
            goodsAdapter.addData(goods);
        }
        //第一次进来需要设置总价
        updateTotalPrice();
        applyDeliveryDiscount(deliveryDiscount);
    }

    /**
     * Sums stockSelectNum over goods, so quantities 2 and 3 give 5; goods must be non-null.
     */
    private int getSelectedCount() {
        int count = 0;
        int size = goods.size();
        for (int i = 0; i < size; i++) {
            count += goods.get(i).getStockSelectNum();
        }
        return count;
    }

    /**
     * Builds a new list in which repeated items collapse into one entry. Items other than type 2
     * match on type, id and selectSpec, and type 2 items match on noCodeId. A match adds exactly 1
     * to the existing entry's stockSelectNum whatever the incoming item's own count, so each
     * incoming element counts as one unit. For example, [A, A, B] with counts of 1 gives [A×2,
     * B×1], while A with a different selectSpec stays a separate entry.
     */
    private List<GoodsListBean.CgoodsInfoListBean> mergeGoodsList(List<GoodsListBean.CgoodsInfoListBean> originGoods) {
        List<GoodsListBean.CgoodsInfoListBean> newGoodList = new ArrayList<>();
        int goodSize = originGoods.size();
        for (int i = 0; i < goodSize; i++) {
            GoodsListBean.CgoodsInfoListBean addItem = originGoods.get(i).clone();
            boolean canAddNew = true;
            int targetSize = newGoodList.size();
            for (int j = 0; j < targetSize; j++) {
                GoodsListBean.CgoodsInfoListBean targetItem = newGoodList.get(j);
                if (addItem.getType() != 2 && addItem.getType() == targetItem.getType() &&
                        addItem.getId() == targetItem.getId() && addItem.getSelectSpec() == targetItem.getSelectSpec()) {
                    targetItem.setStockSelectNum(targetItem.getStockSelectNum() + 1);
                    canAddNew = false;
                    break;
                } else if (addItem.getType() == 2 && addItem.getType() == targetItem.getType() &&
                        addItem.getNoCodeId() == targetItem.getNoCodeId()) {
                    targetItem.setStockSelectNum(targetItem.getStockSelectNum() + 1);
                    canAddNew = false;
                    break;
                }
            }
            // Only unmatched items are appended, so entries keep the order in which they were
            // first seen.
            if (canAddNew) {
                newGoodList.add(addItem);
            }
        }
        return newGoodList;
    }

    /**
     * Recomputes goodsTotal as the sum of unit price times quantity. For items with a spec list,
     * the unit price comes from the spec at selectSpec: its special price when the item is flagged
     * with an activity price, otherwise its sale price. Items without specs always use their own
     * sale price. For example, 2 × 12.50 plus 1 × 8 gives 33.00. It then refreshes the
     * timed-special tag and the count and price line.
     */
    private void updateGoodsPrice() {
        goodsTotal = 0;
        int size = goods.size();
        for (int i = 0; i < size; i++) {
            GoodsListBean.CgoodsInfoListBean goodInfo = goods.get(i);
            //用selectSpec记录的下标取目标price
            double selectPrice;
            if (goodInfo.getSpecList() != null && goodInfo.getSpecList().size() > 0) {
                if (goodInfo.isHadActivityPrice()) {
                    // parseDouble throws on a null or non-numeric price string, and get throws
                    // when selectSpec lies outside the spec list; nothing here catches either.
                    selectPrice = Double.parseDouble((goodInfo.getSpecList().get(goodInfo.getSelectSpec())).getSpecialPrice());
                } else {
                    selectPrice = Double.parseDouble((goodInfo.getSpecList().get(goodInfo.getSelectSpec())).getSalePrice());
                }
            } else {
                selectPrice = Double.parseDouble(goodInfo.getSalePrice());
            }
            goodsTotal += selectPrice * goodInfo.getStockSelectNum();
        }
        // Passed through RegexUtils.toFormatNum with 2 places before the discount math and display
        // read it.
        goodsTotal = RegexUtils.toFormatNum(goodsTotal, 2);

        int allSelectCount = getSelectedCount();
        updateTimedSpecials();

        // The item count and the two-decimal total fill the string resource, so 5 items costing 33
        // pass 5 and "33.00".
        String text = getString(R.string.str_shopping_cart_good_price, allSelectCount, String.format("%.2f", goodsTotal));
        //获取到计字符的下标
        int markIndex = text.indexOf("计") + 1;
        int endIndex = text.length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.theme));
        ForegroundColorSpan splitSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_explain));
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(splitSpan, 0, markIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span, markIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvGoodPrice.setText(spannable);
    }

    /**
     * Shows the timed-specials tag when any item has an activity price. It is hidden when none do
     * (the else branch fires at the last index), for an empty or null cart, and for a
     * customReduction discount whatever the goods are.
     */
    private void updateTimedSpecials() {
        if (goods != null && goods.size() > 0) {
            int size = goods.size();
            for (int i = 0; i < size; i++) {
                if (goods.get(i).isHadActivityPrice()) {
                    mTvTimedSpecials.setVisibility(View.VISIBLE);
                    break;
                } else {
                    if (i == size - 1) {
                        mTvTimedSpecials.setVisibility(View.GONE);
                    }
                }
            }
            if ("customReduction".equals(discountType)) {
                mTvTimedSpecials.setVisibility(View.GONE);
            }
        } else {
            mTvTimedSpecials.setVisibility(View.GONE);
        }
    }

    /**
     * Derives discountPrice from discountType using sumNormalPrice, the total of the items without
     * special prices. For memDiscountCard it is total × discountRate, so 100 × 0.2 = 20. For
     * customDiscount it is total − total × discountRate, so input 8.5 takes 15 off 100.
     * customReduction and noChoose leave discountPrice untouched, so callers set it themselves.
     */
    private void calculateDiscount() {
        if ("memDiscountCard".equals(discountType)) {
            double total = sumNormalPrice(goods);
            discountPrice = total * discountRate;
        } else if ("voucher".equals(discountType)) {
            double total = sumNormalPrice(goods);
            double ticketFee = memberTicket.getParValue();
            try {
                if (Double.valueOf(memberTicket.getUseLimit()) > total) {
                    discountPrice = 0;
                } else {
                    if (total > ticketFee) {
                        discountPrice = ticketFee;
                    } else {
                        discountPrice = total;
                    }
                }
            } catch (Exception e) {
                LogUtils.e("calculateDiscountPrice:", e);
                discountPrice = 0;
            }
        } else if ("customDiscount".equals(discountType)) {
            double total = sumNormalPrice(goods);
            double have = discountRate * total;
            discountPrice = total - have;
        }
    }

    /**
     * When no item has an activity price it returns goodsTotal directly, so updateGoodsPrice must
     * run first. Otherwise it re-sums goods and skips flagged items that have a spec list; flagged
     * items without a spec list still count at their sale price. The loop reads the goods field;
     * items only decides the empty case, which returns 0.
     */
    private double sumNormalPrice(List<GoodsListBean.CgoodsInfoListBean> items) {
        if (items != null && items.size() > 0) {
            if (!hasActivityGoods(items)) {
                return goodsTotal;
            }
            double total = 0;
            int size = goods.size();
            for (int i = 0; i < size; i++) {
                GoodsListBean.CgoodsInfoListBean infoBean = goods.get(i);

                //用selectSpec记录的下标取目标price
                double selectPrice;
                if (infoBean.getSpecList() != null && infoBean.getSpecList().size() > 0) {
                    if (infoBean.isHadActivityPrice()) {
                        //特价不计算优惠金额
                        continue;
                    } else {
                        selectPrice = Double.parseDouble((infoBean.getSpecList().get(infoBean.getSelectSpec())).getSalePrice());
                    }
                } else {
                    selectPrice = Double.parseDouble(infoBean.getSalePrice());
                }

                total += selectPrice * infoBean.getStockSelectNum();
            }
            return total;
        }
        return 0;
    }

    /**
     * True when any entry of goods is flagged with an activity price. items is checked only for
     * null or emptiness, and either gives false.
     */
    private boolean hasActivityGoods(List<GoodsListBean.CgoodsInfoListBean> items) {
        if (items != null && items.size() > 0) {

            int size = goods.size();
            for (int i = 0; i < size; i++) {
                GoodsListBean.CgoodsInfoListBean infoBean = goods.get(i);

                if (infoBean.isHadActivityPrice()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    //检测代金券优惠提示信息
    private void updateVoucherGap() {
        // Only a voucher whose use limit is above sumNormalPrice grays the discount label, shows
        // the shortfall tip and disables the confirm button. Every other path, including no
        // voucher, a limit already met, or any exception, restores the red label and re-enables
        // confirm. It therefore has to run after each discount change, or confirm could stay
        // disabled.
        if ("voucher".equals(discountType) && memberTicket != null) {
            double total = sumNormalPrice(goods);
            try {
                double limit = Double.valueOf(memberTicket.getUseLimit());
                if (limit > total) {
                    mTvDiscount.setBackgroundResource(R.drawable.gray_corners_2);
                    mIvCloseDiscount.setImageResource(R.drawable.ic_receive_discount_close_gray);
                    // With limit 50 and an eligible total of 38, the gap is 12, formatted by
                    // PriceUtils.formatPrice and placed into the tip string.
                    double gap = limit - total;
                    String formatGap = PriceUtils.formatPrice(gap);
                    String hintText = getString(R.string.str_receipt_activity_gap_tip, formatGap);
                    // The colors are anchored on the first 差: explanation color before it, theme
                    // color over the formatted gap starting one character after it, and
                    // explanation color for the rest. An exception from these offsets reaches the
                    // catch below and takes the enabled path.
                    int markIndex = hintText.indexOf("差");
                    int markIndexEnd = markIndex + formatGap.length();

                    ForegroundColorSpan grayBrown = new ForegroundColorSpan(getResources().getColor(R.color.text_explain));
                    ForegroundColorSpan orange = new ForegroundColorSpan(getResources().getColor(R.color.theme));
                    SpannableStringBuilder builder = new SpannableStringBuilder(hintText);
                    //设置字体颜色
                    builder.setSpan(grayBrown, 0, markIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(orange, markIndex + 1, markIndexEnd + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_explain)), markIndexEnd + 1, hintText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTvDiscountGap.setText(builder);
                    mTvDiscountGap.setVisibility(View.VISIBLE);
                    mTvOk.setEnabled(false);
                } else {
                    mTvDiscount.setBackgroundResource(R.drawable.red_corners_2);
                    mIvCloseDiscount.setImageResource(R.drawable.ic_receive_discount_close);
                    mTvDiscountGap.setVisibility(View.GONE);
                    mTvOk.setEnabled(true);
                }
            } catch (Exception e) {
                LogUtils.e("calculateDiscountPrice:", e);
                mTvDiscount.setBackgroundResource(R.drawable.red_corners_2);
                mIvCloseDiscount.setImageResource(R.drawable.ic_receive_discount_close);
                mTvDiscountGap.setVisibility(View.GONE);
                mTvOk.setEnabled(true);
            }
        } else {
            mTvDiscount.setBackgroundResource(R.drawable.red_corners_2);
            mIvCloseDiscount.setImageResource(R.drawable.ic_receive_discount_close);
            mTvDiscountGap.setVisibility(View.GONE);
            mTvOk.setEnabled(true);
        }
    }

    /**
     * Shows discountPrice, then sets payPrice to goodsTotal − discountPrice, normalized to two
     * places and clamped at 0. A total of 120 with 20 off gives 100.00, and a 150 reduction on 120
     * gives 0.00. It does not recompute discountPrice, so calculateDiscount or a direct assignment
     * must come first.
     */
    private void updateTotalPrice() {
        //显示优惠费用
        mTvDiscountPrice.setText("" + RegexUtils.toFormatNum(discountPrice, 2));
        payPrice = RegexUtils.toFormatNum(goodsTotal - discountPrice, 2);
        if (payPrice < 0) {
            payPrice = 0;
        }
        mTvTotal.setText(getString(R.string.symbol_of_rmb, String.format("%.2f", payPrice)));
        mTvTotalOld.setText(currencySymbol + String.format("%.2f", goodsTotal));
        if (discountApplied && discountPrice > 0) {
            mTvTotalOld.setVisibility(View.VISIBLE);
        } else {
            mTvTotalOld.setVisibility(View.INVISIBLE);
        }

        updateTimedSpecials();
    }

    /**
     * Requests the given permissions. onGranted opens the scanner with scanType as its type extra
     * whatever the all flag says, and a denial is handed to
     * PermissionHelper.dispatchPermissionResult with the never flag.
     */
    private void requestScanPermission(String... permissions) {
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                goActivity(ScanDiscountActivity.class, new NameValue("type", scanType));
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionHelper.dispatchPermissionResult(this, permissions, never);
            }
        };
        requestPermission(listener, permissions);
    }

    /**
     * Vertical list backed by GoodsAdapter; initData adds the goods later, not this method.
     */
    private void initGoodsList() {
        goodsAdapter = new GoodsAdapter(R.layout.open_bill_layout_good_payment_list_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvGood.setLayoutManager(layoutManager);
        mLvGood.setAdapter(goodsAdapter);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.open_bill_activity_good_payment_activity;
    }

    /**
     * Sets up the title, the coupon selector label, the strike-through on the old total and the
     * currency mark, and hides mLlDiscount. It then builds the discount option list and the goods
     * list, so goodsAdapter exists only after this runs.
     */
    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_good_payment_title);
        mTvRight.setText(R.string.str_receipt_activity_select_coupon);
        // ColorStateList uses the first matching entry; the negated pressed attribute matches
        // whenever the view is not pressed, so the label is theme-colored normally and black while
        // pressed.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}};
        int[] colors = new int[]{getResources().getColor(R.color.theme), getResources().getColor(R.color.black)};
        ColorStateList csl = new ColorStateList(states, colors);
        mTvRight.setTextColor(csl);
        mIvRight.setImageResource(R.drawable.ic_order_checkbox_down);

        mTvTotalOld.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        currencySymbol = "¥";
        mTvDiscountPriceMark.setText(currencySymbol);
        mLlDiscount.setVisibility(View.GONE);

        initDiscountList();
        initGoodsList();
    }

    @OnClick({R.id.iv_close_discount, R.id.view_empty, R.id.iv_back, R.id.ic_close_add_member,
            R.id.iv_right, R.id.tv_right, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears the member together with every discount field and orderInfo. updateVoucherGap
            // then sees noChoose and re-enables confirm, and updateTotalPrice shows the full
            // price.
            case R.id.ic_close_add_member:
                orderInfo = null;
                discountApplied = false;
                discountType = "noChoose";
                member = null;
                memberTicket = null;
                discountCard = null;
                discountRate = 0;
                discountPrice = 0;
                vDiscount.setVisibility(View.GONE);
                mRlDiscountDetail.setVisibility(View.GONE);
                mLlAddMember.setVisibility(View.GONE);
                updateVoucherGap();
                updateTotalPrice();
                break;
            case R.id.iv_back:
                returnDiscountResult();
                break;
            // Drops only the discount and keeps the attached member. orderInfo is cleared so the
            // next payment creates an order with the new amounts.
            case R.id.iv_close_discount:
                orderInfo = null;
                discountApplied = false;
                discountType = "noChoose";
                memberTicket = null;
                discountCard = null;
                discountRate = 0;
                discountPrice = 0;
                updateVoucherGap();
                updateTotalPrice();
                mRlDiscountDetail.setVisibility(View.GONE);
                vDiscount.setVisibility(View.GONE);
                break;
            case R.id.iv_right:
            case R.id.tv_right:
                // The flag flips first, so the arrow is rotated to match the new state.
                discountListExpanded = !discountListExpanded;
                RotateUtils.rotateArrow(mIvRight, !discountListExpanded);
                if (discountListExpanded) {
                    showDiscountList();
                } else {
                    hideDiscountList();
                }
                break;
            case R.id.view_empty:
                discountListExpanded = false;
                hideDiscountList();
                RotateUtils.rotateArrow(mIvRight, true);
                break;
            // Pay types are loaded only after isPayValid passes; the pay popup opens from the load
            // callback.
            case R.id.tv_ok:
                if (isPayValid()) {
                    loadPayTypes();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The back key, like the back icon, hands the discount state back before finishing.
     */
    @Override
    public void onBackPressed() {
        returnDiscountResult();
    }

    /**
     * Restores the member and discount fields handed over by the previous page; a null discount
     * leaves the state untouched. A voucher's amount is recomputed against the current goods with
     * the same rules as calculateDiscount, while the other types keep the passed discountPrice. It
     * ends by redrawing the label and totals.
     */
    private void applyDeliveryDiscount(DeliveryDiscountBean discount) {
        if (discount == null) {
            return;
        }
        member = discount.getMemberList();
        discountType = discount.getDiscountType();
        discountApplied = discount.isDiscount();
        discountPrice = discount.getDiscountPrice();
        discountRate = discount.getDiscountRate();
        memberTicket = discount.getMemberTicketVO();
        discountCard = discount.getDiscountCard();

        try {
            if (memberTicket != null && "voucher".equals(discountType)) {
                double total = sumNormalPrice(goods);
                double ticketFee = memberTicket.getParValue();
                if (Double.valueOf(memberTicket.getUseLimit()) > total) {
                    discountPrice = 0;
                } else {
                    if (total > ticketFee) {
                        discountPrice = ticketFee;
                    } else {
                        discountPrice = total;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("initDiscountData:", e);
            discountPrice = 0;
        }
        updateDiscountDisplay();
        updateTotalPrice();
    }

    /**
     * Redraws the member name and discount label from the fields without recomputing any amounts.
     * It returns early when mTvDiscount is null, and noChoose or an empty type leaves the detail
     * row as it is.
     */
    private void updateDiscountDisplay() {
        if (mTvDiscount == null) {
            return;
        }
        // The name falls back from real name to nickname to memCode, then three spaces and the
        // phone are appended when a phone is present.
        if (member != null) {
            mLlAddMember.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(member.getRealName())) {
                mTvAddMember.setText(member.getRealName());
            } else if (!TextUtils.isEmpty(member.getNickname())) {
                mTvAddMember.setText(member.getNickname());
            } else {
                mTvAddMember.setText("" + member.getMemCode());
            }

            mTvAddMember.setText((TextUtils.isEmpty(mTvAddMember.getText()) ? "" : mTvAddMember.getText()) + (TextUtils.isEmpty(member.getPhone()) ? "" : "   " + member.getPhone()));
        }

        if (TextUtils.isEmpty(discountType) || "noChoose".equals(discountType)) {
            //无优惠信息
        } else {
            if ("memDiscountCard".equals(discountType)) {
                if (discountCard != null) {
                    NumberFormat df = NumberFormat.getNumberInstance();
                    df.setMaximumFractionDigits(2);
                    // Shows the card rate times 10 with at most two fraction digits, so 0.85 shows
                    // 8.5折.
                    mTvDiscount.setText(df.format(discountCard.getDiscountRate() * 10) + "折");
                    mRlDiscountDetail.setVisibility(View.VISIBLE);
                    vDiscount.setVisibility(View.VISIBLE);
                }
            } else if ("voucher".equals(discountType)) {
                if (memberTicket != null) {
                    updateVoucherGap();
                    mTvDiscount.setText(getString(R.string.str_receipt_activity_discount_full) + PriceUtils.formatPrice(memberTicket.getUseLimit()) + getString(R.string.str_receipt_activity_discount_reduce) + PriceUtils.formatPrice(memberTicket.getParValue()));
                    mRlDiscountDetail.setVisibility(View.VISIBLE);
                    vDiscount.setVisibility(View.VISIBLE);
                }
            } else if ("customDiscount".equals(discountType)) {
                // The rate is concatenated as a double, so a discountRate of 0.85 shows 8.5折.
                String temp = "" + (discountRate * 10);
                mTvDiscount.setText(temp + "折");
                mRlDiscountDetail.setVisibility(View.VISIBLE);
                vDiscount.setVisibility(View.VISIBLE);

            } else if ("customReduction".equals(discountType)) {
                // discountPrice is concatenated as a double, so a reduction of 5 shows 5.0 after
                // the currency mark.
                String temp = getString(R.string.str_good_payment_discount_reduce) + currencySymbol + discountPrice;
                mTvDiscount.setText(temp);
                mRlDiscountDetail.setVisibility(View.VISIBLE);
                vDiscount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Packs the current discount state into a DeliveryDiscountBean and posts it as a sticky event,
     * so a subscriber that registers later still receives it, then finishes.
     */
    private void returnDiscountResult() {
        DeliveryDiscountBean discountItem = new DeliveryDiscountBean(discountType, discountApplied, discountPrice, discountRate, member, memberTicket, discountCard);

        EventBus.getDefault().postSticky(discountItem);
        finish();
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. Only the
     * select_member_discount tag is handled; any other tag does nothing.
     */
    @Subscribe
    public void event(TaggedValue taggedValue) {
        String tag = taggedValue.getName();
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        switch (tag) {

            // Attaches the chosen member, drops any existing order, and applies a voucher or
            // discount card if one came with the selection. A selection without data keeps the
            // previous discount fields.
            case "select_member_discount":
                //清除粘性消息
                EventBus.getDefault().removeStickyEvent(taggedValue);
                Object object = taggedValue.getValue();
                if (object != null && object instanceof SelectMemberBean) {
                    SelectMemberBean selectMemberBean = (SelectMemberBean) object;
                    MemberListBean.MemberList mem = selectMemberBean.getMemberList();

                    if (mem != null) {
                        member = mem;
                        mLlAddMember.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(member.getRealName())) {
                            mTvAddMember.setText(member.getRealName());
                        } else if (!TextUtils.isEmpty(member.getNickname())) {
                            mTvAddMember.setText(member.getNickname());
                        } else {
                            mTvAddMember.setText("" + member.getMemCode());
                        }

                        mTvAddMember.setText((TextUtils.isEmpty(mTvAddMember.getText()) ? "" : mTvAddMember.getText()) + (TextUtils.isEmpty(mem.getPhone()) ? "" : "   " + mem.getPhone()));
                    }

                    orderInfo = null;
                    if (selectMemberBean.getData() != null) {
                        // For a voucher, discountRate is zeroed and calculateDiscount derives the
                        // amount; the label shows the raw use limit and par value.
                        if (selectMemberBean.getData() instanceof MemberDiscountBean.MemberTicketVO) {
                            discountApplied = true;
                            discountType = "voucher";
                            discountCard = null;
                            memberTicket = (MemberDiscountBean.MemberTicketVO) selectMemberBean.getData();
                            discountRate = 0;
                            calculateDiscount();
                            updateVoucherGap();
                            String temp = getString(R.string.str_receipt_activity_discount_full) + memberTicket.getUseLimit() + getString(R.string.str_receipt_activity_discount_reduce) + memberTicket.getParValue();
                            mTvDiscount.setText(temp);
                            mRlDiscountDetail.setVisibility(View.VISIBLE);
                            vDiscount.setVisibility(View.VISIBLE);
                            updateTotalPrice();

                        } else if (selectMemberBean.getData() instanceof MemberDiscountBean.DiscountCard) {
                            discountApplied = true;
                            discountType = "memDiscountCard";
                            memberTicket = null;
                            discountCard = (MemberDiscountBean.DiscountCard) selectMemberBean.getData();
                            NumberFormat df = NumberFormat.getNumberInstance();
                            df.setMaximumFractionDigits(2);
                            mTvDiscount.setText(df.format(discountCard.getDiscountRate() * 10) + "折");
                            mRlDiscountDetail.setVisibility(View.VISIBLE);
                            vDiscount.setVisibility(View.VISIBLE);
                            discountRate = 1 - discountCard.getDiscountRate();
                            calculateDiscount();
                            updateVoucherGap();
                            updateTotalPrice();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles the scanner's sticky result. Code 1 looks up a voucher by checkNum and code 2 looks
     * up a discount card by dynamicNo; these codes equal the scanPayType and scanMemberPayType
     * values passed as the scan type. An empty message shows the scan error toast, and any other
     * code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getScanResult(CodeMessage message) {
        EventBus.getDefault().removeStickyEvent(CodeMessage.class);
        if (message.getCode() == 1) {
            if (message == null || TextUtils.isEmpty(message.getMessage())) {
                ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
                return;
            }
            ((GetRequest) OkGo.<ResponseRoot<CouponBean>>get("https://shop-api.example/api/payment/get-mem-ticket-order-info")
                    .params("checkNum", message.getMessage()))
                    .execute(new DialogCallback<ResponseRoot<CouponBean>>(this) {
                        @Override
                        public void onSuccess(Response<ResponseRoot<CouponBean>> response) {
                            // A null body or result does nothing. The member built here carries
                            // only memCode, name, phone and head picture, and no nickname is set,
                            // so the display falls back from real name to memCode.
                            if (response.body() != null && response.body().resultObj != null) {
                                orderInfo = null;
                                CouponBean couponBean = response.body().getResultObj();
                                MemberListBean.MemberList mem = new MemberListBean.MemberList();
                                mem.setMemCode(couponBean.getMemCode());
                                mem.setRealName(couponBean.getMemName());
                                mem.setPhone(couponBean.getMemPhone());
                                mem.setMemHeadPic(couponBean.getMemHeadPic());
                                // The member is attached only when the response has a non-empty
                                // memCode.
                                if (mem != null && !TextUtils.isEmpty(couponBean.getMemCode())) {
                                    member = mem;
                                    mLlAddMember.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(member.getRealName())) {
                                        mTvAddMember.setText(member.getRealName());
                                    } else if (!TextUtils.isEmpty(member.getNickname())) {
                                        mTvAddMember.setText(member.getNickname());
                                    } else {
                                        mTvAddMember.setText("" + member.getMemCode());
                                    }

                                    mTvAddMember.setText((TextUtils.isEmpty(mTvAddMember.getText()) ? "" : mTvAddMember.getText()) + (TextUtils.isEmpty(mem.getPhone()) ? "" : "   " + mem.getPhone()));
                                }

                                // Applies the voucher with the same steps as a member selection,
                                // but the label formats the amounts with PriceUtils.formatPrice.
                                if (couponBean.getMemberTicket() != null) {
                                    discountApplied = true;
                                    discountType = "voucher";
                                    discountCard = null;
                                    memberTicket = couponBean.getMemberTicket();
                                    discountRate = 0;
                                    calculateDiscount();
                                    updateVoucherGap();
                                    String temp = getString(R.string.str_receipt_activity_discount_full) + PriceUtils.formatPrice(memberTicket.getUseLimit()) + getString(R.string.str_receipt_activity_discount_reduce) + PriceUtils.formatPrice(memberTicket.getParValue());
                                    mTvDiscount.setText(temp);
                                    mRlDiscountDetail.setVisibility(View.VISIBLE);
                                    vDiscount.setVisibility(View.VISIBLE);
                                    updateTotalPrice();
                                }
                            }
                        }
                    });

        } else if (message.getCode() == 2) {
            if (message == null || TextUtils.isEmpty(message.getMessage())) {
                ToastUtils.showShort(R.string.str_scan_disaccount_scan_error);
                return;
            }

            ((GetRequest) OkGo.<ResponseRoot<DiscountCardBean>>get("https://shop-api.example/api/payment/get-max-pack-right-discount")
                    .params("dynamicNo", message.getMessage()))
                    .execute(new DialogCallback<ResponseRoot<DiscountCardBean>>(this) {
                        @Override
                        public void onSuccess(Response<ResponseRoot<DiscountCardBean>> response) {
                            // Any exception while applying the card is logged, and fields already
                            // assigned keep their new values.
                            try{
                                if (response.body() != null && response.body().getResultObj() != null) {
                                    orderInfo = null;
                                    discountApplied = true;
                                    discountType = "memDiscountCard";
                                    DiscountCardBean discountCardBean = response.body().getResultObj();
                                    MemberListBean.MemberList mem = new MemberListBean.MemberList();
                                    mem.setMemCode(discountCardBean.getMemCode());
                                    mem.setRealName(discountCardBean.getMemName());
                                    mem.setPhone(discountCardBean.getMemPhone());
                                    mem.setMemHeadPic(discountCardBean.getMemHeadPic());
                                    if (mem != null && !TextUtils.isEmpty(discountCardBean.getMemCode())) {
                                        member = mem;
                                        mLlAddMember.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(member.getRealName())) {
                                            mTvAddMember.setText(member.getRealName());
                                        } else if (!TextUtils.isEmpty(member.getNickname())) {
                                            mTvAddMember.setText(member.getNickname());
                                        } else {
                                            mTvAddMember.setText("" + member.getMemCode());
                                        }

                                        mTvAddMember.setText((TextUtils.isEmpty(mTvAddMember.getText()) ? "" : mTvAddMember.getText()) + (TextUtils.isEmpty(mem.getPhone()) ? "" : "   " + mem.getPhone()));
                                    }

                                    if (discountCardBean.getPackRightDiscount() != null) {
                                        memberTicket = null;
                                        discountCard = discountCardBean.getPackRightDiscount();
                                        NumberFormat df = NumberFormat.getNumberInstance();
                                        df.setMaximumFractionDigits(2);
                                        mTvDiscount.setText(df.format(discountCard.getDiscountRate() * 10) + "折");
                                        mRlDiscountDetail.setVisibility(View.VISIBLE);
                                        vDiscount.setVisibility(View.VISIBLE);
                                        // discountRate is the fraction off, so a card rate of 0.75
                                        // gives 0.25.
                                        discountRate = 1 - discountCardBean.getPackRightDiscount().getDiscountRate();
                                        calculateDiscount();
                                        updateVoucherGap();
                                        updateTotalPrice();
                                    }
                                }
                            }catch (Exception e){
                                LogUtils.e(tag,e);
                            }
                        }
                    });
        }
    }


    /**
     * Builds five options, each LabelCount carrying its type constant as its count. The click
     * handler switches on that value and always collapses the panel afterwards.
     */
    private void initDiscountList() {
        final List<LabelCount> items = new ArrayList<>();
        items.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_add_member), addMemberType));
        items.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_scan_member), scanMemberPayType));
        items.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_scan), scanPayType));
        items.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_disaccount), customDiscountType));
        items.add(new LabelCount(getString(R.string.str_receipt_activity_discount_type_reduce), customReduceType));

        DiscountAdapter adapter = new DiscountAdapter(R.layout.receive_layout_discount_item, items);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvDiscount.setLayoutManager(layoutManager);
        mLvDiscount.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = items.get(position).getCount();
                switch (type) {
                    // Opens member management in selection mode. When a member is attached, it
                    // posts a sticky selected_member_discount value carrying the member plus the
                    // current card or voucher, preferring the card, so a subscriber that registers
                    // later still receives it.
                    case addMemberType:
                        goActivity(MemberManageActivity.class, new NameValue("type", true));
                        if (member != null) {
                            SelectMemberBean values = new SelectMemberBean();
                            values.setMemberList(member);
                            if (discountCard != null) {
                                values.setData(discountCard);
                            } else if (memberTicket != null) {
                                values.setData(memberTicket);
                            }
                            TaggedValue taggedValue = new TaggedValue("selected_member_discount");
                            taggedValue.setValue(values);
                            EventBus.getDefault().postSticky(taggedValue);
                        }
                        break;
                    case scanPayType:
                    case scanMemberPayType:
                        // scanType is stored before the permission request because the grant
                        // callback reads it.
                        scanType = type;
                        requestScanPermission(Manifest.permission.CAMERA);
                        break;
                    case customDiscountType:
                    case customReduceType:
                        showInputDiscountDialog(type);
                        break;
                }

                discountListExpanded = false;
                RotateUtils.rotateArrow(mIvRight, true);
                hideDiscountList();
            }
        });
    }

    /**
     * Builds the custom rate or reduction dialog. The input filter caps entry at 9.9 with one
     * decimal or 9999.99 with two, and confirm then checks the ranges 0.1–9.9 or 0.01–9999. A
     * rejected value returns with the dialog still open and the new type in place; cancel restores
     * previousType.
     */
    private void showInputDiscountDialog(final int type) {
        inputDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();

        View view = getLayoutInflater().inflate(R.layout.dialog_simple_edit, null);
        inputDialog.setView(view);

        final XEditText editText = (XEditText) view.findViewById(R.id.edt_name);

        // Shows the keyboard for the field; every path that dismisses the dialog hides the
        // keyboard first.
        KeyBoardUtil.getInstance(this).show(editText);

        String hint = "";
        final String previousType = discountType;
        if (type == customDiscountType) {
            hint = getString(R.string.str_receipt_activity_input_discount_tip);
            // The type switches as soon as the dialog opens, so calculateDiscount in the confirm
            // handler already sees the custom type. Cancel restores the previous type.
            discountType = "customDiscount";
            editText.setMaxNumFilter(9.9, 1);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (type == customReduceType) {
            hint = getString(R.string.str_receipt_activity_input_reduce_tip);
            discountType = "customReduction";
            editText.setMaxNumFilter(9999.99, 2);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        editText.setHint(hint);
        final String finalHint = hint;
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText())) {
                    return;
                }
                // A trailing dot is cut, so "8." becomes "8"; a lone dot becomes empty and
                // returns.
                String newText = editText.getText().toString().trim();
                if (newText.endsWith(".")) {
                    newText = newText.substring(0, newText.lastIndexOf('.'));
                }
                if (TextUtils.isEmpty(newText)) {
                    return;
                }

                double value = Double.parseDouble(newText);
                String showOnTextView = "";
                // For a rate, 8.5 gives a discountRate of 0.85, and calculateDiscount then takes
                // 15 off an eligible 100.
                if (type == customDiscountType) {
                    if (value < 0.1 || value > 9.9) {
                        ToastUtils.showShort("折扣的范围0.1-9.9");
                        return;
                    }
                    showOnTextView = newText + "折";
                    discountRate = value / 10;
                    calculateDiscount();
                    updateVoucherGap();
                } else {
                    // For a reduction, the entered value becomes discountPrice directly, so 20 off
                    // a 120 total pays 100; calculateDiscount has no branch for this type.
                    if (value < 0.01 || value > 9999) {
                        ToastUtils.showShort("自定义减免的范围0.01-9999");
                        return;
                    }
                    showOnTextView = getString(R.string.str_good_payment_discount_reduce) + currencySymbol + newText;
                    discountPrice = value;
                    updateVoucherGap();
                }

                if (TextUtils.isEmpty(newText)) {
                    KeyBoardUtil.getInstance(GoodPaymentActivity.this).hide(editText);
                    inputDialog.dismiss();
                    return;
                }
                if (Double.valueOf(newText) == 0) {
                    KeyBoardUtil.getInstance(GoodPaymentActivity.this).hide(editText);
                    inputDialog.dismiss();
                    return;
                }

                if (!TextUtils.isEmpty(newText)) {
                    // Clears orderInfo so the next payment creates a fresh order, then shows the
                    // label, marks the discount applied and refreshes the totals.
                    orderInfo = null;
                    mRlDiscountDetail.setVisibility(View.VISIBLE);
                    vDiscount.setVisibility(View.VISIBLE);
                    mTvDiscount.setText(showOnTextView);
                    discountApplied = true;
                    updateTotalPrice();
                } else {
                    ToastUtils.showShort(finalHint);
                }
                KeyBoardUtil.getInstance(GoodPaymentActivity.this).hide(editText);
                inputDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountType = previousType;
                KeyBoardUtil.getInstance(GoodPaymentActivity.this).hide(editText);
                inputDialog.dismiss();
            }
        });

        inputDialog.setCanceledOnTouchOutside(false); // 点击对话框以外的区域不取消
        inputDialog.show();
        // 宽度设为屏幕宽度的3/4
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Window window = inputDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A display 1080 pixels wide gives an 810-pixel dialog; the size is applied to the
        // dialog's window after show().
        layoutParams.width = (defaultDisplay.getWidth() * 3) / 4; // 设置 Dialog 宽度
        window.setAttributes(layoutParams);
    }

    private void showDiscountList() {
        // The panel is made visible first, and its height then animates from 0 to the parent's
        // current height.
        mLlDiscountList.setVisibility(View.VISIBLE);

        View parent = (View) mLlDiscountList.getParent();
        // 高度从0展开到父布局高度
        ValueAnimator anim = AnimatorUtil.createDropAnim(mLlDiscountList, 0, parent.getHeight());
        anim.start();
    }

    /**
     * Animates from the current height to 0 and sets GONE only when the animation ends, so the
     * panel stays visible while it shrinks.
     */
    private void hideDiscountList() {
        int initHeight = mLlDiscountList.getHeight();
        ValueAnimator anim = AnimatorUtil.createDropAnim(mLlDiscountList, initHeight, 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLlDiscountList.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    /**
     * Blocks payment when an applied voucher's use limit is above goodsTotal, the full price
     * including special items, and when payPrice is below 0 or above 99999. Whenever
     * discountApplied is true and discountType is voucher, memberTicket must be non-null.
     */
    private boolean isPayValid() {
        if (discountApplied && "voucher".equals(discountType) && Double.valueOf(memberTicket.getUseLimit()) > goodsTotal) {
            ToastUtils.showShort(R.string.str_receipt_activity_discount_tip);
            return false;
        }
        if (payPrice < 0) {
            ToastUtils.showShort(R.string.str_receipt_activity_min_money);
            return false;
        } else if (payPrice > 99999) {
            ToastUtils.showShort(R.string.str_receipt_activity_max_money);
            return false;
        }
        return true;
    }

    /**
     * Fetches pay types for the attached member, sending an empty memCode when there is none. A
     * non-empty map marks the types as loaded and builds the popup; an empty map or a request
     * error falls back to the defaults. A null body or a result that is not a map returns without
     * any popup.
     */
    private void loadPayTypes() {
        ((GetRequest) OkGo.<ResponseRoot>get("https://shop-api.example/api/payment/support-pay-type-list")
                .params("memCode", member == null ? "" : member.getMemCode()))
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        if (response.body() == null) {
                            return;
                        }
                        Object object = response.body().resultObj;
                        if (object == null || !(object instanceof LinkedTreeMap)) {
                            return;
                        }
                        // Gson maps untyped JSON objects to LinkedTreeMap; buildPayTypes reads
                        // each key as a pay type code and each value as its label.
                        LinkedTreeMap<String, Object> payTypes = (LinkedTreeMap<String, Object>) object;
                        if (payTypes.size() > 0) {
                            //加载新通道
                            payTypesLoaded = true;
                            buildPayTypes(payTypes);
                        } else {
                            //加载默认通道
                            loadDefaultPayTypes();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        //加载默认通道
                        loadDefaultPayTypes();
                    }
                });
    }

    /**
     * Builds two fixed entries with payTypesLoaded set to false, so tapping them leads to the
     * channel prompts rather than an order.
     */
    private void loadDefaultPayTypes() {
        payTypesLoaded = false;
        LinkedTreeMap<String, Object> payTypes = new LinkedTreeMap<>();
        payTypes.put("weixin", "微信");
        payTypes.put("alipay", "支付宝");
        buildPayTypes(payTypes);
    }

    /**
     * Turns each non-empty key into a TradeInfo, using the value's string as the label and an icon
     * chosen by code; unknown codes get the same icon as the first case. Entries keep the map's
     * iteration order. The cash and card bookkeeping pair is always added separately, and then the
     * popup is shown.
     */
    private void buildPayTypes(LinkedTreeMap<String, Object> payTypes) {
        onlinePayTypes = new ArrayList<>();
        basicPayTypes = new ArrayList<>();
        Set<Map.Entry<String, Object>> set = payTypes.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            int icon = R.drawable.ic_receive_cash;
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            switch (entry.getKey()) {
                case "weixin":
                    icon = R.drawable.ic_receive_wechat;
                    break;
                case "alipay":
                    icon = R.drawable.ic_receive_alipay;
                    break;
                case "unionPayQC":
                    icon = R.drawable.ic_receive_unionpay;
                    break;
                case "posPay":
                    icon = R.drawable.ic_receive_pos;
                    break;
                case "cash":
                    icon = R.drawable.ic_receive_cash;
                    break;
                case "bycard":
                    icon = R.drawable.ic_receive_pay;
                    break;
                case "payOnDelivery":
                    icon = R.drawable.ic_receive_goods;
                    break;
                case "storePay":
                    icon = R.drawable.ic_receive_vip;
                    break;
                default:
                    icon = R.drawable.ic_receive_wechat;
                    break;
            }
            onlinePayTypes.add(new TradeInfo(entry.getKey(), entry.getValue().toString(), icon));
        }

        // The same two bookkeeping entries appear whatever the server returned.
        basicPayTypes.add(new TradeInfo("cash", "现金记账", R.drawable.ic_receive_cash));
        basicPayTypes.add(new TradeInfo("bycard", "刷卡记账", R.drawable.ic_receive_pay));

        showPayTypePopup();
    }

    /**
     * Serializes goods for order creation as one object per entry, with buyNum as the merged
     * quantity. Type 2 entries send an empty goodsNumber and barCode. spec and specNumber come
     * from the selected spec only when selectSpec lies inside the spec list, with null mapped to
     * an empty string. salePrice is the item's own sale price, not the spec or special price. A
     * JSON error leaves the result an empty string.
     */
    private String getGoodsJson() {
        String value = "";
        try {
            JSONArray result = new JSONArray();
            JSONObject source = null;

            int size = goods.size();
            for (int i = 0; i < size; i++) {
                source = new JSONObject();
                GoodsListBean.CgoodsInfoListBean bean = goods.get(i);

                if (2 == bean.getType()) {
                    source.put("goodsNumber", "");
                    source.put("barCode", "");
                } else {
                    source.put("goodsNumber", bean.getGoodsNumber());
                    source.put("barCode", bean.getBarCode());
                }
                source.put("goodsName", bean.getGoodsName());
                source.put("salePrice", bean.getSalePrice());
                source.put("buyNum", bean.getStockSelectNum());
                String spec = "";
                String specNumber = "";
                if (bean.getSpecList() != null && bean.getSpecList().size() > bean.getSelectSpec()) {
                    spec = bean.getSpecList().get(bean.getSelectSpec()).getSpec();
                    specNumber = bean.getSpecList().get(bean.getSelectSpec()).getSpecNumber();

                    if (spec == null) {
                        spec = "";
                    }
                    if (specNumber == null) {
                        specNumber = "";
                    }
                }
                source.put("spec", spec);
                source.put("specNumber", specNumber);

                result.put(source);
            }

            value = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Needs at least one online type; with none it shows a toast and returns, so the bookkeeping
     * grid is not shown either. Otherwise it builds two four-column grids and an amount header
     * from payPrice, and opens a bottom popup that dims the window to 0.3 and restores it on
     * dismiss.
     */
    private void showPayTypePopup() {
        if (onlinePayTypes == null || onlinePayTypes.size() <= 0) {
            ToastUtils.showShort(R.string.str_receipt_activity_pay_type_empty);
            return;
        }

        View payView = LayoutInflater.from(this).inflate(R.layout.receive_layout_pay_type, null);
        ((TextView) payView.findViewById(R.id.tv_amount)).setText("¥" + String.format("%.2f", payPrice));
        RecyclerView recyclerView = (RecyclerView) payView.findViewById(R.id.grid_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        RecyclerView basicView = (RecyclerView) payView.findViewById(R.id.grid_view1);
        basicView.setLayoutManager(new GridLayoutManager(this, 4));

        ReveiveTypeAdapter payTypeAdapter = new ReveiveTypeAdapter(R.layout.receive_layout_pay_type_item, onlinePayTypes);
        ReveiveTypeAdapter basicAdapter = new ReveiveTypeAdapter(R.layout.receive_layout_pay_type_item, basicPayTypes);

        recyclerView.setAdapter(payTypeAdapter);
        basicView.setAdapter(basicAdapter);

        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // Online payment needs payPrice above 0, so a discount that covers the whole price
                // blocks it.
                if (payPrice <= 0) {
                    ToastUtils.showShort(R.string.str_receipt_activity_min_money);
                    return;
                }
                if (payTypePopup != null && payTypePopup.isShowing()) {
                    payTypePopup.dismiss();
                }
                // With server-provided types, an existing orderInfo is reused and routed by type;
                // otherwise createOrder runs first and routes the payment in its callback.
                payType = onlinePayTypes.get(position).getCode();
                if (payTypesLoaded) {
                    if (orderInfo == null) {
                        createOrder();
                    } else {
                        if ("cash".equals(payType) || "bycard".equals(payType)) {
                            payByCashCard();
                        } else if ("storePay".equals(payType)) {
                            String memCode = member == null ? "" : member.getMemCode();
                            goActivity(StorePayActivity.class,
                                    new NameValue("payPrice", "" + payPrice),
                                    new NameValue("payType", "" + payType),
                                    new NameValue("memCode", "" + memCode),
                                    new NameValue("orderNumber", "" + orderInfo.getOrderNumber()),
                                    new NameValue("goodsOrderNo", "" + orderInfo.getGoodsOrderNo())
                            );
                        } else {
                            goToReceipt(true, payType, orderInfo.getOrderNumber(), orderInfo.getTradeFee());
                        }
                    }
                } else {
                    // With default types no order is made. A channel open status other than 1
                    // shows ChannelOpenPopup; otherwise a prompt leads to the offline trade
                    // settings.
                    if (ShopManager.getInstance().getChannelOpenStatus() != 1) {
                        ChannelOpenPopup.showOpenPopup(mActivity, mRlRoot);
                    } else {
                        alertDialog = new SimpleAlertDialog.Builder(mContext)
                                .setMessage("请在交易设置中选择使用的通道")
                                .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goActivity(TradeSettingOfflineActivity.class);
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }
        });
        basicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Bookkeeping checks goodsTotal rather than payPrice, so it stays allowed when a
                // discount brings payPrice to 0.
                if (goodsTotal <= 0) {
                    ToastUtils.showShort(R.string.str_receipt_activity_min_book_money);
                    return;
                }
                if (payTypePopup != null && payTypePopup.isShowing()) {
                    payTypePopup.dismiss();
                }
                // Bookkeeping does not depend on payTypesLoaded; it creates an order or reuses the
                // existing one.
                payType = basicPayTypes.get(position).getCode();

                if (orderInfo == null) {
                    createOrder();
                } else {
                    if ("cash".equals(payType) || "bycard".equals(payType)) {
                        payByCashCard();
                    } else {
                        goToReceipt(true, payType, orderInfo.getOrderNumber(), orderInfo.getTradeFee());
                    }
                }
            }
        });

        // 创建PopupWindow对象，指定宽度和高度
        payTypePopup = new PopupWindow(mRlRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        payTypePopup.setAnimationStyle(R.style.PopAnimStyleBottom);

        // 点击窗口外部时关闭
        payTypePopup.setOutsideTouchable(true);
        // On older platform versions, PopupWindow dismisses on an outside touch only when a
        // background drawable is set.
        payTypePopup.setBackgroundDrawable(new BitmapDrawable());

        payTypePopup.setContentView(payView);
        payTypePopup.setFocusable(true); // 设置PopupWindow可获得焦点
        //显示位置
        payTypePopup.showAtLocation(mRlRoot, Gravity.BOTTOM, 0, 0);

        // Dims the activity window behind the popup; the dismiss listener below restores full
        // opacity.
        backgroundAlpha(0.3f);
        //添加pop窗口关闭事件
        payTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Both targets receive the same four extras; the guide screen is used until ShopManager
     * reports the guide has been read.
     */
    private void goToReceipt(boolean isBilling, String payType, String orderNumber, String money) {
        if (ShopManager.getInstance().hasReadReceiptGuide()) {
            goActivity(ReceiptScanActivity.class,
                    new NameValue("isBilling", isBilling),
                    new NameValue("payType", payType),
                    new NameValue("orderNumber", orderNumber),
                    new NameValue("money", money));
        } else {
            goActivity(ReceiptGuideActivity.class,
                    new NameValue("isBilling", isBilling),
                    new NameValue("payType", payType),
                    new NameValue("orderNumber", orderNumber),
                    new NameValue("money", money));
        }
    }

    /**
     * Posts the goods JSON, the original and pay prices and discountType, plus one type-specific
     * field: the rate for customDiscount, the fee for customReduction, and the card code or ticket
     * number for a card or voucher; noChoose adds none. memCode is added only when a member is
     * attached. On success orderInfo is stored so later taps reuse it, and the flow routes on
     * payType to bookkeeping, StorePayActivity for storePay, or the receipt flow with the server's
     * trade fee.
     */
    private void createOrder() {
        PostRequest request = OkGo.<ResponseRoot<OrderInfoBean>>post("https://shop-api.example/v1/order/generate/add-goods-order")
                .params("orderGoodsList", getGoodsJson())
                .params("originalPrice", goodsTotal)
                .params("payPrice", payPrice)
                .params("discountType", discountType);
        switch (discountType) {
            case "customDiscount":
                request.params("discountRate", discountRate);
                break;
            case "customReduction":
                request.params("discountFee", discountPrice);
                break;
            case "memDiscountCard":
                request.params("packRightCode", discountCard == null ? "" : discountCard.getPackRightCode());
                break;
            case "voucher":
                request.params("ticketNumber", memberTicket == null ? "" : memberTicket.getTicketOrderNo());
                break;
        }
        if (member != null) {
            request.params("memCode", member.getMemCode());
        }
        request.execute(new DialogCallback<ResponseRoot<OrderInfoBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseRoot<OrderInfoBean>> response) {
                // A null body or result does nothing and leaves orderInfo as it was.
                if (response.body() != null && response.body().resultObj != null) {
                    orderInfo = response.body().resultObj;
                    if ("cash".equals(payType) || "bycard".equals(payType)) {
                        payByCashCard();
                    } else if ("storePay".equals(payType)) {
                        String memCode = member == null ? "" : member.getMemCode();
                        goActivity(StorePayActivity.class,
                                new NameValue("payPrice", "" + payPrice),
                                new NameValue("payType", "" + payType),
                                new NameValue("memCode", "" + memCode),
                                new NameValue("orderNumber", "" + orderInfo.getOrderNumber()),
                                new NameValue("goodsOrderNo", "" + orderInfo.getGoodsOrderNo())
                        );
                    } else {
                        goToReceipt(true, payType, orderInfo.getOrderNumber(), orderInfo.getTradeFee());
                    }
                }
            }
        });
    }

    /**
     * Records a cash or card payment against orderInfo, which must be set. It sends the order's
     * trade fee as the amount, the payType, tradeType appGather, and the cashier's account id and
     * real name. A non-null result object goes to goToReceiveSuccess.
     */
    private void payByCashCard() {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<ResponseRoot>post("https://shop-api.example/api/payment/receive-cash-card")
                .params("amount", orderInfo.getTradeFee()))
                .params("payType", payType))
                .params("tradeType", "appGather"))
                .params("orderNumber", orderInfo.getOrderNumber()))
                .params("cashierAccountId", AccountManager.getInstance().getAccountId()))
                .params("cashierAccountRealName", AccountManager.getInstance().getRealName()))
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        if (response.body() != null && response.body().resultObj != null) {
                            goToReceiveSuccess(response.body().resultObj);
                        }
                    }
                });
    }

    /**
     * Opens the success screen only when the result map holds all five keys. tradeAmount is cast
     * to Double, the type Gson uses for untyped JSON numbers. Missing keys do nothing, and a
     * failed cast is caught and printed.
     */
    private void goToReceiveSuccess(Object object) {
        try {
            if (object == null || !(object instanceof LinkedTreeMap)) {
                return;
            }
            LinkedTreeMap<String, Object> payResult = (LinkedTreeMap<String, Object>) object;
            if (payResult.containsKey("payType") && payResult.containsKey("tradeAmount") && payResult.containsKey("orderNumber")
                    && payResult.containsKey("cashierAlias") && payResult.containsKey("cashierRealName")) {
                goActivity(ReceiptSuccessActivity.class,
                        new NameValue("payType", payResult.get("payType").toString()),
                        new NameValue("tradeAmount", ((Double) payResult.get("tradeAmount")).doubleValue()),
                        new NameValue("orderNumber", payResult.get("orderNumber").toString()),
                        new NameValue("cashierAlias", payResult.get("cashierAlias").toString()),
                        new NameValue("cashierRealName", payResult.get("cashierRealName").toString())
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any dialog still showing before the activity goes away, since Android reports a
     * leaked window otherwise, then unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
