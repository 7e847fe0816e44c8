/*
 * A cashier keypad screen that builds an additive amount expression such as "12.5+3" from key
 * taps, sums it into originalAmount and, while a discount is active, derives payAmount from it. A
 * discount comes from a custom rate or reduction dialog, or from a member card or coupon lookup
 * that starts when an EventBus message arrives; each source sets discountApplied, discountType and
 * discountValue, and every later refresh reuses them. Confirm first checks the channel loaded in
 * initEvent. With a discount, it requests a goods order number before showing the pay-type popup;
 * without one, it shows the popup directly. Cash and card types post a receipt request; the other
 * types pass a camera permission check and open a scan or guide screen.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.Manifest;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.channel.bean.ChannelBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;
import com.velriro.lxq.manager.module.receipt.adapter.GridViewAdapter;
import com.velriro.lxq.manager.module.receipt.adapter.GridViewRightAdapter;
import com.velriro.lxq.manager.module.receipt.adapter.ReceiptTypeAdapter;
import com.velriro.lxq.manager.module.receipt.bean.DiscountInfoBean;
import com.velriro.lxq.manager.module.receipt.bean.DiscountOrderInfoBean;
import com.velriro.lxq.manager.module.receipt.bean.DiscountTypeBean;
import com.velriro.lxq.manager.module.receipt.bean.MemberCardInfoBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ArrowRotator;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.XEditText;
import com.velriro.lxq.manager.event.EventMessage;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 计算器
 */
public class ReceiptActivity extends AbsAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Root of the layout, used both as the initial PopupWindow content and as the anchor for
     * showAtLocation in showPayPopup.
     */
    private View rootView;
    TextView titleText, rightText;
    ImageView rightIcon;

    /**
     * equationText echoes the raw expression as typed, while resultText shows its sum formatted to
     * two decimals.
     */
    TextView equationText, resultText;
    private ImageView okIcon;
    private TextView okText;
    /**
     * Shows the amount to collect with a "￥" prefix: payAmount while a discount is applied,
     * otherwise originalAmount.
     */
    TextView moneyText;
    private GridView keypadGrid, rightGrid;
    private LinearLayout guideLayout;
    ImageView downIcon;
    LinearLayout discountListLayout;
    private ListView discountList;
    private View emptyView;
    private RelativeLayout discountLayout;
    RelativeLayout discountDetailLayout;
    private ImageView closeDiscountIcon;
    TextView discountText, originalMoneyText;

    /**
     * The raw expression: digits, at most one dot per addend, and '+' separators. The plus key is
     * ignored on an empty buffer and directly after another '+'.
     */
    StringBuilder inputBuffer = new StringBuilder();
    /**
     * Number of addends, recomputed by refreshAmountDisplay only when the buffer contains '+'
     * ("1+2+3" gives 3), and checked by the plus key against its limit of 30.
     */
    int plusCount;
    /**
     * Sum of the expression, formatted with Locale.US to two decimals, so it always uses '.' and
     * Double.valueOf can parse it back later.
     */
    String originalAmount = "0.00";
    /**
     * Amount after the discount, recomputed from originalAmount and discountValue; it is only read
     * while discountApplied is true.
     */
    String payAmount = "0.00";
    /**
     * Counts consecutive presses of the dot key. Any other keypad key, delete or plus resets it to
     * 0, and the keypad handler ignores every press while it is above 1.
     */
    int dotPressCount;
    /**
     * Label of the last keypad key. refreshAmountDisplay uses its length to trim the buffer when
     * the total goes over the limit, so a rejected "00" removes two characters.
     */
    String lastKey;
    /**
     * Compared against the summed total of all addends, not against each addend separately.
     */
    private double maxAmount = 99999;//收款最大金额
    /**
     * The cast to int keeps the warning text free of decimals.
     */
    private String maxAmountWarning = "收款总金额不能大于" + (int) maxAmount;
    /**
     * Set here only to "selfdiscount", "selfsub", "card" or "ticket". It picks the pay formula in
     * refreshAmountDisplay and the extra request parameter sent on confirm.
     */
    String discountType;
    /**
     * Meaning depends on discountType: a rate in 折 for selfdiscount ("9.5"), a multiplier for card
     * ("0.95"), and an amount to subtract for selfsub and ticket ("20").
     */
    String discountValue;
    AppContext appContext;

    /**
     * Channel code recorded by channelCallback. While it is null or empty, confirm is refused and
     * the pay popup lists no pay types.
     */
    private String chunnelCode;
    private String chunnelName;

    /**
     * Built again on each showPayPopup call and dismissed by the grid handlers and payCallback, so
     * those handlers run only after the popup exists.
     */
    private PopupWindow popupWindow;
    private List<ChannelBean> channels;
    /**
     * Pay type chosen in the popup. toScan passes it on and uses it as the key for the guide-shown
     * flag.
     */
    private String payType;
    /**
     * Set by memberCardCallback and sent as memCardNo when confirming a card discount.
     */
    private String memCardNo;
    /**
     * Set by ticketDiscountCallback and sent as ticketOrderNo when confirming a coupon discount.
     */
    private String ticketOrderNo;
    /**
     * Filled by orderNoCallback. It travels with cash and card receipts and with scan intents only
     * while discountApplied is true.
     */
    private String goodsOrderNo;
    /**
     * Coupon details kept after a lookup so that confirm can check the coupon's use limit against
     * originalAmount.
     */
    private DiscountInfoBean discountInfo;
    private String channelDisplayName;
    private String pendingChannelCode;
    /**
     * True once any discount source succeeds. The close icon and event type 1 clear it; clearing
     * the buffer does not.
     */
    boolean discountApplied;
    /**
     * Whether the discount-type list is expanded. Picking an entry or tapping the empty view
     * collapses it.
     */
    boolean discountExpanded;
    /**
     * Must be set before toScan is called, because EasyPermissions may run toScan again after the
     * camera permission is granted, and it reads this value then.
     */
    int scanType;//扫描类型

    /**
     * The base activity inflates this layout; the view lookups in initData depend on its ids.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_receipt;
    }

    @Override
    public final void initView() {
    }

    /**
     * Registering here is paired with unregistering in onDestroy, so event() only receives
     * messages while the activity exists.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Binds the views, builds the amount keypad, the delete/plus column and the discount-type
     * list, and attaches their handlers.
     */
    @Override
    public final void initData() {
        rootView = findViewById(R.id.view);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        equationText = (TextView) findViewById(R.id.tv_equation);
        resultText = (TextView) findViewById(R.id.tv_result);
        keypadGrid = (GridView) findViewById(R.id.grid_view);
        rightGrid = (GridView) findViewById(R.id.grid_view1);
        okText = (TextView) findViewById(R.id.tv_ok);
        moneyText = (TextView) findViewById(R.id.tv_money);
        guideLayout = (LinearLayout) findViewById(R.id.ll_guide);
        okIcon = (ImageView) findViewById(R.id.iv_ok);
        //初始化键盘
        final List<String> list = new ArrayList<>();
        // The handlers below test keys by index: position 9 is "00" and position 11 is ".".
        // Reordering this list changes which key they treat as the dot or the double zero.
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("00");
        list.add("0");
        list.add(".");
        // The same list backs both the adapter and the click handler, so the label shown for a key
        // and the text it appends always match.
        GridViewAdapter adapter = new GridViewAdapter(list, this);
        keypadGrid.setAdapter(adapter);
        // Applies the entry rules to the current addend, the text after the last '+', then
        // refreshes the display after each accepted key.
        keypadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The snapshot is taken before anything is appended, so every check below looks at
                // the buffer as it was before this key.
                String content = inputBuffer.toString();
                lastKey = list.get(position);
                // A dot raises the counter and any other key clears it. A second dot in a row
                // makes the counter 2, and the outer if then ignores it.
                if (position == 11)
                    dotPressCount++;
                else dotPressCount = 0;
                if (dotPressCount <= 1) {
                    // The first dot of a run: it becomes "0." when there is nothing to attach it
                    // to, otherwise a plain "." unless the current addend already has one.
                    if (dotPressCount == 1) {//第一次按下
                        // Example: on an empty buffer the dot key gives "0.".
                        if (content.length() == 0) {//输入框空时，第一次按下点，首位自动补0
                            inputBuffer.append("0.");
                        } else if (content.endsWith("+")) {//加号之后，首位输入“.”自动补充“0”
                            // Example: "5+" becomes "5+0.".
                            inputBuffer.append("0.");
                        } else {
                            // Example: "1.5+2" splits into ["1.5","2"]. The last addend "2" has no
                            // dot, so "." is appended and the buffer becomes "1.5+2.".
                            String[] m = content.split("\\+");
                            String item = m[m.length - 1];
                            if (item.contains(".") && position == 11) {
                                return;
                            }
                            inputBuffer.append(".");
                        }
                    } else if (dotPressCount == 0) {
                        if (content.endsWith("+")) {
                            inputBuffer.append(list.get(position));
                        } else if (content.contains("+")) {
                            // Only the part after the last '+' counts. Example: "3.25+1" splits
                            // into ["3.25","1"], and "1" has no decimals yet.
                            String[] m = content.split("\\+");
                            String item = m[m.length - 1];

                            if (item.contains(".")) {
                                if (position == 11)
                                    return;
                                // Example: "1+3.25" gives last addend "3.25", which splits into
                                // ["3","25"]. Two decimals are already present, so the key is
                                // ignored.
                                String[] n = item.split("\\.");
                                // The endsWith check matters because split drops trailing empty
                                // strings: "12." gives ["12"], and without the check the two-digit
                                // integer part would look like two decimals.
                                if (n[n.length - 1].length() == 2 && !content.endsWith("."))//已输入两位小数时，正常输入不能再输入
                                    return;
                                // Example: "3.5" plus "00" becomes "3.50", not "3.500", because
                                // only one "0" is appended before refreshing and returning.
                                if (n[n.length - 1].length() == 1 && position == 9) {//小数点输入一位时，点击“00”，自动补零。
                                    inputBuffer.append("0");
                                    refreshAmountDisplay();
                                    return;
                                }
                                inputBuffer.append(list.get(position));
                            } else {
                                inputBuffer.append(list.get(position));
                            }
                        } else {
                            // The same decimal rules as above, applied to the whole buffer when
                            // there is no '+'.
                            if (content.contains(".")) {//判断有无点
                                if (position == 11)//已输入一个点的情况下不能再输入点
                                    return;
                                // Example: "8.75" gives ["8","75"], so a further digit is
                                // rejected. "8.7" followed by "00" becomes "8.70".
                                String[] m = content.split("\\.");
                                if (m[m.length - 1].length() == 2 && !content.endsWith("."))
                                    return;
                                if (m[m.length - 1].length() == 1 && position == 9) {//小数点输入一位时，点击“00”，自动补零。
                                    inputBuffer.append("0");
                                    refreshAmountDisplay();
                                    return;
                                }
                                inputBuffer.append(list.get(position));
                            } else {
                                inputBuffer.append(list.get(position));
                            }
                        }
                    } else {
                        return;
                    }
                    // The refresh may remove the key just appended again if the total now exceeds
                    // maxAmount.
                    refreshAmountDisplay();
                }
            }
        });

        // Position 0 is delete and position 1 is plus, matching the index checks in the handler
        // below.
        final List<Integer> images = new ArrayList<>();
        images.add(R.drawable.receivables_delete);//删除
        images.add(R.drawable.receivables_plus);//加号
        GridViewRightAdapter adapter1 = new GridViewRightAdapter(images, this);
        rightGrid.setAdapter(adapter1);
        rightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Delete removes one character and resets the dot counter, so the next dot press
                // counts as a first press.
                if (position == 0) {//点击删除
                    dotPressCount = 0;
                    if (inputBuffer.length() == 0) {
                        return;
                    } else {
                        inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                        if (inputBuffer.length() == 1) {
                            dotPressCount = 0;
                        }
                        refreshAmountDisplay();
                    }
                }
                // Plus is accepted only when the buffer is non-empty, does not already end in '+',
                // and plusCount has not reached 30.
                if (position == 1) {//点击“加”号
                    dotPressCount = 0;
                    if (inputBuffer.length() == 0) {
                        return;
                    } else {
                        // plusCount comes from the last refresh. Example: "1+2" gives 2, so a
                        // further '+' is still allowed.
                        if (plusCount == 30) {//加数最多可加30个；
                            Toast.makeText(appContext, "加数不能超过30个", Toast.LENGTH_SHORT).show();
                        } else {
                            // Refusing a second '+' in a row prevents an empty addend such as
                            // "5++3".
                            String endStr = String.valueOf(inputBuffer.charAt(inputBuffer.length() - 1));
                            if (endStr.equals("+")) {//加号之后不可再加加号；
                                return;
                            }
                            // After the refresh, "5+" splits into ["5"], so the trailing '+' adds
                            // nothing to the total until a digit follows.
                            inputBuffer.append("+");
                            refreshAmountDisplay();
                        }
                    }
                }
            }
        });

        //长按删除事件，清零
        rightGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the delete key reacts to a long press. It asks for confirmation, then
                // clears the expression and the totals.
                if (position == 0) {
                    new AlertDialog.Builder(ReceiptActivity.this).setMessage("是否清零？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The discount flag and labels are left as they are here.
                                    // Event type 1, by contrast, also removes the discount.
                                    inputBuffer.setLength(0);
                                    resultText.setText("0.00");
                                    equationText.setText("0.00");
                                    moneyText.setText("￥0.00");
                                    originalAmount = "0.00";
                                    payAmount = "0.00";
                                    dotPressCount = 0;
                                    plusCount = 0;
                                }
                            }).setNegativeButton("否", null).show();
                }
                // Returning true consumes the long press, so the normal click handler does not
                // also delete a character.
                return true;
            }
        });

        discountLayout = (RelativeLayout) findViewById(R.id.rl_discount);
        downIcon = (ImageView) findViewById(R.id.iv_down);
        discountListLayout = (LinearLayout) findViewById(R.id.ll_discount);
        discountList = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.view_empty);
        discountDetailLayout = (RelativeLayout) findViewById(R.id.rl_discount_detail);
        discountText = (TextView) findViewById(R.id.tv_discount);
        closeDiscountIcon = (ImageView) findViewById(R.id.iv_close_discount);
        originalMoneyText = (TextView) findViewById(R.id.tv_money_original);

        //显示折扣优惠的类型
        final List<DiscountTypeBean> list2 = new ArrayList<>();
        list2.add(new DiscountTypeBean("扫描会员卡", 0));
        list2.add(new DiscountTypeBean("扫描优惠券", 1));
        list2.add(new DiscountTypeBean("自定义折扣", 2));
        list2.add(new DiscountTypeBean("自定义减免", 3));
        // Each row only shows the entry's name in tv_text.
        AbsCommonAdapter adapter2 = new AbsCommonAdapter(this, R.layout.listitem_text) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                DiscountTypeBean bean = (DiscountTypeBean) item;
                TextView info = (TextView) helper.getView(R.id.tv_text, null);
                info.setText(bean.getName());
            }
        };
        discountList.setAdapter(adapter2);
        adapter2.addData(list2, false);
        discountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any choice collapses the list and turns the arrow back before the action starts.
                discountExpanded = false;
                ArrowRotator.rotate(downIcon, true);
                discountListLayout.setVisibility(View.GONE);//默认是隐藏的
                // For a member card or coupon, only scanType and the scan screen are set here. The
                // discount is applied later, when event message 3 (card) or 2 (coupon) triggers a
                // lookup.
                if (position == 0 || position == 1) {//扫描会员卡和扫描优惠券
                    scanType = position;
                    toScan();
                } else {//自定义折扣和减免
                    // Custom rate (type 2) or custom reduction (type 3), entered in a dialog whose
                    // confirm button applies it.
                    final int type = list2.get(position).getType();
                    final AlertDialog dialog = new AlertDialog.Builder(ReceiptActivity.this).create();
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_discount, null);
                    dialog.setView(dialogView);
                    final XEditText editText = (XEditText) dialogView.findViewById(R.id.edt_name);
                    // The soft keyboard is opened together with the dialog, and every exit path
                    // below hides it again.
                    KeyboardUtils.getInstance(context).showSoftInput(editText);
                    String hintText = "";
                    if (type == 2) {
                        hintText = "请输入折扣如9.5";
                        // discountType, discountValue and discountApplied change only on confirm.
                        // The custom discount is in 折 with one decimal, up to 9.99, so 9.5 means
                        // the customer pays 95%.
                        editText.setMaxmumFilter(9.99, 1);//设置输入的最大值
                    } else if (type == 3) {
                        // A reduction is entered in currency with up to two decimals, capped at
                        // 9999.99 by the input filter.
                        hintText = "请输入减免金额";
                        editText.setMaxmumFilter(9999.99, 2);//设置输入的最大值
                    }
                    // A final copy of the hint, so the click listener below can use it.
                    final String hint = hintText;
                    editText.setHint(hintText);
                    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A trailing dot is dropped, so "9." is read as "9" both in the label
                            // and in the arithmetic.
                            String str = editText.getText().toString().trim();
                            if (str.endsWith("."))
                                str = str.substring(0, str.lastIndexOf('.'));
                            // The label is built before validation. Example: "9.5" gives "9.5折",
                            // and "20" gives "减20元".
                            String text = "";
                            if (type == 2) {
                                text = str + "折";
                            } else {
                                text = "减" + str + "元";
                            }
                            // Confirming an empty field closes the dialog and leaves any existing
                            // discount in place.
                            if (TextUtils.isEmpty(str)) {
                                KeyboardUtils.getInstance(context).hideSoftInput(editText);
                                dialog.dismiss();//点击确定，不输入任何折扣，退出dialog
                            } else if (Double.valueOf(str) == 0) {//提示折扣不能小于0.1
                                if (type == 2) {
                                    ToastUtils.show(context, "折扣不能小于0.1");
                                } else {
                                    KeyboardUtils.getInstance(context).hideSoftInput(editText);
                                    dialog.dismiss();//点击确定,输入减免0元，退出dialog
                                }
                            } else {
                                if (!TextUtils.isEmpty(str)) {
                                    discountDetailLayout.setVisibility(View.VISIBLE);
                                    discountText.setText(text);
                                    discountApplied = true;
                                    // These three fields are what later refreshes use to recompute
                                    // payAmount as the amount changes.
                                    discountType = type == 2 ? "selfdiscount" : "selfsub";
                                    discountValue = str;
                                    //显示原价在输入框下面打折掉金额
                                    if (type == 3) {//自定义减免的情况
                                        originalMoneyText.setVisibility(View.VISIBLE);
                                        originalMoneyText.setText("￥" + originalAmount);
                                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                                        // Example: 100.00 minus 20 gives 80.00. A reduction of 120
                                        // gives a negative result, so payAmount becomes "0.00".
                                        double payM = Double.valueOf(originalAmount) - Double.valueOf(str);
                                        if (payM > 0) {
                                            payAmount = String.format(Locale.US, "%.2f", payM);
                                        } else {
                                            payAmount = "0.00";
                                        }
                                        moneyText.setText("￥" + payAmount);
                                    } else {//自定义折扣的情况；
                                        originalMoneyText.setVisibility(View.VISIBLE);
                                        originalMoneyText.setText("￥" + originalAmount);
                                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                                        // Example: 100.00 × 9.5 / 10 gives 95.00.
                                        String payMoney = String.format(Locale.US, "%.2f", Double.valueOf(originalAmount) * Double.valueOf(str) / 10);
                                        payAmount = payMoney;
                                        moneyText.setText("￥" + payMoney);
                                    }
                                } else {
                                    Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
                                }
                                // The keyboard is hidden before the dialog is dismissed, on every
                                // confirm path that closes it.
                                KeyboardUtils.getInstance(context).hideSoftInput(editText);
                                dialog.dismiss();
                            }
                        }
                    });
                    // Cancel closes the dialog and changes no discount state.
                    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyboardUtils.getInstance(context).hideSoftInput(editText);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        titleText.setText("收款");
        // The right-hand text and icon in the title bar toggle the discount-type list in onClick.
        rightText.setText(R.string.str_receipt_activity_select_coupon);
        rightText.setTextColor(getResources().getColor(R.color.theme));
        rightIcon.setImageResource(R.drawable.ic_order_checkbox_down);

        touchable = true;
    }

    /**
     * 刷新金额显示
     */
    private void refreshAmountDisplay() {
        String amount = inputBuffer.toString();
        // An empty buffer shows zeros everywhere, but discountApplied and the discount labels stay
        // as they are.
        if (amount.length() == 0) {
            resultText.setText("0.00");
            equationText.setText("0.00");
            moneyText.setText("￥0.00");
            originalAmount = "0.00";
            payAmount = "0.00";
        } else {
            if (amount.contains("+")) {
                // split drops trailing empty strings, so "5+" yields ["5"] and a trailing '+'
                // contributes nothing.
                String[] array = amount.split("\\+");
                // plusCount is only updated in this branch, so a buffer with no '+' keeps the
                // count from the last refresh that had one.
                plusCount = array.length;
                double total = 0;
                for (int i = 0; i < array.length; i++) {
                    // Each addend can end in a dot, such as "12."; Double.valueOf reads that as
                    // 12.0.
                    double each = Double.valueOf(array[i]);
                    // Adding through BigDecimal of Double.toString keeps decimal sums exact: 0.1 +
                    // 0.2 gives 0.3, not 0.30000000000000004.
                    BigDecimal b1 = new BigDecimal(Double.toString(total));
                    BigDecimal b2 = new BigDecimal(Double.toString(each));
                    total = b1.add(b2).doubleValue();
                }
                // Example: "9999" followed by "00" gives 999900, which is over 99999. The toast
                // shows and the last two characters are removed. The views are not updated and
                // keep the previous total.
                if (total > maxAmount) {
                    Toast.makeText(this, maxAmountWarning, Toast.LENGTH_SHORT).show();
                    inputBuffer.setLength(inputBuffer.length() - lastKey.length());
                } else {
                    equationText.setText(amount);
                    // Locale.US keeps '.' as the decimal separator, so the later Double.valueOf
                    // calls on this string parse on any device locale.
                    originalAmount = String.format(Locale.US, "%.2f", total);
                    resultText.setText(originalAmount);
                    // Recomputes the discounted amount from the new total, so the discount follows
                    // every keypad edit.
                    if (discountApplied) {
                        originalMoneyText.setVisibility(View.VISIBLE);
                        originalMoneyText.setText("￥" + originalAmount);
                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        // Example: rate "9.5" with 200.00 gives 200.00 × 9.5 / 10 = 190.00.
                        if (discountType.equals("selfdiscount")) {
                            String payMoney = String.format(Locale.US, "%.2f", Double.valueOf(originalAmount) * Double.valueOf(discountValue) / 10);
                            payAmount = payMoney;
                        } else if (discountType.equals("card")) {
                            String payMoney = String.format(Locale.US, "%.2f", Double.valueOf(originalAmount) * Double.valueOf(discountValue));
                            payAmount = payMoney;
                        } else if (discountType.equals("selfsub") || discountType.equals("ticket")) {
                            double payM = Double.valueOf(originalAmount) - Double.valueOf(discountValue);
                            if (payM > 0) {
                                payAmount = String.format(Locale.US, "%.2f", payM);
                            } else {
                                payAmount = "0.00";
                            }
                        }
                        moneyText.setText("￥" + payAmount);
                    } else {
                        moneyText.setText("￥" + originalAmount);
                    }
                }
            } else {
                // The same limit check and discount formulas as the '+' branch, applied to a
                // single number. A change to one branch needs the same change in the other.
                if (Double.valueOf(amount) > maxAmount) {
                    Toast.makeText(this, maxAmountWarning, Toast.LENGTH_SHORT).show();
                    inputBuffer.setLength(inputBuffer.length() - lastKey.length());
                } else {
                    equationText.setText(amount);
                    // Formatting normalises the input. Example: "7." becomes "7.00" and "0.5"
                    // becomes "0.50".
                    originalAmount = String.format(Locale.US, "%.2f", Double.valueOf(amount));
                    resultText.setText(originalAmount);
                    if (discountApplied) {
                        originalMoneyText.setVisibility(View.VISIBLE);
                        originalMoneyText.setText("￥" + originalAmount);
                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        if (discountType.equals("selfdiscount")) {
                            String payMoney = String.format(Locale.US, "%.2f", Double.valueOf(originalAmount) * Double.valueOf(discountValue) / 10);
                            payAmount = payMoney;
                        } else if (discountType.equals("card")) {
                            String payMoney = String.format(Locale.US, "%.2f", Double.valueOf(originalAmount) * Double.valueOf(discountValue));
                            payAmount = payMoney;
                        } else if (discountType.equals("selfsub") || discountType.equals("ticket")) {
                            double payM = Double.valueOf(originalAmount) - Double.valueOf(discountValue);
                            if (payM > 0) {
                                payAmount = String.format(Locale.US, "%.2f", payM);
                            } else {
                                payAmount = "0.00";
                            }
                        }
                        moneyText.setText("￥" + payAmount);
                    } else {
                        moneyText.setText("￥" + originalAmount);
                    }
                }
            }
        }
    }

    /**
     * Every clickable control here goes to onClick, which switches on the view id.
     */
    @Override
    public final void initListener() {
        okText.setOnClickListener(this);
        okIcon.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        closeDiscountIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * appContext is assigned here and used by the toasts for the plus limit and the channel
     * checks. The channel request result arrives in channelCallback.
     */
    @Override
    public final void initEvent() {
        appContext = (AppContext) getApplicationContext();//获取全局应用Application
        getModel("https://shopapi.example/v1/shopopenchunnel/find-shop-chunnel-list?", null, ResponseRoot.class, channelCallback, this);
    }

    /**
     * Records the code and name of the last channel in the list that is enabled and whose open
     * state is "success". If none match, chunnelCode stays unset.
     */
    private ResponseCallback channelCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                int code = root.getResultCode();
                if (code == 1) {
                    channels = JsonUtils.parseList(root.getResultObj(), ChannelBean.class);
                    // The loop does not stop at the first match, so a later matching channel
                    // replaces an earlier one.
                    for (ChannelBean channelBean : channels) {
                        if (channelBean.isIsEnable() && channelBean.getOpenState().equals("success")) {
                            chunnelCode = channelBean.getChunnelCode();
                            chunnelName = channelBean.getChunnelName();
                        }
                    }
                }
            }
        }
    };

    /**
     * 判断24小时内某个时间段
     *
     * @param nowTime   Date 当前时间
     * @param startTime String 开始时间
     * @param endTime   String 结束时间
     * @return 在配置的时间范围返回true，否则返回false
     */
    private boolean isInTimeRange(Date nowTime, String startTime, String endTime, String formatStr) {
        // 格式化为 formatStr (HH:MM)
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        Date start = null;
        Date end = null;
        try {
            start = sdf.parse(startTime);
            end = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each Calendar copies a parsed time; only nowTime keeps its real date.
        Calendar nowTimeC = Calendar.getInstance();
        nowTimeC.setTime(nowTime);
        Calendar startTimeC = Calendar.getInstance();
        startTimeC.setTime(start);
        Calendar endTimeC = Calendar.getInstance();
        endTimeC.setTime(end);
        Calendar todayC = Calendar.getInstance();
        // set(year, month, day) replaces only the date fields, so the hour and minute parsed above
        // are kept.
        startTimeC.set(todayC.get(Calendar.YEAR), todayC.get(Calendar.MONTH), todayC.get
                (Calendar.DAY_OF_MONTH));
        endTimeC.set(todayC.get(Calendar.YEAR), todayC.get(Calendar.MONTH), todayC.get
                (Calendar.DAY_OF_MONTH));

        // A normal range: the check is strict, so a time exactly at the start or end returns
        // false.
        if (endTimeC.after(startTimeC)) {
            return nowTimeC.before(endTimeC) && nowTimeC.after(startTimeC);
        } else if (startTimeC.after(endTimeC)) {
            // 跨天的时间段拆成两段分别判断
            if (nowTimeC.after(startTimeC)) {
                // Example with 22:00 to 8:00: at 23:30 now is after the start, so the result is
                // true.
                return true;
            } else {
                // Otherwise the range is checked again from midnight to the end. With 22:00 to
                // 8:00, 07:00 gives true and 12:00 gives false.
                return isInTimeRange(nowTime, "00:00:00", sdf.format(endTimeC.getTime()), formatStr);
            }
        } else {
            // When start and end are equal, no time counts as inside the range.
            return false;
        }
    }

    /**
     * 显示通道提示对话框
     */
    private void showChannelTipDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.pop_dialog_mode, null);
        dialog.setView(dialogView);
        TextView okView = (TextView) dialogView.findViewById(R.id.tv_ok);
        TextView descView = (TextView) dialogView.findViewById(R.id.tv_desc);
        if (chunnelCode.equals("chunnel4")) {
            descView.setText(getString(R.string.dialog_channel4_d0));
        }
        if (chunnelCode.equals("chunnel5") || chunnelCode.equals("chunnel9")) {
            descView.setText(getString(R.string.dialog_channel5_d0));
        }
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog can only be closed with its OK button, not by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a full-screen popup showing the amount to collect and two grids of pay types. Their
     * click handlers either post a receipt or move on to scanning.
     */
    private void showPayPopup() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.pop_receipt, null);
        TextView amountText = (TextView) menuView.findViewById(R.id.tv_amount);
        menuView.findViewById(R.id.tv_title);//已收金额还是收款金额
        // Shows the same amount that the payment steps below will send.
        if (discountApplied) {
            amountText.setText("￥" + payAmount);
        } else {
            amountText.setText("￥" + originalAmount);
        }
        // Tapping the popup background dismisses it.
        menuView.findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        GridView grid1 = (GridView) menuView.findViewById(R.id.grid_view);
        GridView grid2 = (GridView) menuView.findViewById(R.id.grid_view1);

        // Both grids stay empty when no channel is known. "chunnel16" adds a third online type,
        // and each type list must stay in step with its image list below.
        final List<String> type1 = new ArrayList<>();
        final List<String> type2 = new ArrayList<>();
        if (!TextUtils.isEmpty(chunnelCode)) {
            type1.add("weixin");//微信
            type1.add("alipay");//支付宝
            if (chunnelCode.equals("chunnel16")) {
                type1.add("unionPayQC");
            }
            type2.add("cash");//现金
            type2.add("bycard");//刷卡（会员卡）
        }
        // Images are added in the same order as the type strings, so position n in the adapter
        // pairs type n with image n.
        final List<Integer> images1 = new ArrayList<>();
        final List<Integer> images2 = new ArrayList<>();
        if (!TextUtils.isEmpty(chunnelCode)) {
            images1.add(R.drawable.receivables_wechat);
            images1.add(R.drawable.receivables_alipay);
            if (chunnelCode.equals("chunnel16")) {
                images1.add(R.drawable.receivables_unionpay);
            }
            images2.add(R.drawable.receivables_cash);
            images2.add(R.drawable.receivables_pay);
        }

        ReceiptTypeAdapter iconTextAdapter1 = new ReceiptTypeAdapter(type1, images1, this);
        ReceiptTypeAdapter iconTextAdapter2 = new ReceiptTypeAdapter(type2, images2, this);
        grid1.setAdapter(iconTextAdapter1);
        grid2.setAdapter(iconTextAdapter2);
        // Online pay types. The amount must be positive and a channel must be known before any
        // request or scan starts.
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断收款金额的情况，如果为0，不可以提交收款
                if ((discountApplied && Double.valueOf(payAmount) <= 0) || (Double.valueOf(originalAmount) <= 0)) {
                    ToastUtils.show(ReceiptActivity.this, "收款金额必须大于0");
                } else {
                    payType = type1.get(position);
                    if (TextUtils.isEmpty(chunnelCode)) {
                        Toast.makeText(ReceiptActivity.this, "您还未开通任何通道，暂不支持线上收款", Toast.LENGTH_SHORT).show();
                    } else {
                        final String payTypeTemp = payType;
                        if (payTypeTemp.equals("cash") || payTypeTemp.equals("bycard")) {//现金和收款到会员卡接口
                            List<OkHttpUtils.Param> pams = new ArrayList<>();
                            pams.add(new OkHttpUtils.Param("payType", payTypeTemp));//收款类型
                            pams.add(new OkHttpUtils.Param("tradeType", "appGather"));
                            // A discounted receipt sends the order number from orderNoCallback and
                            // the discounted amount; otherwise only originalAmount is sent.
                            if (discountApplied) {
                                pams.add(new OkHttpUtils.Param("goodsOrderNo", goodsOrderNo));
                                pams.add(new OkHttpUtils.Param("amount", payAmount));
                            } else {
                                pams.add(new OkHttpUtils.Param("amount", originalAmount));
                            }
                            AccountHelper.getInstance();
                            // The cashier's account id and real name are attached to every receipt
                            // request.
                            String cun = AccountHelper.getAccountId(context);//登录的账户Id
                            pams.add(new OkHttpUtils.Param("cashierAccountId", cun));
                            AccountHelper.getInstance();
                            String userName = AccountHelper.getRealName(context);
                            pams.add(new OkHttpUtils.Param("cashierAccountRealName", userName));//收银员姓名
                            // payCallback dismisses this popup and opens the success screen or
                            // shows a failure toast.
                            postModel("https://shopapi.example/v1/order/pay/receive-cash-card?", pams, ResponseRoot.class, payCallback, ReceiptActivity.this);
                        } else {//微信、支付宝、银联
                            // scanType is set to 2 before toScan so that it routes to the payment
                            // scan and not to a discount scan.
                            popupWindow.dismiss();
                            scanType = 2;
                            toScan();

                        }
                    }
                }
            }
        });
        // Offline pay types, cash and bycard. They post directly to the receipt request without
        // the positive-amount check used by grid1.
        grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payType = type2.get(position);
                //不同的收银方式，提交不同的接口；
                final String payTypeTemp = payType;
                if (payTypeTemp.equals("cash") || payTypeTemp.equals("bycard")) {//现金和收款到会员卡接口
                    List<OkHttpUtils.Param> pams = new ArrayList<>();
                    pams.add(new OkHttpUtils.Param("payType", payTypeTemp));//收款类型
                    pams.add(new OkHttpUtils.Param("tradeType", "appGather"));
                    // Same parameters as the grid1 receipt request.
                    if (discountApplied) {
                        pams.add(new OkHttpUtils.Param("goodsOrderNo", goodsOrderNo));
                        pams.add(new OkHttpUtils.Param("amount", payAmount));
                    } else {
                        pams.add(new OkHttpUtils.Param("amount", originalAmount));
                    }
                    AccountHelper.getInstance();
                    String cun = AccountHelper.getAccountId(context);//登录的账户Id
                    pams.add(new OkHttpUtils.Param("cashierAccountId", cun));
                    AccountHelper.getInstance();
                    String userName = AccountHelper.getRealName(context);
                    pams.add(new OkHttpUtils.Param("cashierAccountRealName", userName));//收银员姓名
                    postModel("https://shopapi.example/v1/order/pay/receive-cash-card?", pams, ResponseRoot.class, payCallback, ReceiptActivity.this);
                } else {//微信、支付宝、银联
                    // Kept in step with grid1 for any type other than cash or bycard.
                    popupWindow.dismiss();
                    scanType = 2;
                    toScan();
                }
            }
        });

        // A new focusable, full-screen popup is created on each call and then shown at the bottom
        // of rootView.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(menuView);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles confirm, the discount-list toggle, the list's empty area, removing a discount and
     * going back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm requires a known channel. With a discount, it checks limits and asks for a
            // goods order number, and orderNoCallback then opens the popup; without one, it checks
            // limits and opens the popup directly.
            case R.id.tv_ok://确定收款
                if (TextUtils.isEmpty(chunnelCode)) {
                    Toast.makeText(appContext, "获取通道信息失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (discountApplied) {
                    // Example: a coupon with a use limit of 50 is refused when originalAmount is
                    // 40.00.
                    if (discountType.equals("ticket") && Double.valueOf(discountInfo.getUseLimit()) > Double.valueOf(originalAmount)) {
                        Toast.makeText(this, "不满足使用条件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Double.valueOf(payAmount) < 0) {
                        Toast.makeText(this, "收款总金额不能小于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For "chunnel5" and "chunnel9" the amount must be at least 15. Example: 12.00
                    // is refused.
                    if ((chunnelCode.equals("chunnel5") || chunnelCode.equals("chunnel9")) && Double.valueOf(payAmount) < 15) {
                        Toast.makeText(appContext, "该通道收款金额不能低于15元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The request describes the discount: type, both prices, and one extra
                    // parameter chosen by discountType.
                    List<OkHttpUtils.Param> list = new ArrayList<>();
                    list.add(new OkHttpUtils.Param("discountType", discountType));//折扣方式：会员卡、优惠券
                    list.add(new OkHttpUtils.Param("originalPrice", originalAmount));
                    list.add(new OkHttpUtils.Param("payPrice", payAmount));
                    if (discountType.equals("ticket")) {
                        list.add(new OkHttpUtils.Param("ticketOrderNo", ticketOrderNo));
                    }
                    if (discountType.equals("card")) {
                        list.add(new OkHttpUtils.Param("memCardNo", memCardNo));
                    }
                    if (discountType.equals("selfsub")) {
                        list.add(new OkHttpUtils.Param("ticketParPrice", discountValue));
                    }
                    if (discountType.equals("selfdiscount")) {
                        // The rate in 折 is sent as a fraction: "9.5" gives "0.95".
                        list.add(new OkHttpUtils.Param("discountRate", String.format(Locale.US, "%.2f", Double.valueOf(discountValue) / 10)));
                    }
                    postModel("https://shopapi.example/v1/order/goods/get-goodsorderno?", list, ResponseRoot.class, orderNoCallback, this);
                } else {
                    if (Double.valueOf(originalAmount) < 0) {
                        Toast.makeText(this, "收款总金额不能小于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ((chunnelCode.equals("chunnel5") || chunnelCode.equals("chunnel9")) && Double.valueOf(originalAmount) < 15) {
                        Toast.makeText(appContext, "该通道收款金额不能低于15元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showPayPopup();
                }
                break;
            case R.id.tv_right:
            case R.id.iv_right:
                // The arrow on rightIcon follows the open state, while picking an entry or tapping
                // the empty area rotates downIcon instead.
                discountExpanded = !discountExpanded;
                ArrowRotator.rotate(rightIcon, !discountExpanded);
                if (discountExpanded)
                    discountListLayout.setVisibility(View.VISIBLE);//默认是隐藏的
                else discountListLayout.setVisibility(View.GONE);
                break;
            // The empty area below the list collapses it.
            case R.id.view_empty:
                discountExpanded = false;
                discountListLayout.setVisibility(View.GONE);
                ArrowRotator.rotate(downIcon, true);
                break;
            // Only the flag and the labels are reset. discountType and discountValue remain but
            // are ignored until a new discount sets the flag again.
            case R.id.iv_close_discount:
                discountApplied = false;
                originalMoneyText.setVisibility(View.INVISIBLE);
                moneyText.setText("￥" + originalAmount);
                discountDetailLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * dismissDialog runs first, whatever the response. Success parses the bill details, closes the
     * popup and opens the success screen; any other result code closes the popup and shows a
     * toast.
     */
    private ResponseCallback payCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {//收款成功
                    BillRecordDetailBean bean = JsonUtils.parseObject(root.getResultObj(), BillRecordDetailBean.class);
                    popupWindow.dismiss();
                    Intent intent = new Intent(ReceiptActivity.this, ReceiptSuccessActivity.class);
                    // The parsed bill record is passed to the success screen as the "bean" extra.
                    intent.putExtra("bean", bean);
                    launch(intent);
                } else {//收款失败
                    popupWindow.dismiss();
                    ToastUtils.show(context, "收款失败");
                }
            }
        }
    };

    /**
     * Applies a coupon looked up by check number. A failed lookup shows the server's message and
     * leaves the current discount unchanged.
     */
    private ResponseCallback ticketDiscountCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {//查询成功
                    // Kept so that confirm can compare the coupon's use limit with the total.
                    discountInfo = JsonUtils.parseObject(root.getResultObj(), DiscountInfoBean.class);
                    discountApplied = true;
                    discountDetailLayout.setVisibility(View.VISIBLE);
                    //显示原价在输入框下面黑色打折掉金额
                    originalMoneyText.setVisibility(View.VISIBLE);
                    originalMoneyText.setText("￥" + originalAmount);
                    originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    // Every coupon updates payAmount here, and only the "ticket" type shows its use
                    // limit in the label. discountType is set to "ticket" either way, and later
                    // refreshes subtract discountValue.
                    // For coupons discountRate is an amount: 100.00 minus 20 gives 80.00,
                    // floored at 0.00.
                    double payM = Double.valueOf(originalAmount) - Double.valueOf(discountInfo.getDiscountRate());
                    if (payM > 0) {
                        payAmount = String.format(Locale.US, "%.2f", payM);
                    } else {
                        payAmount = "0.00";
                    }
                    moneyText.setText("￥" + payAmount);
                    // A "ticket" coupon is labelled with its threshold and reduction, such as
                    // "满50减10"; any other type shows only the reduction.
                    if (discountInfo.getDiscountType().equals("ticket")) {//满减
                        discountText.setText("满" + discountInfo.getUseLimit() + "减" + discountInfo.getDiscountRate());
                    } else {
                        discountText.setText("减" + discountInfo.getDiscountRate() + "元");
                    }
                    discountType = "ticket";
                    discountValue = discountInfo.getDiscountRate();
                    ticketOrderNo = discountInfo.getTicketOrderNo();
                } else {
                    ToastUtils.show(context, root.getResultMsg());
                }
            }
        }
    };

    /**
     * Applies a member card rate. A failed lookup, or a card with no rate, leaves every discount
     * field unchanged.
     */
    private ResponseCallback memberCardCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {//查询成功
                    MemberCardInfoBean bean = JsonUtils.parseObject(root.getResultObj(), MemberCardInfoBean.class);
                    if (!TextUtils.isEmpty(bean.getDiscountRate())) {
                        memCardNo = bean.getMemCardNo();
                        discountApplied = true;
                        discountDetailLayout.setVisibility(View.VISIBLE);
                        // The rate is a fraction shown in 折: "0.85" becomes "8.5折".
                        discountText.setText(String.format(Locale.US, "%.1f", Double.valueOf(bean.getDiscountRate()) * 10) + "折");
                        //显示原价在输入框下面黑色打折掉金额
                        originalMoneyText.setVisibility(View.VISIBLE);
                        originalMoneyText.setText("￥" + originalAmount);
                        originalMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        // Example: 100.00 × 0.85 gives 85.00.
                        String payM = String.format(Locale.US, "%.2f", Double.valueOf(originalAmount) * Double.valueOf(bean.getDiscountRate()));
                        payAmount = payM;
                        moneyText.setText("￥" + payAmount);
                        discountType = "card";
                        discountValue = bean.getDiscountRate();
                    }
                }
            }
        }
    };

    /**
     * The popup opens only after the order number has been stored, so the pay steps that read
     * goodsOrderNo see the new value. A failure shows the server's message instead.
     */
    private ResponseCallback orderNoCallback = new ResponseCallback() {
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {//获取订单编号成功
                    DiscountOrderInfoBean orderBean = JsonUtils.parseObject(root.getResultObj(), DiscountOrderInfoBean.class);
                    goodsOrderNo = orderBean.getGoodsOrderNo();
                    showPayPopup();
                } else {
                    Toast.makeText(context, root.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * On success, trims the display name at its first "【", adopts the pending channel code and
     * shows a tip dialog if the current time falls inside that channel's window.
     */
    private ResponseCallback switchChannelCallback = new ResponseCallback() {//切换通道
        @Override
        public final void onResponse(Object response, int id) {
            super.onResponse(response, id);
            dismissDialog();
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {//切换通道成功
                    ToastUtils.show(context, "切换通道成功");
                    // Example: "A【B】" splits into ["A","B】"], and only "A" is kept.
                    if (channelDisplayName.contains("【")) {//分割【正常通道】和正常通道
                        String[] array = channelDisplayName.split("【");
                        channelDisplayName = array[0];
                    }
                    chunnelCode = pendingChannelCode;
                    //保存当前的通道在展示层
                    externalHelper.setChannelName(channelDisplayName);
                    // "chunnel4" uses a 22:00 to 8:00 window; "chunnel5" and "chunnel9" below use
                    // 23:00 to 10:00. Each window crosses midnight.
                    if (chunnelCode.equals("chunnel4") && isInTimeRange(new Date(), "22:00", "8:00", "HH:mm")) {
                        showChannelTipDialog();
                    }
                    if (chunnelCode.equals("chunnel5") && isInTimeRange(new Date(), "23:00", "10:00", "HH:mm")) {
                        showChannelTipDialog();
                    }
                    if (chunnelCode.equals("chunnel9") && isInTimeRange(new Date(), "23:00", "10:00", "HH:mm")) {
                        showChannelTipDialog();
                    }
                } else {
                    ToastUtils.show(context, "切换通道失败");
                }
            }
        }
    };

    @Override
    public final void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // 101 is the camera request code used by toScan. Permanent denials are handed to
        // EasyPermissions with the nag message.
        if (requestCode == 101) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the callbacks above and the
        // @AfterPermissionGranted(101) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs again through EasyPermissions after the camera permission is granted, so scanType and
     * payType must still hold the user's choice at that point.
     */
    @AfterPermissionGranted(101)
    final void toScan() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            //类型(scanType) 0-会员卡 1-优惠券 2-支付
            if (scanType == 2) {
                AccountHelper.getInstance();
                // The guide is shown once for each pay type. The first payment of a type opens the
                // guide and marks it as shown; later payments go straight to the scan screen.
                boolean finished = AccountHelper.isGuideShown(this, "ReceiptActivity", payType);
                if (finished) {
                    Intent intent = new Intent(this, ReceiptScanActivity.class);
                    intent.putExtra("payType", payType);
                    // Both screens receive the same extras: the discounted amount and order number
                    // while a discount applies, otherwise the original amount.
                    if (discountApplied) {
                        intent.putExtra("goodsOrderNo", goodsOrderNo);
                        intent.putExtra("money", payAmount);
                    } else {
                        intent.putExtra("money", originalAmount);
                    }
                    launch(intent);
                } else {
                    Intent intent = new Intent(this, ReceiptGuideActivity.class);
                    intent.putExtra("payType", payType);
                    if (discountApplied) {
                        intent.putExtra("goodsOrderNo", goodsOrderNo);
                        intent.putExtra("money", payAmount);
                    } else {
                        intent.putExtra("money", originalAmount);
                    }
                    AccountHelper.getInstance();
                    AccountHelper.setGuideShown(this, "ReceiptActivity", payType, true);
                    launch(intent);
                }
            } else {
                // 0 means member card and 1 means coupon; the scan screen receives it as the
                // "type" extra.
                int type = scanType;//扫描会员卡0还是扫描优惠券1
                Intent intent = new Intent(this, ScanDiscountActivity.class);
                intent.putExtra("type", type);
                launch(intent);
            }
        } else {
            // Asks for the camera permission with code 101, which is the code the annotation above
            // and onPermissionsDenied match.
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera),
                    101, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling event() on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage message) {
        // Type 1 starts a new receipt: it clears the expression, the counters and the discount.
        // payAmount is left as it is but is ignored while discountApplied is false.
        if (message.type == 1) {//清零发起新的收款
            inputBuffer.setLength(0);
            resultText.setText("0.00");
            equationText.setText("0.00");
            moneyText.setText("￥0.00");
            originalAmount = "0.00";
            dotPressCount = 0;
            plusCount = 0;
            discountApplied = false;
            originalMoneyText.setVisibility(View.INVISIBLE);
            moneyText.setText("￥" + originalAmount);
            discountDetailLayout.setVisibility(View.GONE);
        } else if (message.type == 2) {
            // Type 2 carries a coupon check number and triggers the coupon lookup handled by
            // ticketDiscountCallback.
            String orderNum = message.content;//用于优惠券再次查出优惠券的折扣
            List<OkHttpUtils.Param> list = new ArrayList<>();
            list.add(new OkHttpUtils.Param("checkNum", orderNum));
            getModel("https://shopapi.example/v1/ticket/get-memticket-discountrate?", list, ResponseRoot.class, ticketDiscountCallback, this);
        } else if (message.type == 3) {
            // Type 3 carries a member card number and triggers the rate lookup handled by
            // memberCardCallback.
            String cardNum = message.content;
            List<OkHttpUtils.Param> list = new ArrayList<>();
            list.add(new OkHttpUtils.Param("memCardNo", cardNum));
            getModel("https://shopapi.example/v1/membard/get-memcard-discountrate?", list, ResponseRoot.class, memberCardCallback, this);
        }
    }
}
