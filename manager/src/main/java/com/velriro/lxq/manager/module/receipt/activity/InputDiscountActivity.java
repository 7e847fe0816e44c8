/*
 * Lets the user type a member card number or a coupon code by hand, hands it on through the
 * default EventBus, then closes. The "type" extra picks the mode: 0 means member card and posts
 * event code 3, and any other value means coupon and posts code 2. Both the title bar back view
 * and the hardware back key return to ScanDiscountActivity in the same mode instead of simply
 * going back. initEvent sets the hint on contentEdit, so initData must run before it.
 */
package com.velriro.lxq.manager.module.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.event.EventMessage;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputDiscountActivity extends AbsAppCompatActivity {

    private String hintText;

    private int inputType;

    private EditText contentEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_discount;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "扫码");
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToScan();
            }
        });
    }

    /**
     * Forwards the current type so the scan screen reopens in the same mode, and finishes this
     * screen so it does not stay beneath the scanner.
     */
    private void goToScan() {
        Intent intent = new Intent(this, ScanDiscountActivity.class);
        intent.putExtra("type", inputType);
        launch(intent);
        finish();
    }

    @Override
    public void initData() {
        contentEdit = (EditText) findViewById(R.id.edt_content);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input of only spaces counts as empty and shows the mode's hint as a
                // toast instead of posting.
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, hintText, Toast.LENGTH_SHORT).show();
                } else {
                    if (inputType == 0) {
                        EventBus.getDefault().post(new EventMessage(3, content));
                    } else {
                        //优惠券
                        EventBus.getDefault().post(new EventMessage(2, content));
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        // A missing extra defaults to 0, which is member card mode; the hintText chosen here is
        // also the toast text for empty input.
        inputType = getIntent().getIntExtra("type", 0);
        if (inputType == 0)
            hintText = "请输入会员卡号";
        else
            hintText = "请输入优惠券码";
        contentEdit.setHint(hintText);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default finish does not run; goToScan opens
        // the scanner and then finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToScan();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
