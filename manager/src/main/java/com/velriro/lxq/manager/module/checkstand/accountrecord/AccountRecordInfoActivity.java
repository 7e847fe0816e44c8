/*
 * Shows the detail of one settlement arrival, taken from an AccountBean passed in the intent.
 * initData looks up the views, and initEvent then uses them. initEvent fills the date and channel
 * name, loads an explanation web page for the channel code, and posts addTime and chunnelCode to
 * arrive-detail. resultCallback parses the reply into AccountDetailBean to fill the amounts, the
 * fees, the arrival mode and the list of trades. Tapping the explanation row shows or hides the
 * web view.
 */
package com.velriro.lxq.manager.module.checkstand.accountrecord;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ArrowRotator;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.AbsListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountRecordInfoActivity extends AbsAppCompatActivity implements View.OnClickListener {
    private TextView moneyView;
    private AbsListView listView;
    private WebView webView;
    private RelativeLayout explainLayout;
    private ImageView arrowView;
    private String showTime;
    /**
     * This format is shared by every instance, uses the default locale, and is used only to parse
     * showTime so that a weekday can be added to it.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private String chunnelName;
    private String addTime;
    private String chunnelCode;
    private AbsCommonAdapter<AccountDetailBean.DetailListBean> adapter;
    private ScrollView scrollView;
    private TextView channelNameView;
    private TextView tradeNumView;
    private TextView dateView;
    private TextView tradeMoneyView;
    private TextView tradeModeView;
    private TextView tradeFeeView;
    private TextView withdrawFeeView;
    private String arrivedMode;
    private LinearLayout withdrawLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_record_info;
    }

    @Override
    public final void initView() {
        new TitleBar(this, "到账详情");
    }

    @Override
    public final void initData() {
        // The views found here are used later by initEvent and resultCallback, so this lookup has
        // to happen first.
        explainLayout = findViewById(R.id.rl_explain);
        arrowView = findViewById(R.id.iv_down);
        tradeNumView = findViewById(R.id.tv_trade_num);
        dateView = findViewById(R.id.tv_date);
        channelNameView = findViewById(R.id.tv_channel_name);
        moneyView = findViewById(R.id.tv_money);
        tradeMoneyView = findViewById(R.id.tv_trade_money);
        tradeModeView = findViewById(R.id.tv_trade_mode);
        tradeFeeView = findViewById(R.id.tv_trade_fee);
        withdrawFeeView = findViewById(R.id.tv_withdraw_fee);
        withdrawLayout = findViewById(R.id.ll_withdraw);
        scrollView = findViewById(R.id.scroll_view);

    }

    /**
     * Entry i is the largest value that has i+1 digits. Integer.MAX_VALUE comes last so that the
     * digit loop stops before it runs past the end of the array.
     */
    static final int[] digitThresholds = {
            9,
            99,
            999,
            9999,
            99999,
            999999,
            9999999,
            99999999,
            999999999,
            Integer.MAX_VALUE
    };

    /**
     * Colors the text "共N笔交易": the first character is gray, the digits of N use the theme color,
     * and the rest is gray. For example, 25 gives the text "共25笔交易" of length 6, with spans [0,1),
     * [1,3) and [3,6).
     */
    private void showTradeCount(int tradeCount) {
        // number of digits of tradeCount, minus one
        int length = 0;
        // Each threshold the count exceeds raises length by one. For 1000, the count exceeds 9, 99
        // and 999, so length is 3 and the loop stops at 9999. A count of 0 leaves length at 0.
        for (int i = 0; tradeCount > digitThresholds[i]; i++)
            length = i + 1;
        String text = "共" + tradeCount + "笔交易";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int count = text.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index is 2+length, which equals 1 plus the number of digits, so the theme color
        // covers exactly the digits.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_theme_color)), 1, 2 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 2 + length, count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tradeNumView.setText(builder);
    }

    /**
     * This records whether the explanation web view is shown. It starts as collapsed.
     */
    private boolean expanded = false;

    @Override
    public final void initListener() {
        explainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument passed to ArrowRotator.rotate is true exactly when this tap
                // has just collapsed the panel.
                expanded = !expanded;
                if (expanded) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.GONE);
                }
                ArrowRotator.rotate(arrowView, expanded ? false : true);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void initEvent() {
        // If the extra is missing, none of the fields are filled and no request is sent.
        AccountBean accountBean = (AccountBean) getIntent().getSerializableExtra("accountInfo");
        if (accountBean != null) {

            // Empty or null strings become "". This lets the callback call chunnelCode.equals, and
            // lets the string joins below run, without any null check.
            chunnelCode = TextUtils.isEmpty(accountBean.getChunnelCode()) ? "" : accountBean.getChunnelCode();
            chunnelName = TextUtils.isEmpty(accountBean.getChunnelName()) ? "" : accountBean.getChunnelName();
            arrivedMode = TextUtils.isEmpty(accountBean.getArrivedModel()) ? "" : accountBean.getArrivedModel();
            addTime = TextUtils.isEmpty(accountBean.getAddTime()) ? "" : accountBean.getAddTime();
            showTime = TextUtils.isEmpty(accountBean.getShowTime()) ? "" : accountBean.getShowTime();
            // parseDate returns null for an empty or unparsable showTime, and then only the raw
            // text is shown. Otherwise the weekday name in the Chinese locale is appended.
            Date date = parseDate(showTime, dateFormat);
            dateView.setText(showTime + (date == null ? "" : new SimpleDateFormat("E", Locale.CHINA).format(date)));
            // Keeps only the text before the first 【, so "X【Y】" is shown as "X".
            if (!TextUtils.isEmpty(chunnelName) && chunnelName.contains("【")) {
                chunnelName = chunnelName.split("【")[0];
            }
            channelNameView.setText("" + chunnelName);
            webView = findViewById(R.id.webView);
            // The channel code is escaped with Uri.encode before it becomes part of the page path.
            String url = "https://m.shop.example/app/" + Uri.encode(chunnelCode) + ".html";
            webView.loadUrl(url);
            showLoading(null);
            List<OkHttpUtils.Param> params = new ArrayList<>();
            params.add(new OkHttpUtils.Param("addTime", "" + addTime));
            params.add(new OkHttpUtils.Param("chunnelCode", "" + chunnelCode));
            // Both parameters are sent as strings, and the reply goes to resultCallback.
            getModel("https://api.shop.example/v1/arrive/arrive-detail?", params, ResponseRoot.class, resultCallback, this);
        }
    }

    /**
     * Acts only when the response is non-null, the result code is 1 and parsing gives a bean. In
     * any other case the views keep their layout defaults.
     */
    private ResponseCallback resultCallback = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {
            super.onResponse(response, id);
            if (response != null) {
                ResponseRoot root = (ResponseRoot) response;
                if (root.getResultCode() == 1) {
                    AccountDetailBean accountDetailBean = JsonUtils.parse(root.getResultObj(), AccountDetailBean.class);
                    if (accountDetailBean != null) {
                        moneyView.setText(String.format("%.2f", accountDetailBean.getTotalDetail().getArriveTrade()));
                        tradeMoneyView.setText("￥" + String.format("%.2f", accountDetailBean.getTotalDetail().getTotalTrade()));
                        String tradeFee = String.format("%.2f", accountDetailBean.getTotalDetail().getTradeFee());
                        // A fee that formats to "0.00" gets no minus sign; this includes amounts
                        // that round to zero, such as 0.004. Any other value gets "-￥", so 1.5
                        // shows as "-￥1.50".
                        if (tradeFee.equals("0.00")) {
                            tradeFeeView.setText("￥" + tradeFee);
                        } else {
                            tradeFeeView.setText("-￥" + tradeFee);
                        }
                        // For chunnel1 and chunnel2 the withdrawal row is hidden, and
                        // detailCashFee is never shown.
                        if (chunnelCode.equals("chunnel1") || chunnelCode.equals("chunnel2")) {
                            withdrawLayout.setVisibility(View.GONE);
                        } else {
                            String withdrawFee = String.format("%.2f", accountDetailBean.getTotalDetail().getDetailCashFee());
                            if (withdrawFee.equals("0.00")) {
                                withdrawFeeView.setText("￥" + withdrawFee);
                            } else {
                                withdrawFeeView.setText("-￥" + withdrawFee);
                            }
                        }
                        // The mode is T+1 by default, D+0 for chunnel4, chunnel5 and chunnel9, and
                        // D+1 for chunnel6 and chunnel8. A non-empty arrivedMode from the bean
                        // takes priority over all of these.
                        String tradeMode = "T+1到账";
                        if (chunnelCode.equals("chunnel4") || chunnelCode.equals("chunnel5") || chunnelCode.equals("chunnel9")) {
                            tradeMode = "D+0到账";
                        } else if (chunnelCode.equals("chunnel6") || chunnelCode.equals("chunnel8")) {
                            tradeMode = "D+1到账";
                        }
                        if (!TextUtils.isEmpty(arrivedMode)) {
                            tradeModeView.setText(arrivedMode);
                        } else {
                            tradeModeView.setText(tradeMode);
                        }
                        // The list is built only when detailList is non-null. An empty list still
                        // sets the count to 0 and attaches an empty adapter.
                        if (accountDetailBean.getDetailList() != null) {
                            showTradeCount(accountDetailBean.getDetailList().size());
                            List<AccountDetailBean.DetailListBean> detailList = accountDetailBean.getDetailList();
                            listView = findViewById(R.id.list_view);
                            adapter = new AbsCommonAdapter<AccountDetailBean.DetailListBean>(AccountRecordInfoActivity.this, R.layout.list_item_account_info) {
                                @Override
                                public void convert(ViewHolder helper, AccountDetailBean.DetailListBean item, int position) {
                                    ImageView iv_payType = (ImageView) helper.getView(R.id.iv_pay_type, null);
                                    TextView tv_money = (TextView) helper.getView(R.id.tv_money, null);
                                    TextView tv_fee = (TextView) helper.getView(R.id.tv_fee, null);
                                    TextView tv_time = (TextView) helper.getView(R.id.tv_time, null);
                                    switch (item.getPayType()) {
                                        case "weixin":
                                            iv_payType.setImageResource(R.drawable.billflow_screen_weixin);
                                            break;
                                        case "alipay":
                                            iv_payType.setImageResource(R.drawable.billflow_screen_zhifubao);
                                            break;
                                        case "unionPayQC":
                                            iv_payType.setImageResource(R.drawable.billflow_unionpay);
                                            break;
                                        case "posPay":
                                            iv_payType.setImageResource(R.drawable.billflow_pos);
                                            break;
                                        default:
                                            break;
                                    }
                                    // A negative amount such as -12.5 formats to "-12.50".
                                    // Splitting on "-" leaves "12.50", which is shown as
                                    // "-￥12.50", and the amount and fee are both shown in the
                                    // theme color.
                                    String tradeAmount = String.format("%.2f", item.getTradeAmount());
                                    if (tradeAmount.contains("-")) {
                                        tv_money.setText("-￥" + tradeAmount.split("-")[1]);
                                        tv_money.setTextColor(getResources().getColor(R.color.home_theme_color));
                                        tv_fee.setTextColor(getResources().getColor(R.color.home_theme_color));
                                    } else {
                                        tv_money.setText("￥" + tradeAmount);
                                        tv_money.setTextColor(getResources().getColor(R.color.black));
                                        tv_fee.setTextColor(getResources().getColor(R.color.black));
                                    }
                                    // The fee's sign is shown reversed: a positive fee shows as a
                                    // deduction, and a negative fee shows without a sign.
                                    String tradefee = String.format("%.2f", item.getTradefee());
                                    if (tradefee.equals("0.00")) {
                                        tv_fee.setText("￥" + tradefee);
                                    } else if (tradefee.contains("-")) {
                                        tv_fee.setText("￥" + tradefee.split("-")[1]);
                                    } else {
                                        tv_fee.setText("-￥" + tradefee);
                                    }
                                    tv_time.setText(item.getAddTime());
                                }
                            };
                            adapter.addData(detailList, false);
                            listView.setAdapter(adapter);
                            // After the list is attached, the outer scroll view moves back to its
                            // top.
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }
                }
            }
        }
    };

    /**
     * Returns null when parsing throws ParseException, after printing the stack trace. Callers
     * must handle null.
     */
    private static Date parseDate(String str, DateFormat dateFormat) {
        Date date = null;
        try {
            date = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
