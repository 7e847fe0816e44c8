/*
 * Hosts the payment records screen: initEvent reads an optional "memb_id" extra and places a
 * T1_PaymentRecordsFragment built from it into R.id.frame, while the other lifecycle hooks are
 * empty.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;

/**
 * 收款记录
 */
public class PaymentRecordActivity extends AbsAppCompatActivity {


    /**
     * Stays null when the launching intent has no "memb_id" extra, and is handed to the fragment
     * as it is.
     */
    private String memberId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        if (getIntent().hasExtra("memb_id")) {
            memberId = getIntent().getStringExtra("memb_id");
        }
        // This adds rather than replaces, so it only runs when R.id.frame holds no fragment yet.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, T1_PaymentRecordsFragment.newInstance(memberId)).commit();
        }
    }
}
