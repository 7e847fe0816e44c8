package com.velriro.lxq.manager.module.creditscore;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;

/**
 * 信用历史
 */
public class CreditHistoryActivity extends AbsAppCompatActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_credit_history;
    }

    @Override
    public final void initView() {
        new TitleBar(this, "信用历史");
    }

    @Override
    public final void initData() {
        // The history list lives in CreditHistoryFragment inside R.id.frame. A fragment is added
        // only when the frame holds none yet, so a restored one is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new CreditHistoryFragment()).commit();
        }
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
    }
}
