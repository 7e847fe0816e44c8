/*
 * Hosts the verification history screen: it sets the title and, in initData, adds a new
 * SelfLiftFragment into fl_content, leaving loading the list to that fragment.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.main.codeverification.fragment.SelfLiftFragment;

/**
 * 核销记录：自提订单
 */
public class VerificationgHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public int getContextResourceId() {
        return R.layout.code_verification_activity_history;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_code_verification_activity_history);
    }

    @Override
    public void initData() {
        // commit is asynchronous, so the fragment's views exist only after the transaction
        // executes, not when this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new SelfLiftFragment()).commit();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
