/*
 * Takes payment from a member's stored-value card: it shows the amount, fetches and shows the card
 * balance, and posts the payment when the user confirms. initData copies optional Intent extras
 * into fields. A non-empty memCode triggers the balance request, whose result is kept in
 * storeBalance and supplies packRightCode to the payment. The payment response is read as a
 * generic map; if it holds all five expected keys, ReceiptSuccessActivity opens with those values.
 * Both requests go through OkGo with a DialogCallback bound to this activity.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.receive.bean.StoreBalanceBean;
import com.velriro.lxq.manager.cash.util.RegexUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class StorePayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Payment fields below are filled from Intent extras and stay null if the matching extra is
     * absent.
     */
    private String payPrice;
    private String payType;
    private String goodsOrderNo;
    private String orderNumber;
    private String memCode;
    /**
     * Null until the balance request succeeds. If the user confirms before then, pay() sends an
     * empty packRightCode.
     */
    private StoreBalanceBean storeBalance;

    @Override
    public void initData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("payPrice")) {
                payPrice = getIntent().getStringExtra("payPrice");
                // The amount is shown as given, with a ¥ prefix; for example "12.50" is shown as
                // ¥12.50.
                tvMoney.setText("¥" + payPrice);
            }
            if (getIntent().hasExtra("payType")) {
                payType = getIntent().getStringExtra("payType");
            }
            if (getIntent().hasExtra("goodsOrderNo")) {
                goodsOrderNo = getIntent().getStringExtra("goodsOrderNo");
            }
            if (getIntent().hasExtra("orderNumber")) {
                orderNumber = getIntent().getStringExtra("orderNumber");
            }
            if (getIntent().hasExtra("memCode")) {
                memCode = getIntent().getStringExtra("memCode");
                // An empty memCode skips the balance request, so tvBalance keeps whatever the
                // layout set.
                if (!TextUtils.isEmpty(memCode))loadStoreBalance(memCode);
            }
        }
    }

    /**
     * Fetches the card info for memCode. Only a non-null resultObj reaches showBalance; a failed
     * or empty response leaves the screen unchanged.
     */
    private void loadStoreBalance(String memCode) {
        OkGo.<ResponseRoot<StoreBalanceBean>>get("https://shopapi.example/api/payment/get-mem-store-card-info")
                .params("memCode", memCode)
                .execute(new DialogCallback<ResponseRoot<StoreBalanceBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<StoreBalanceBean>> response) {
                        if(response.body()!=null&&response.body().resultObj!=null)showBalance(response.body().resultObj);
                    }
                });
    }

    private void showBalance(StoreBalanceBean storeBalance) {
        if (storeBalance == null)return;
        this.storeBalance = storeBalance;
        // The balance goes through RegexUtils.toFormatNum with 2 as its second argument before it
        // fills the tip string.
        String text = getString(R.string.str_store_pay_activity_balance_tip,""+RegexUtils.toFormatNum(storeBalance.getBalance(),2));
        SpannableString spannableString = new SpannableString(text);
        // The text is split at the first ¥: the part before it takes the text_title color, and
        // everything from ¥ to the end takes the theme color. The tip string must contain ¥,
        // because indexOf would otherwise return -1, which is not a valid span range.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title)), 0, text.indexOf("¥"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme)), text.indexOf("¥"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBalance.setText(spannableString);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_store_pay_activity_title);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_store_pay;
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                pay();
                break;
        }
    }

    /**
     * Posts the card payment with tradeType fixed to appGather and the cashier's account id and
     * real name from AccountManager. The amount is the payPrice string from the Intent.
     */
    private void pay() {
        OkGo.<ResponseRoot>post("https://shopapi.example/api/payment/mem-store-card-pay")
                .params("payType", payType)
                .params("tradeType", "appGather")//appGather：APP收款
                .params("cashierAccountId", AccountManager.getInstance().getAccountId())
                .params("cashierAccountRealName", AccountManager.getInstance().getRealName())
                .params("goodsOrderNo", goodsOrderNo)
                .params("orderNumber", orderNumber)
                .params("amount", payPrice)
                .params("packRightCode",storeBalance == null || TextUtils.isEmpty(storeBalance.getPackRightCode())?"":storeBalance.getPackRightCode())
                .execute(new DialogCallback<ResponseRoot>(StorePayActivity.this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {//LinkedTreeMap
                        if (response.body() != null && response.body().resultObj != null) {
                            handlePayResult(response.body().resultObj);
                        }
                    }
                });
    }

    private void handlePayResult(Object resultObj) {
        try {
            // Only a map result leads anywhere; any other type is ignored and the user stays on
            // this screen.
            if (resultObj != null && resultObj instanceof LinkedTreeMap) {
                LinkedTreeMap data = (LinkedTreeMap) resultObj;
                // All five keys must be present, though orderNumber, cashierAlias and
                // cashierRealName may hold null and become empty strings.
                if (data.containsKey("payType") && data.containsKey("tradeAmount") &&
                        data.containsKey("orderNumber") && data.containsKey("cashierAlias") &&
                        data.containsKey("cashierRealName")) {
                    String payType = data.get("payType").toString();
                    // Gson stores untyped JSON numbers as Double, so the cast unboxes a numeric
                    // tradeAmount. A null or non-numeric value, or a null payType on the line
                    // above, throws and is caught below.
                    double tradeAmount = (double) data.get("tradeAmount");
                    String orderNumber = data.get("orderNumber") == null ? "" : data.get("orderNumber").toString();
                    String cashierAlias = data.get("cashierAlias") == null ? "" : data.get("cashierAlias").toString();
                    String cashierRealName = data.get("cashierRealName") == null ? "" : data.get("cashierRealName").toString();
                    goActivity(ReceiptSuccessActivity.class,
                            new NameValue("payType", payType),
                            new NameValue("tradeAmount", tradeAmount),
                            new NameValue("orderNumber", orderNumber),
                            new NameValue("cashierAlias", cashierAlias),
                            new NameValue("cashierRealName", cashierRealName));
                }
            }
        } catch (Exception e) {
            // Any failure in reading the result is only printed, so no receipt screen opens.
            e.printStackTrace();
        }

    }


}
