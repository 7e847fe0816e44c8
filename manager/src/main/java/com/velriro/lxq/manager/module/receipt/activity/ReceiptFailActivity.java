/*
 * Shows a failed-payment screen, with the pay method label and amount taken from the "payType" and
 * "money" extras, and a single button whose action depends on the "isBilling" extra. When billing,
 * the button closes the open-bill, goods-payment and shopping-cart screens through ActivityStack
 * and opens a fresh OpenBillActivity before finishing. Otherwise it only finishes this screen.
 * initEvent writes to the views found in initData, so initData must run first.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.openbill.GoodPaymentActivity;
import com.velriro.lxq.manager.module.openbill.OpenBillActivity;
import com.velriro.lxq.manager.module.openbill.ShoppingCartActivity;
import com.velriro.lxq.manager.utils.ActivityStack;

public class ReceiptFailActivity extends AbsAppCompatActivity {
    private TextView typeView;
    private TextView moneyView;
    private Button printButton;
    protected AppContext appContext;

    private boolean isBilling = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_fail;
    }

    @Override
    public void initView() {
        new TitleBar(this, "收款");
    }

    @Override
    public void initData() {
        findViewById(R.id.btn_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBilling is set in initEvent, after this listener is attached, but the field is
                // read at click time, so the click sees its final value.
                if (isBilling) {
                    // Clears the billing flow screens so the newly opened OpenBillActivity does
                    // not sit on top of older copies of them.
                    ActivityStack.finishActivity(OpenBillActivity.class);
                    ActivityStack.finishActivity(GoodPaymentActivity.class);
                    ActivityStack.finishActivity(ShoppingCartActivity.class);
                    //返回开单页
                    openActivity(OpenBillActivity.class);
                }
                finish();
            }
        });

        moneyView = (TextView) findViewById(R.id.tv_money);
        typeView = (TextView) findViewById(R.id.tv_type);
        printButton = (Button) findViewById(R.id.btn_print);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        appContext = (AppContext) getApplicationContext();
        if (getIntent().hasExtra("payType")) {
            String text = "";
            // Each of the six known payType values maps to a "<method> 收款 收款失败" label; any other
            // value leaves text empty, which clears the type line.
            switch (getIntent().getStringExtra("payType")) {
                case "cash":
                    text = "现金收款 收款失败";
                    break;
                case "bycard":
                    text = "刷卡收款 收款失败";
                    break;
                case "weixin":
                    text = "微信收款 收款失败";
                    break;
                case "alipay":
                    text = "支付宝收款 收款失败";
                    break;
                case "jingdong":
                    text = "京东钱包收款 收款失败";
                    break;
                case "unionPayQC":
                    text = "银联二维码收款 收款失败";
                    break;
            }
            typeView.setText(text);
        }
        if (getIntent().hasExtra("money"))
            moneyView.setText("￥" + getIntent().getStringExtra("money"));
        if (getIntent().hasExtra("isBilling"))
            isBilling = getIntent().getBooleanExtra("isBilling", false);
        if (isBilling)
            printButton.setText("返回开单页");
        new StringBuilder("setData: ").append(getIntent().getStringExtra("money"));
    }
}
