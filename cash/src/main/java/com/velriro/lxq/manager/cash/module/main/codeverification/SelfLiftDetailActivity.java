/*
 * Shows one verification record, passed in as a serialized CheckoutOrderBean under the extra key
 * "bean". It fills in the order number, goods description, time and operator, and its back button
 * closes the screen.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.cash.util.DateUtils;

/**
 * 自提订单核销详情
 */
public class SelfLiftDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_goods)
    TextView mTvGoods;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_operator)
    TextView mTvOperator;

    @Override
    public int getContextResourceId() {
        return R.layout.code_verification_activity_self_lift_detail;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_code_verification_activity_history);
    }

    @Override
    public void initData() {
        // If this returns null, the method returns early and the four text views keep whatever the
        // layout gave them.
        CheckoutOrderBean bean = getSerializableExtra(CheckoutOrderBean.class, "bean");
        if (bean == null) {
            return;
        }
        mTvOrderNum.setText("订单号:" + bean.getOrderNumber());
        mTvGoods.setText(bean.getGoodsDesp());
        // addTime is rendered through DateUtils with the yMd_Hm pattern, the same call
        // SelfLiftAdater makes for each list row.
        mTvTime.setText(DateUtils.getData(DateUtils.mDateFormat_yMd_Hm, bean.getAddTime()));
        mTvOperator.setText(bean.getOperator());
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
