/*
 * Shows a how-to-pay picture for the payment type passed in. The exchange button switches the shop
 * to scan-style receipt and opens ReceiptScanActivity, which replaces this screen. The extras read
 * in initData (pay type, money, order numbers and billing flag) are only held here and handed on
 * unchanged to the scan screen.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.config.ShopManager;

public class ReceiptGuideActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_pay_type)
    ImageView mIvPayType;

    private String payType;

    private boolean isBilling;

    private String orderNumber;
    private String goodsOrderNo;

    private String money;


    @Override
    public int getContextResourceId() {
        return R.layout.receive_activity_receipt_guide;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_receipt_guide_activity_title);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("payType")) {
                payType = intent.getStringExtra("payType");
                // Any value other than "weixin" ends with the Alipay picture, since the default
                // and the "alipay" case set the same drawable.
                int defaultRid = R.drawable.ic_alipay_explain;
                switch (payType) {
                    case "weixin":
                        defaultRid = R.drawable.ic_wechat_explain;
                        break;
                    case "alipay":
                        defaultRid = R.drawable.ic_alipay_explain;
                }

                mIvPayType.setImageResource(defaultRid);
            }

            if (intent.hasExtra("money")) {
                money = intent.getStringExtra("money");
            }

            if (intent.hasExtra("orderNumber")) {
                orderNumber = intent.getStringExtra("orderNumber");
            }

            // Defaults to false when the extra is missing, and that false is what gets forwarded
            // to the scan screen.
            if (intent.hasExtra("isBilling")) {
                isBilling = intent.getBooleanExtra("isBilling", false);
            }

            if (intent.hasExtra("goodsOrderNo")) {
                goodsOrderNo = intent.getStringExtra("goodsOrderNo");
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.rl_exchange:
                // The flag is set on the shared ShopManager instance before navigating, so it
                // outlives this screen. Extras that were absent are forwarded as null.
                ShopManager.getInstance().setUseScanReceipt(true);
                // 转为扫码收款页面
                goActivity(ReceiptScanActivity.class,
                        new NameValue("isBilling", isBilling),
                        new NameValue("payType", payType),
                        new NameValue("orderNumber", orderNumber),
                        new NameValue("goodsOrderNo", goodsOrderNo),
                        new NameValue("money", money));
                // Finishing after starting the scan screen removes the guide from the stack, so
                // backing out of the scan screen does not return here.
                finish();
                break;
            default:
        }
    }

    /**
     * Back only closes the screen and leaves the ShopManager flag untouched.
     */
    private void exitPage() {
        finish();
    }
}
