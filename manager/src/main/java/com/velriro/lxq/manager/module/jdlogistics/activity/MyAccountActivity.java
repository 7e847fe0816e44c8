/*
 * Shows a merchant account summary and links to related screens. onCreate binds the layout, sizes
 * the background image to the header and starts a GET for account info. The response callback
 * fills in the balance, the top-up, consume and discount totals and the coupon count. The parsed
 * account is kept in a field that the header click needs to open the financial screen, so header
 * clicks do nothing until a response parses. Other rows open coupons, the address book in sender
 * or addressee mode, or top-up, and a successful return from top-up reloads the account.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.jdlogistics.bean.MyAccountBean;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ScreenUtils;
import com.velriro.lxq.manager.widget.ShapeImageView;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;

public class MyAccountActivity extends BaseV2Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_bg)
    ShapeImageView ivBg;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_top_up_total_label)
    TextView tvTopUpTotalLabel;
    @BindView(R.id.tv_top_up_total)
    TextView tvTopUpTotal;
    @BindView(R.id.tv_consume_total_label)
    TextView tvConsumeTotalLabel;
    @BindView(R.id.tv_consume_total)
    TextView tvConsumeTotal;
    @BindView(R.id.tv_discount_total_label)
    TextView tvDiscountTotalLabel;
    @BindView(R.id.tv_discount_total)
    TextView tvDiscountTotal;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_addressee)
    TextView tvAddressee;
    @BindView(R.id.ll_addressee)
    LinearLayout llAddressee;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_sender)
    TextView tvSender;
    @BindView(R.id.ll_sender)
    LinearLayout llSender;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;

    /**
     * Null until the first response with result code 1. Each such response replaces it, including
     * with null if parsing fails, while error responses leave it unchanged.
     */
    private MyAccountBean account;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_my_account);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.jdlogistics_my_account_title);
        // measure the header first so its height is known when sizing the background
        ScreenUtils.measureView(rlTop);
        // The image is 30dp narrower than the screen, for example 1080px minus 90px at density 3
        // gives 990px. Its height copies the header height measured just above, so the image spans
        // the header.
        int w = ScreenUtils.getDisplayMetrics(context).widthPixels - ScreenUtils.dp2px(context, 30.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, rlTop.getMeasuredHeight());
        ivBg.setLayoutParams(params);
        loadAccountInfo();
    }

    /**
     * Handles every account-info response, both the first load and reloads after a top-up.
     */
    private ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public final void onResponse(Object obj, int resultCode) {
            super.onResponse(obj, resultCode);
            // The dialog is dismissed before the null check, so it closes even when no response
            // object arrives.
            MyAccountActivity.this.dismissDialog();
            if (obj == null) {
                return;
            }
            ResponseRoot res = (ResponseRoot) obj;
            // Only result code 1 counts as success; any other code shows the server's message as a
            // toast and leaves the displayed values as they were.
            if (res.getResultCode() == 1) {
                account = JsonUtils.fromJson(res.getResultObj(), MyAccountBean.class);
                if (account == null) {
                    return;
                }
                // Amounts are shown with two decimals in the default locale, for example 12.5
                // becomes "12.50".
                tvBalance.setText(String.format("%.2f", account.getBalance()));
                tvTopUpTotal.setText(String.format("%.2f", account.getChargeAmount()));
                tvConsumeTotal.setText(String.format("%.2f", account.getConsumeAmount()));
                tvDiscountTotal.setText(String.format("%.2f", account.getDiscountAmount()));
                // The coupon count is inserted into the value_paper string resource as its format
                // argument.
                tvCoupon.setText(getString(R.string.value_paper, account.getCouponNum()));
            } else {
                ToastUtils.show(MyAccountActivity.this.context, res.getResultMsg());
            }
        }
    };

    private void loadAccountInfo() {
        requestGet("https://shopapi.example/api/fund/account/merchant-account-info?", new ArrayList<>(),
                ResponseRoot.class, responseListener, this);
    }

    @OnClick({R.id.tv_left, R.id.ll_coupon, R.id.ll_sender, R.id.ll_addressee,
            R.id.tv_top_up, R.id.iv_bg, R.id.rl_top})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Both the header and its background image open the financial screen with the account
            // code. The click is ignored while no account has been parsed yet.
            case R.id.rl_top:
            case R.id.iv_bg:
                if (account == null) {
                    return;
                }
                Intent intent = new Intent(context, FinancialActivity.class);
                intent.putExtra("merchAccountCode", account.getMerchAccountCode());
                launch(intent);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_coupon:
                openActivity(JDLogisticsCouponActivity.class);
                break;
            // Sender and addressee open the same address book; only the "type" extra differs, and
            // "fromType" marks the account screen as the caller.
            case R.id.ll_sender:
                Intent i = new Intent(context, AddressBookActivity.class);
                i.putExtra("type", "sender");
                i.putExtra("fromType", "account");
                launch(i);
                break;
            case R.id.ll_addressee:
                i = new Intent(context, AddressBookActivity.class);
                i.putExtra("type", "addressee");
                i.putExtra("fromType", "account");
                launch(i);
                break;
            case R.id.tv_top_up:
                // 410 is the request code that onActivityResult checks to decide whether to
                // reload.
                openActivityForResult(TopUpActivity.class, 410);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when top-up returns RESULT_OK, so a cancelled top-up keeps the
        // current figures.
        if (requestCode == 410 && resultCode == RESULT_OK) {
            loadAccountInfo();
        }
    }
}
