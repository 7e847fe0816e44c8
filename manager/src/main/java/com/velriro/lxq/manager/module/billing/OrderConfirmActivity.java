/*
 * Confirms a goods order for a shop cashier and collects payment for it. Goods come from a
 * serialized intent list or from the local cart table, and the screen shows them with totals. The
 * user may apply one discount: a scanned member card, a scanned coupon, a custom rate or a custom
 * reduction. Coupon and card numbers arrive as EventBus messages, and the lookup callbacks fill
 * the shared state discountApplied, discountType, discountCode and finalAmount. onClick reads that
 * state to post the order, and only a successful post stores orderInfo and opens the payment
 * popup, whose choices depend on the channelCode fetched in initEvent.
 */
package com.velriro.lxq.manager.module.billing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.event.EventMessage;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.channel.bean.ChannelBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptGuideActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptScanActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptSuccessActivity;
import com.velriro.lxq.manager.module.receipt.activity.ScanDiscountActivity;
import com.velriro.lxq.manager.module.receipt.adapter.ReceiptTypeAdapter;
import com.velriro.lxq.manager.module.receipt.bean.DiscountInfoBean;
import com.velriro.lxq.manager.module.receipt.bean.DiscountTypeBean;
import com.velriro.lxq.manager.module.receipt.bean.MemberCardInfoBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ArrowRotator;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.XEditText;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 确认订单页
 */
public class OrderConfirmActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so a
     * newer screen created before an older one is destroyed keeps its reference.
     */
    public static OrderConfirmActivity instance = null;
    /**
     * Built anew by submitCallback after each successful order post; the pay grids and
     * receiptCallback dismiss it, so those paths run only after such a post has created it.
     */
    PopupWindow popupWindow;
    /**
     * Payment code picked in the popup, such as "weixin" or "cash"; it is sent to the cash/card
     * endpoint or passed on by toScan to the payment scan screens and the guide-shown flag.
     */
    String payType;
    private View rootView;
    private AbsCommonAdapter<GoodsBean> goodsAdapter;
    private TextView totalText;
    private TextView priceText;
    private TextView okText;
    private RelativeLayout discountLayout;
    private ListView discountListView;
    private View emptyView;
    RelativeLayout discountDetailLayout;
    private ImageView closeDiscountImage;

    LinearLayout discountListLayout;
    TextView originalMoneyText;
    TextView tvMoney, discountText;
    /**
     * Cart total from the "cart_money" extra, reformatted to two decimals with Locale.US in
     * initEvent, e.g. "12.5" becomes "12.50". It stays null when the intent has no "cart_num"
     * extra, and every discount and payment check parses it with Double.valueOf.
     */
    String cartMoney;
    ImageView arrowImage;
    /**
     * True while the discount type panel is open; rl_discount toggles it, and view_empty or
     * choosing a type sets it back to false.
     */
    boolean discountExpanded;
    /**
     * Only goods with a nonzero count, in the order they were read; the goods list view and
     * orderDetails are both built from this list.
     */
    private List<GoodsBean> selectedGoods = new ArrayList<>();
    private List<GoodsBean> orderGoods = new ArrayList<>();
    /**
     * Request form of selectedGoods, filled once at the end of initEvent and sent as JSON in
     * orderGoodsList.
     */
    private List<OrderDetailBean> orderDetails = new ArrayList<>();

    private String cartNum, cartPrice;
    private AppContext appContext;
    /**
     * Empty until channelCallback finds an enabled channel whose open state is "success". While
     * empty, the confirm button only shows a toast and the payment popup lists no methods.
     */
    String channelCode = "";

    /**
     * 优惠信息正常时展示
     */
    boolean discountApplied;
    /**
     * 优惠类型
     */
    String discountType;
    /**
     * 优惠码(自定义的优惠码，扫码优惠券返回的券号，扫码会员卡返回的会员卡号)
     */
    String discountCode;
    /**
     * 优惠后的实收金额
     */
    String finalAmount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initView() {
        // The title set here is replaced by the channel name once channelCallback finds a usable
        // channel.
        externalHelper = new TitleBar(this, "收款", "");
    }

    @Override
    public void initData() {
        // Binds all views and sets up the goods and discount-type adapters; initListener and
        // initEvent use the views bound here, so this must run before them.
        rootView = findViewById(R.id.root);
        totalText = (TextView) findViewById(R.id.tv_total);
        priceText = (TextView) findViewById(R.id.tv_price);
        tvMoney = (TextView) findViewById(R.id.tv_money);

        okText = (TextView) findViewById(R.id.tv_ok);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // Each goods row shows unit price, count and a line total, which is the result of
        // BillingActivity.multiply2 on the sale price and count, formatted to two decimals.
        goodsAdapter = new AbsCommonAdapter<GoodsBean>(this, R.layout.listview_goods_detail) {
            @Override
            public void convert(ViewHolder holder, GoodsBean goodsBean, int position) {
                TextView nameText = (TextView) holder.getView(R.id.tv_name, null);
                TextView priceText = (TextView) holder.getView(R.id.tv_price, null);
                TextView totalText = (TextView) holder.getView(R.id.tv_total, null);
                TextView numText = (TextView) holder.getView(R.id.tv_num, null);
                nameText.setText(goodsBean.getGoodsName());
                priceText.setText("￥" + goodsBean.getSalePrice());
                numText.setText("X" + goodsBean.getAddNum());
                totalText.setText("￥" + String.format("%.2f", BillingActivity.multiply2(Double.valueOf(goodsBean.getSalePrice()), Double.valueOf("" + goodsBean.getAddNum()))));
            }
        };
        listView.setAdapter(goodsAdapter);
        discountLayout = (RelativeLayout) findViewById(R.id.rl_discount);
        arrowImage = (ImageView) findViewById(R.id.iv_down);
        discountListLayout = (LinearLayout) findViewById(R.id.ll_discount);
        discountListView = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.view_empty);
        discountDetailLayout = (RelativeLayout) findViewById(R.id.rl_discount_detail);
        discountText = (TextView) findViewById(R.id.tv_discount);
        closeDiscountImage = (ImageView) findViewById(R.id.iv_close_discount);
        originalMoneyText = (TextView) findViewById(R.id.tv_money_original);
        // The list position equals the type number 0 to 3, and the click handler relies on that:
        // positions 0 and 1 start a scan directly, while 2 and 3 read the type from the bean.
        final List<DiscountTypeBean> discountTypes = new ArrayList<>();
        DiscountTypeBean memberDiscount = new DiscountTypeBean("扫码会员卡", 0);
        DiscountTypeBean ticketDiscount = new DiscountTypeBean("扫码优惠券", 1);
        DiscountTypeBean discountDiscount = new DiscountTypeBean("自定义折扣", 2);
        DiscountTypeBean subDiscount = new DiscountTypeBean("自定义减免", 3);
        discountTypes.add(memberDiscount);
        discountTypes.add(ticketDiscount);
        discountTypes.add(discountDiscount);
        discountTypes.add(subDiscount);
        AbsCommonAdapter<DiscountTypeBean> discountAdapter = new AbsCommonAdapter<DiscountTypeBean>(this, R.layout.listitem_text) {
            @Override
            public void convert(ViewHolder holder, DiscountTypeBean bean, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_text, null);
                textView.setText(bean.getName());
            }
        };
        discountListView.setAdapter(discountAdapter);
        discountAdapter.addData(discountTypes, false);
        discountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any choice first closes the panel and turns the arrow back before acting on the
                // chosen type.
                discountExpanded = false;
                ArrowRotator.rotate(arrowImage, true);
                discountListLayout.setVisibility(View.GONE);
                if (position == 0 || position == 1) {
                    // scanType 0 or 1 makes toScan open ScanDiscountActivity with that value as
                    // "type"; 2 is kept for payment scanning.
                    scanType = position;
                    toScan();
                } else {
                    final int type = discountTypes.get(position).getType();
                    // A new dialog is built per choice, with its input capped through
                    // setMaxmumFilter using different limits for rate and reduction.
                    final AlertDialog builder = new AlertDialog.Builder(OrderConfirmActivity.this).create();
                    final View view1 = getLayoutInflater().inflate(R.layout.dialog_edit_discount, null);
                    builder.setView(view1);
                    final XEditText editText = (XEditText) view1.findViewById(R.id.edt_name);
                    KeyboardUtils.with(context).showKeyboard(editText);
                    String hint = "";
                    if (type == 2) {
                        hint = "请输入折扣如9.5";
                        // discountType is assigned only once the value is confirmed.
                        editText.setMaxmumFilter(9.99, 1);
                    } else if (type == 3) {
                        hint = "请输入减免金额";
                        editText.setMaxmumFilter(9999.99, 2);
                    }
                    editText.setHint(hint);
                    final String finalHint1 = hint;
                    view1.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A trailing dot is cut off so "9." becomes "9" before it is parsed
                            // and put into the label "9折".
                            String discount = editText.getText().toString().trim();
                            if (discount.endsWith(".")) {
                                discount = discount.substring(0, discount.lastIndexOf('.'));
                            }
                            String showText;
                            if (type == 2) {
                                showText = discount + "折";
                            } else {
                                showText = "减" + discount + "元";
                            }
                            // Empty input just closes the dialog and leaves any discount already
                            // applied untouched.
                            if (TextUtils.isEmpty(discount)) {
                                KeyboardUtils.with(context).hideKeyboard(editText);
                                builder.dismiss();
                            } else if (Double.valueOf(discount) == 0) {
                                if (type == 2) {
                                    ToastUtils.show(context, "折扣不能小于0.1");
                                } else {
                                    KeyboardUtils.with(context).hideKeyboard(editText);
                                    builder.dismiss();
                                }
                            } else {
                                if (!TextUtils.isEmpty(discount)) {
                                    discountDetailLayout.setVisibility(View.VISIBLE);
                                    discountText.setText(showText);
                                    discountApplied = true;
                                    // Holds the raw text as typed, e.g. "9.5" for a rate or "20"
                                    // for a reduction; onClick converts a rate to a fraction only
                                    // when sending.
                                    discountCode = discount;
                                    discountType = type == 2 ? "selfdiscount" : "selfsub";
                                    if (type == 3) {
                                        originalMoneyText.setVisibility(View.VISIBLE);
                                        originalMoneyText.setText("￥" + cartMoney);
                                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间某行穿画线

                                        // Reduction is cart minus amount, floored at zero: 100.00
                                        // minus 20 gives "80.00", while 15.00 minus 20 gives
                                        // -5.00, stored as "0.00".
                                        finalAmount = String.format(Locale.US, "%.2f", Double.valueOf(cartMoney) - Double.valueOf(discount));
                                        if (Double.valueOf(finalAmount) < 0) {
                                            finalAmount = "0.00";
                                        }
                                        tvMoney.setText("￥" + finalAmount);
                                    } else {
                                        originalMoneyText.setVisibility(View.VISIBLE);
                                        originalMoneyText.setText("￥" + cartMoney);
                                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间某行穿画线

                                        // A rate is read in tenths: 100.00 times 9.5 divided by 10
                                        // gives "95.00".
                                        finalAmount = String.format(Locale.US, "%.2f", Double.valueOf(cartMoney) * Double.valueOf(discount) / 10);
                                        tvMoney.setText("￥" + finalAmount);

                                    }
                                } else {
                                    Toast.makeText(context, finalHint1, Toast.LENGTH_SHORT).show();
                                }
                                KeyboardUtils.with(context).hideKeyboard(editText);
                                builder.dismiss();
                            }
                        }
                    });
                    view1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.with(context).hideKeyboard(editText);
                            builder.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus stops delivering to the
        // activity once it is destroyed.
        instance = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Type 2 carries a coupon number and type 3 a member card number; each starts an asynchronous
     * lookup whose callback applies the discount. Any other type is ignored.
     */
    @Subscribe
    public void event(EventMessage eventMessage) {
        if (eventMessage.type == 2) {
            String ticketNo = eventMessage.content;
            List<OkHttpUtils.Param> params = new ArrayList<>();
            params.add(new OkHttpUtils.Param("checkNum", ticketNo));
            getModel("https://api.shop.example/v1/ticket/get-memticket-discountrate?", params, ResponseRoot.class, discountCallback, this);
        } else if (eventMessage.type == 3) {
            String cardNo = eventMessage.content;
            List<OkHttpUtils.Param> params = new ArrayList<>();
            params.add(new OkHttpUtils.Param("memCardNo", cardNo));
            getModel("https://api.shop.example/v1/membard/get-memcard-discountrate?", params, ResponseRoot.class, memberCardCallback, this);
        }
    }

    @Override
    public void initListener() {
        // All four clickable views share the single onClick switch below.
        okText.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        closeDiscountImage.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // The channel request is asynchronous, so until its answer arrives channelCode is empty
        // and the confirm button shows the channel failure toast.
        appContext = (AppContext) getApplicationContext();
        getModel("https://api.shop.example/v1/shopopenchunnel/find-shop-chunnel-list?", null, ResponseRoot.class, channelCallback, this);
        // Intent goods are kept when their count is above zero; cart table rows are copied into
        // GoodsBean and kept when their count is not zero.
        if (getIntent().hasExtra("orderInfo")) {
            orderGoods = (List<GoodsBean>) getIntent().getSerializableExtra("orderInfo");
            for (int i = 0; i < orderGoods.size(); i++) {
                if (orderGoods.get(i).getAddNum() > 0) {
                    selectedGoods.add(orderGoods.get(i));
                }
            }
            goodsAdapter.addData(selectedGoods, false);
            goodsAdapter.notifyDataSetChanged();
        } else {
            List<CartDBModel> cartList = SQLite.select().from(CartDBModel.class).queryList();
            for (CartDBModel model : cartList) {
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.setAddNum(model.getAddNum());
                goodsBean.setBarCode(model.getBarCode());
                goodsBean.setGoodsNumber(model.getGoodsNumber());
                goodsBean.setGoodsName(model.getGoodsName());
                goodsBean.setCateName(model.getCateName());
                goodsBean.setCgoodsCateId(model.getCgoodsCateId());
                goodsBean.setGoodsPic(model.getGoodsPic());
                goodsBean.setSalePrice(model.getSalePrice());
                goodsBean.setStockNum(model.getStockNum());
                goodsBean.setCodelessGoods(model.isCodelessGoods());
                if (model.getAddNum() != 0) {
                    selectedGoods.add(goodsBean);
                }
            }
            goodsAdapter.addData(selectedGoods, false);
            goodsAdapter.notifyDataSetChanged();
        }
        // Count, price and money extras are read together; cart_price is shown as given in both
        // amount views, while cartMoney is the value used for arithmetic.
        if (getIntent().hasExtra("cart_num")) {
            cartNum = getIntent().getStringExtra("cart_num");
            cartPrice = getIntent().getStringExtra("cart_price");
            cartMoney = getIntent().getStringExtra("cart_money");
            cartMoney = String.format(Locale.US, "%.2f", Double.valueOf(cartMoney));
            totalText.setText(cartNum);
            tvMoney.setText(cartPrice);
            priceText.setText(cartPrice);
        }
        // Codeless goods send an empty bar code and goods number; every line sends an empty spec
        // and its count as a string.
        for (GoodsBean goodsBean : selectedGoods) {
            OrderDetailBean bean = new OrderDetailBean();
            if (goodsBean.isCodelessGoods()) {
                bean.setBarCode("");
                bean.setGoodsNumber("");
            } else {
                bean.setBarCode(goodsBean.getBarCode());
                bean.setGoodsNumber(goodsBean.getGoodsNumber());
            }
            bean.setSalePrice(goodsBean.getSalePrice());
            bean.setBuyNum("" + goodsBean.getAddNum());
            bean.setGoodsName(goodsBean.getGoodsName());
            bean.setSpec("");
            orderDetails.add(bean);
        }
    }

    /**
     * On success, stores the created order in orderInfo and opens the bottom payment popup; on a
     * server failure, shows its message.
     */
    private ResponseCallback submitCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int code) {
            super.onResponse(object, code);
            dismissDialog();
            if (object != null) {
                ResponseRoot result = (ResponseRoot) object;
                if (result.getResultCode() == 1) {
                    orderInfo = JsonUtils.fromJson(result.getResultObj(), OrderInfoBean.class);
                    final View view = LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.pop_receipt, null);
                    TextView tvMoney = (TextView) view.findViewById(R.id.tv_amount);
                    view.findViewById(R.id.tv_title);
                    // The popup shows finalAmount when a discount is applied and cartMoney
                    // otherwise; the payment requests send orderInfo's shouldFee, not either of
                    // these.
                    if (discountApplied) {
                        tvMoney.setText("￥" + finalAmount);
                    } else {
                        tvMoney.setText("￥" + cartMoney);
                    }
                    GridView gridView = (GridView) view.findViewById(R.id.grid_view);
                    GridView gridView1 = (GridView) view.findViewById(R.id.grid_view1);
                    final ArrayList<String> onLinePays = new ArrayList<>();
                    final ArrayList<String> cashList = new ArrayList<>();
                    // With a channel, online choices are weixin and alipay, plus unionPayQC only
                    // for "chunnel16", and the cash choices are cash and bycard; without one, both
                    // grids are empty.
                    if (!TextUtils.isEmpty(channelCode)) {
                        onLinePays.add("weixin");
                        onLinePays.add("alipay");
                        if (channelCode.equals("chunnel16")) {
                            onLinePays.add("unionPayQC");
                        }
                        cashList.add("cash");
                        cashList.add("bycard");
                    }
                    ArrayList<Integer> onLineImg = new ArrayList<>();
                    ArrayList<Integer> cashImg = new ArrayList<>();

                    // Images are added in the same order as the codes above, so index i of each
                    // code list matches index i of its image list in ReceiptTypeAdapter.
                    if (!TextUtils.isEmpty(channelCode)) {
                        onLineImg.add(R.drawable.receivables_wechat);
                        onLineImg.add(R.drawable.receivables_alipay);
                        if (channelCode.equals("chunnel16")) {
                            onLineImg.add(R.drawable.receivables_unionpay);
                        }
                        cashImg.add(R.drawable.receivables_cash);
                        cashImg.add(R.drawable.receivables_pay);
                    }

                    ReceiptTypeAdapter onLineAdapter = new ReceiptTypeAdapter(onLinePays, onLineImg, OrderConfirmActivity.this);
                    ReceiptTypeAdapter cashAdapter = new ReceiptTypeAdapter(cashList, cashImg, OrderConfirmActivity.this);
                    gridView.setAdapter(onLineAdapter);
                    gridView1.setAdapter(cashAdapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Online payment needs a positive amount; onClick refuses only
                            // negative totals, so an order with a zero total can be created but
                            // not paid here.
                            if (discountApplied && Double.valueOf(finalAmount) <= 0) {
                                ToastUtils.show(OrderConfirmActivity.this, "收款金额必须大于0");
                                return;
                            }
                            if (Double.valueOf(cartMoney) <= 0) {
                                ToastUtils.show(OrderConfirmActivity.this, "收款金额必须大于0");
                                return;
                            }

                            // Cash and card codes go straight to the cash/card endpoint; any other
                            // code closes the popup and starts a payment scan with scanType 2.
                            payType = onLinePays.get(position);
                            if (!TextUtils.isEmpty(channelCode)) {
                                if (payType.equals("cash") || payType.equals("bycard")) {
                                    List<OkHttpUtils.Param> params = new ArrayList<>();
                                    params.add(new OkHttpUtils.Param("amount", orderInfo.getShouldFee()));
                                    params.add(new OkHttpUtils.Param("payType", payType));
                                    params.add(new OkHttpUtils.Param("tradeType", "appGather"));
                                    params.add(new OkHttpUtils.Param("orderNumber", orderInfo.getOrderNumber()));
                                    // AccountHelper.init() is called before each cashier read, as
                                    // in every other AccountHelper use in this class.
                                    AccountHelper.init();
                                    params.add(new OkHttpUtils.Param("cashierAccountId", AccountHelper.getCashierAccountId(context)));
                                    AccountHelper.init();
                                    params.add(new OkHttpUtils.Param("cashierAccountRealName", AccountHelper.getCashierAccountRealName(context)));
                                    postModel("https://api.shop.example/v1/order/pay/receive-cash-card?", params, ResponseRoot.class, receiptCallback, OrderConfirmActivity.this);
                                } else {
                                    popupWindow.dismiss();
                                    scanType = 2;
                                    toScan();
                                }
                            } else {
                                Toast.makeText(OrderConfirmActivity.this, "您还未开通任何通道，暂不支持线上收款", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Unlike the online grid, this grid applies no amount check and posts
                            // the order's shouldFee directly.
                            payType = cashList.get(position);
                            if (payType.equals("cash") || payType.equals("bycard")) {
                                List<OkHttpUtils.Param> params = new ArrayList<>();
                                params.add(new OkHttpUtils.Param("amount", orderInfo.getShouldFee()));
                                params.add(new OkHttpUtils.Param("payType", payType));
                                params.add(new OkHttpUtils.Param("tradeType", "appGather"));
                                params.add(new OkHttpUtils.Param("orderNumber", orderInfo.getOrderNumber()));
                                AccountHelper.init();
                                params.add(new OkHttpUtils.Param("cashierAccountId", AccountHelper.getCashierAccountId(context)));
                                AccountHelper.init();
                                params.add(new OkHttpUtils.Param("cashierAccountRealName", AccountHelper.getCashierAccountRealName(context)));
                                postModel("https://api.shop.example/v1/order/pay/receive-cash-card?", params, ResponseRoot.class, receiptCallback, OrderConfirmActivity.this);
                            } else {
                                popupWindow.dismiss();
                                scanType = 2;
                                toScan();
                            }
                        }
                    });
                    // The popup is focusable and closes on outside touch; while it is shown the
                    // window is dimmed to 0.3.
                    popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setAnimationStyle(R.style.popwin_anim_style);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setContentView(view);
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    //popupWindow在弹窗的时候背景半透明
                    setWindowAlpha(0.3f);
                    // Every way of closing the popup, including the dismiss calls in the pay paths
                    // and receiptCallback, passes through this listener and restores full opacity.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //弹窗消失时执行的命令，在这里就是把背景的透明度回复
                            setWindowAlpha(1f);
                        }
                    });
                } else {
                    // A null response shows nothing; only a non-success result code shows the
                    // server message.
                    ToastUtils.show(context, result.getResultMsg());
                }
            }
        }
    };

    /**
     * Null until submitCallback succeeds; the pay grids and toScan read its shouldFee and order
     * number.
     */
    OrderInfoBean orderInfo;

    /**
     * A success opens ReceiptSuccessActivity with the returned record and "isBilling" set; a
     * failure closes the popup and shows a generic failure toast.
     */
    ResponseCallback receiptCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int code) {
            super.onResponse(object, code);
            dismissDialog();
            if (object != null) {
                ResponseRoot result = (ResponseRoot) object;
                if (result.getResultCode() == 1) {
                    BillRecordDetailBean receiptSuccess = JsonUtils.fromJson(result.getResultObj(), BillRecordDetailBean.class);
                    popupWindow.dismiss();
                    Intent intent = new Intent(OrderConfirmActivity.this, ReceiptSuccessActivity.class);
                    intent.putExtra("bean", receiptSuccess);
                    intent.putExtra("isBilling", true);
                    launch(intent);
                } else {
                    popupWindow.dismiss();
                    ToastUtils.show(context, "收款失败");
                }
            }
        }
    };

    /**
     * 获取会员卡信息回调接口
     */
    private ResponseCallback memberCardCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int code) {
            super.onResponse(object, code);
            if (object != null) {
                ResponseRoot root = (ResponseRoot) object;
                if (root.getResultCode() == 1) {
                    MemberCardInfoBean memberCardInfoBean = JsonUtils.fromJson(root.getResultObj(), MemberCardInfoBean.class);
                    if (!TextUtils.isEmpty(memberCardInfoBean.getDiscountRate())) {
                        discountApplied = true;
                        discountDetailLayout.setVisibility(View.VISIBLE);
                        discountText.setText(String.format("%.1f", Double.valueOf(memberCardInfoBean.getDiscountRate()) * 10) + "折");
                        originalMoneyText.setVisibility(View.VISIBLE);
                        originalMoneyText.setText("￥" + cartMoney);
                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间某行穿画线
                        finalAmount = String.format(Locale.US, "%.2f", Double.valueOf(cartMoney) * Double.valueOf(memberCardInfoBean.getDiscountRate()));
                        tvMoney.setText("￥" + finalAmount);

                        discountType = "card";
                        discountCode = memberCardInfoBean.getMemCardNo();
                    }
                }
            }
        }
    };

    /**
     * Each enabled channel with state "success" overwrites channelCode and the title, so the last
     * matching one in the list wins. The title keeps only the text before the first "【", so "A【B】"
     * becomes "A".
     */
    private ResponseCallback channelCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int code) {
            super.onResponse(object, code);
            if (object != null) {
                ResponseRoot result = (ResponseRoot) object;
                if (result.getResultCode() == 1) {
                    List<ChannelBean> list = JsonUtils.fromJsonList(result.getResultObj(), ChannelBean.class);
                    for (ChannelBean bean : list) {
                        if (bean.isIsEnable() && bean.getOpenState().equals("success")) {
                            channelCode = bean.getChunnelCode();
                            String chunnelName = bean.getChunnelName();
                            if (!TextUtils.isEmpty(chunnelName)) {
                                if (chunnelName.contains("【")) {
                                    chunnelName = chunnelName.split("【")[0];
                                }
                                externalHelper.setTitle(chunnelName);
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * 调用接口获取优惠券信息回调接口
     */
    private ResponseCallback discountCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object object, int code) {
            super.onResponse(object, code);
            if (object != null) {
                ResponseRoot root = (ResponseRoot) object;
                if (root.getResultCode() == 1) {
                    discountInfo = JsonUtils.fromJson(root.getResultObj(), DiscountInfoBean.class);
                    if (Double.valueOf(discountInfo.getUseLimit()) > Double.valueOf(cartMoney)) {
                        ToastUtils.show(context, "不满足使用条件");
                    } else {
                        discountDetailLayout.setVisibility(View.VISIBLE);
                        originalMoneyText.setVisibility(View.VISIBLE);
                        originalMoneyText.setText("￥" + cartMoney);
                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间某行穿画线
                        // Every coupon recomputes finalAmount and the shown amount, and only the
                        // "ticket" type shows its use limit in the label. The ticket number,
                        // discountType and the applied flag are stored for every type that passes
                        // the threshold.
                        // The coupon amount is subtracted with no clamp at zero. For example, a
                        // cart of 100.00 minus 20 gives "80.00".
                        finalAmount = String.format(Locale.US, "%.2f", Double.valueOf(cartMoney) - Double.valueOf(discountInfo.getDiscountRate()));
                        tvMoney.setText("￥" + finalAmount);
                        if (discountInfo.getDiscountType().equals("ticket")) {
                            discountText.setText("满" + discountInfo.getUseLimit() + "减" + discountInfo.getDiscountRate());
                        } else {
                            discountText.setText("减" + discountInfo.getDiscountRate() + "元");
                        }
                        discountType = "ticket";
                        discountCode = discountInfo.getTicketNumber();
                        discountApplied = true;
                    }
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }
    };
    /**
     * Kept after a successful coupon lookup because onClick sends its memId with a "ticket"
     * discount.
     */
    private DiscountInfoBean discountInfo;

    /**
     * Changes the alpha of this activity's window; the popup passes 0.3 when shown and 1 when
     * dismissed.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Confirm checks, in this order: channel present; for "chunnel5" or "chunnel9", an
     * undiscounted total of at least 15; then no negative total. Only after all pass does it show
     * the loading dialog and post the order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (TextUtils.isEmpty(channelCode)) {
                    Toast.makeText(appContext, "获取通道信息失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (channelCode.equals("chunnel5") || channelCode.equals("chunnel9")) {
                    if (Double.valueOf(cartMoney) < 15) {
                        Toast.makeText(appContext, "该通道收款金额不能低于15元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (discountApplied && Double.valueOf(finalAmount) < 0) {
                    ToastUtils.show(this, "收款总金额不能小于0");
                    return;
                }
                if (Double.valueOf(cartMoney) < 0) {
                    ToastUtils.show(this, "收款总金额不能小于0");
                    return;
                }
                showLoading("提交订单...");
                List<OkHttpUtils.Param> params = new ArrayList<>();
                params.add(new OkHttpUtils.Param("orderGoodsList", JSON.toJSONString(orderDetails)));
                // Maps the local type to request fields: "ticket" sends ticket number, memId and
                // "voucher"; "card" sends card number and "insiderCard"; "selfsub" sends the typed
                // amount; "selfdiscount" sends the rate divided by 10, e.g. "9.5" becomes "0.95".
                // finalAmount itself is not sent.
                if (discountApplied) {
                    if (discountType.equals("ticket")) {
                        params.add(new OkHttpUtils.Param("ticketNumber", discountCode));
                        params.add(new OkHttpUtils.Param("memId", discountInfo.getMemId()));
                        params.add(new OkHttpUtils.Param("discountType", "voucher"));
                    } else if (discountType.equals("card")) {
                        params.add(new OkHttpUtils.Param("memCardNo", discountCode));
                        params.add(new OkHttpUtils.Param("discountType", "insiderCard"));
                    } else if (discountType.equals("selfsub")) {
                        params.add(new OkHttpUtils.Param("discountFee", discountCode));
                        params.add(new OkHttpUtils.Param("discountType", "customReduction"));
                    } else if (discountType.equals("selfdiscount")) {
                        params.add(new OkHttpUtils.Param("discountRate", String.format(Locale.US, "%.2f", Double.valueOf(discountCode) / 10)));
                        params.add(new OkHttpUtils.Param("discountType", "customDiscount"));
                    }
                } else {
                    params.add(new OkHttpUtils.Param("discountType", "noChoose"));
                }
                postModel("https://api.shop.example/v1/order/generate/add-goods-order?", params, ResponseRoot.class, submitCallback, this);
                break;
            case R.id.rl_discount:
                // Opens or closes the type panel, with the arrow turned according to the new
                // state.
                discountExpanded = !discountExpanded;
                ArrowRotator.rotate(arrowImage, !discountExpanded);
                if (discountExpanded) {
                    discountListLayout.setVisibility(View.VISIBLE);
                } else {
                    discountListLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_close_discount:
                // Only the flag is cleared; discountType, discountCode and finalAmount keep their
                // old values, but every reader of them checks discountApplied first.
                discountApplied = false;
                originalMoneyText.setVisibility(View.INVISIBLE);
                discountDetailLayout.setVisibility(View.GONE);
                tvMoney.setText("￥" + cartMoney);
                break;
            case R.id.view_empty:
                // Tapping the empty area closes the type panel the same way as choosing an item.
                discountExpanded = false;
                discountListLayout.setVisibility(View.GONE);
                ArrowRotator.rotate(arrowImage, !discountExpanded);
                break;
        }
    }

    private static final int REQUESTCODE = 101;
    /**
     * 0 scans a member card, 1 scans a coupon, 2 scans a customer's payment code; set before each
     * toScan call.
     */
    int scanType;

    /**
     * Nothing is needed here, because EasyPermissions calls toScan again through its annotation
     * once the camera is granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera request is handled; EasyPermissions shows the nag text when the user has
        // chosen not to be asked again.
        if (requestCode == REQUESTCODE) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_deny_nag),
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call the callbacks above and the annotated
        // toScan.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUESTCODE)
    final void toScan() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            if (scanType == 2) {
                AccountHelper.init();
                if (!AccountHelper.isReceiptShown(OrderConfirmActivity.this, "ReceiptActivity", payType)) {
                    Intent intent = new Intent(this, ReceiptGuideActivity.class);
                    intent.putExtra("payType", payType);
                    intent.putExtra("money", orderInfo.getShouldFee());
                    intent.putExtra("orderNumber", orderInfo.getOrderNumber());
                    intent.putExtra("isBilling", true);
                    AccountHelper.init();
                    // The flag is set before launching, so later payments with the same payType
                    // skip the guide screen.
                    AccountHelper.setReceiptShown(OrderConfirmActivity.this, "ReceiptActivity", payType, true);
                    launch(intent);
                } else {
                    Intent intent = new Intent(this, ReceiptScanActivity.class);
                    intent.putExtra("payType", payType);
                    intent.putExtra("money", orderInfo.getShouldFee());
                    intent.putExtra("orderNumber", orderInfo.getOrderNumber());
                    intent.putExtra("isBilling", true);
                    launch(intent);
                }
            } else {
                Intent intent = new Intent(this, ScanDiscountActivity.class);
                intent.putExtra("type", scanType);
                launch(intent);
            }
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera), REQUESTCODE, Manifest.permission.CAMERA);
        }
    }
}
