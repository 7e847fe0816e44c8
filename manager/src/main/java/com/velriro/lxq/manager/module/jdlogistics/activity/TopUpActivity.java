/*
 * Lets the user pick or type a top-up amount, asks the server for a charge order and, for Alipay,
 * completes payment through the Alipay SDK. The amount field is the shared state: the preset grid,
 * the free-entry field and onCreate's initial call all write it through updateAmountDisplay, which
 * also enables the top-up button and redraws its label. Tapping the button sends amount and
 * payType in a GET request whose reply reaches callback. A successful reply with order info runs
 * PayTask on a new thread, and its result returns to the main thread through handler, which
 * finishes the activity with RESULT_OK on success.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.jdlogistics.adapter.TopUpAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.DefaultTopUpBean;
import com.velriro.lxq.manager.module.jdlogistics.bean.TopUpBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;
import com.velriro.lxq.manager.utils.pay.PayResult;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.XEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopUpActivity extends BaseV2Activity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edt_value)
    XEditText edtValue;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;
    /**
     * callback checks only for "alipay"; with any other value a successful server reply starts no
     * payment.
     */
    private String payType = "alipay";
    /**
     * Holds the string last passed to updateAmountDisplay and is sent unchanged as payFee, so it
     * may read "200", "50.0" or whatever the user typed.
     */
    private String amount;    // 充值的金额
    TopUpAdapter adapter;
    /**
     * Index of the last tapped preset; starts at 0 to match the 200 preset built as selected.
     * Typing a custom amount deselects every preset but leaves this index as it was.
     */
    int selectedPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogsitics_activity_top_up);

        ButterKnife.bind(this);


        tvTitle.setText(R.string.jdlogistics_my_account_trade_type_top_up);

        // Three columns, so the six presets fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // The first preset is built selected and onCreate later shows 200 as the amount, so grid
        // and button agree on first display.
        List<DefaultTopUpBean> dataList = new ArrayList<>();
        dataList.add(new DefaultTopUpBean("200元", 200.0, true));
        dataList.add(new DefaultTopUpBean("100元", 100.0, false));
        dataList.add(new DefaultTopUpBean("50元", 50.0, false));
        dataList.add(new DefaultTopUpBean("30元", 30.0, false));
        dataList.add(new DefaultTopUpBean("20元", 20.0, false));
        dataList.add(new DefaultTopUpBean("10元", 10.0, false));

        adapter = new TopUpAdapter(dataList);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DefaultTopUpBean> dataList = TopUpActivity.this.adapter.getData();
                DefaultTopUpBean bean = dataList.get(position);
                if (selectedPosition == position) {  // 当前点击时相同的项
                    // Tapping the same preset toggles it: with 200 selected, one tap deselects it
                    // and sets amount to "0", disabling the button; a second tap reselects it and
                    // sets "200.0".
                    boolean selected = bean.isSelected();
                    bean.setSelected(!selected);

                    if (selected) {  // 原来是被选中的
                        updateAmountDisplay("0");
                    } else {
                        // Clearing the field fires the text watcher, which sets amount to "0"; the
                        // preset's value is applied afterwards so it is the one that stays.
                        edtValue.setText("");
                        updateAmountDisplay(bean.getValue() + "");
                    }

                } else {
                    // A different preset was tapped: only it is selected and all others cleared,
                    // e.g. tapping position 2 selects 50 and sets amount to "50.0".
                    for (int i = 0; i < dataList.size(); i++) {
                        if (i == position) {
                            dataList.get(i).setSelected(true);
                            edtValue.setText("");
                            updateAmountDisplay(dataList.get(i).getValue() + "");
                        } else {
                            dataList.get(i).setSelected(false);
                        }
                    }
                }

                // One full refresh redraws every cell's selection state after the changes above.
                TopUpActivity.this.adapter.notifyDataSetChanged();

                selectedPosition = position;
            }
        });

        updateAmountDisplay("200");

        edtValue.setMaxmumFilter(9999.0, 2);

        edtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself, trimmed, so input of only spaces counts as empty and
                // sets amount to "0".
                String value = edtValue.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {

                    // A typed amount replaces any preset, so all presets are shown unselected
                    // while the field has text.
                    for (DefaultTopUpBean bean : (List<DefaultTopUpBean>) adapter.getData()) {
                        bean.setSelected(false);
                    }

                    adapter.notifyDataSetChanged();
                    updateAmountDisplay(value);
                } else {
                    updateAmountDisplay("0");
                }
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_wechat, R.id.tv_alipay, R.id.tv_top_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_top_up: {
                // amount is whatever was last shown; the button is disabled whenever it is not
                // above zero, so a click here carries a positive value.
                List<OkHttpUtils.Param> paramList = new ArrayList<>();

                paramList.add(new OkHttpUtils.Param("payFee", amount));
                paramList.add(new OkHttpUtils.Param("payType", payType));

                // The reply is handled in callback; nothing else here waits for it.
                requestGet("https://shopapi.example/api/fund/account/account-charge?", paramList,
                        ResponseRoot.class, callback, TopUpActivity.this);

                break;
            }
        }

    }

    /**
     * Sets amount and redraws the button. value must parse as a double, else Double.valueOf throws
     * NumberFormatException; the button is enabled only above zero, so "0" and "0.00" disable it.
     */
    final void updateAmountDisplay(String value) {
        amount = value;
        boolean enable = Double.valueOf(value) > 0;
        tvTopUp.setEnabled(enable);

        String text = getString(R.string.jdlogistics_top_up_value,
                MoneyFormatter.format(value));
        int len = text.length();
        // The label string must contain ¥; without it indexOf returns -1 and setSpan throws. Text
        // before ¥ is sized 16dp and from ¥ to the end 18dp, so the amount shows larger than its
        // caption.
        int lastIndex = text.indexOf("¥");
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new AbsoluteSizeSpan(16, true)
                , 0, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(18, true), lastIndex, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTopUp.setText(sb);
    }


    /**
     * The what value marking Alipay results posted from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        Toast.makeText(context, R.string.top_up_success, Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        new StringBuilder("handleMessage: ").append(payResult.toString());
                    }
                    break;
                }
            }
        }
    };

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(Object obj, int resultCode) {
            super.onResponse(obj, resultCode);
            dismissDialog();
            // A null obj ends here after the dialog is dismissed; a result code of 1 is the
            // success path and any other shows the server's resultMsg.
            if (obj != null) {
                ResponseRoot responseRoot = (ResponseRoot) obj;
                if (responseRoot.getResultCode() == 1) {
                    TopUpBean topUpBean = JsonUtils.fromJson(responseRoot.getResultObj(), TopUpBean.class);
                    // A null TopUpBean ends the flow without a message, and an empty orderInfo
                    // below does the same.
                    if (topUpBean == null)
                        return;

                    if ("alipay".equals(payType)) {

                        if (!TextUtils.isEmpty(topUpBean.getOrderInfo())) {
                            final String orderInfo = topUpBean.getOrderInfo();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, so it runs on its
                                    // own thread; its second argument asks the SDK to show its
                                    // loading indicator.
                                    PayTask alipay = new PayTask(TopUpActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // Handing the result to handler moves the UI work in
                                    // handleMessage back to the main thread.
                                    handler.sendMessage(msg);
                                }
                            };

                            // Each successful reply starts a fresh thread; nothing here joins or
                            // cancels it.
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                    }
                } else {
                    ToastUtils.show(TopUpActivity.this.context, responseRoot.getResultMsg());
                }
            }
        }
    };
}
