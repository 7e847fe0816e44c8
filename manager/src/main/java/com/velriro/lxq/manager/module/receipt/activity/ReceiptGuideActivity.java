/*
 * Shows a guide image for the chosen pay type, then hands off to scanning. Tapping the switch area
 * sends the user to ReceiptScanActivity with this screen's intent extras and closes this screen,
 * so going back from the scanner does not return here.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;

/**
 * 首次使用某种支付方式收款时的说明页，点击后进入扫码收款
 */
public class ReceiptGuideActivity extends AbsAppCompatActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_guide;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "收款说明");
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ImageView payTypeImage = (ImageView) findViewById(R.id.iv_pay_type);
        // The constant is compared first, so a missing payType gives false instead of throwing.
        // Any value but "weixin", including none, shows the Alipay image.
        payTypeImage.setImageResource("weixin".equals(getIntent().getStringExtra("payType"))
                ? R.drawable.ic_wechat_explain : R.drawable.ic_alipay_explain);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying the incoming intent passes on every extra it carries without naming
                // them.
                Intent intent = new Intent(getIntent());
                intent.setClass(ReceiptGuideActivity.this, ReceiptScanActivity.class);
                launch(intent);
                finish();
            }
        });
    }
}
