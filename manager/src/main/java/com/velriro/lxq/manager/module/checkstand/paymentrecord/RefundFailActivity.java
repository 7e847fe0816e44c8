/*
 * Shows a refund failure screen with a fixed failure text and the reason passed in the intent.
 * initData looks up the OK button and the two text views, and initEvent then writes to those
 * views, so initEvent needs initData to have run first. Every way out of the screen posts a
 * RefreshEvent, opens T1_PaymentRecordInfoActivity and finishes. The activity stays registered
 * with EventBus from onCreate to onDestroy.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.event.RefreshEvent;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 退款失败
 */
public class RefundFailActivity extends AbsAppCompatActivity {

    private TextView moneyView;
    private TextView reasonView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_fail;
    }

    @Override
    public void initView() {
        // The title back arrow, the hardware back key and the OK button all run the same three
        // steps: raise a RefreshEvent, open T1_PaymentRecordInfoActivity, then finish.
        new TitleBar(this, "退款失败").getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RefreshEvent());
                RefundFailActivity.this.openActivity(T1_PaymentRecordInfoActivity.class);
                finish();
            }
        });
    }

    /**
     * This returns true for the back key; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshEvent());
            RefundFailActivity.this.openActivity(T1_PaymentRecordInfoActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        findViewById(R.id.btn_ok).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new RefreshEvent());
                        RefundFailActivity.this.openActivity(T1_PaymentRecordInfoActivity.class);
                        finish();
                    }
                });
        // These lookups fill the fields that initEvent writes to. Without them initEvent would hit
        // null views.
        moneyView = findViewById(R.id.tv_money);
        reasonView = findViewById(R.id.tv_reason);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class with no @Subscribe method, which is why the class
        // has the empty handler below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        if (getIntent().hasExtra("money")) {
            getIntent().getStringExtra("money");
        }
        // The money view shows a fixed failure text, not the amount.
        moneyView.setText("退款失败");
        // Without a "reason" extra, the reason view keeps whatever text the layout gives it.
        if (getIntent().hasExtra("reason")) {
            String reason = getIntent().getStringExtra("reason");
            reasonView.setText(reason);
        }
    }

    /**
     * The activity is still registered when it posts its own RefreshEvent before finishing, so
     * that post also arrives here and is ignored.
     */
    @Subscribe
    public void event(RefreshEvent e) {

    }
}
