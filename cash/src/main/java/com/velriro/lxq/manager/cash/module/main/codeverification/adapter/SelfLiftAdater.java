/*
 * Renders one row per CheckoutOrderBean in the verification history list, using the same four
 * values and formats that SelfLiftDetailActivity shows for a single order.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CheckoutOrderBean;
import com.velriro.lxq.manager.cash.util.DateUtils;

/**
 * 自提订单核销记录
 */
public class SelfLiftAdater extends BaseQuickAdapter<CheckoutOrderBean, BaseViewHolder> {

    public SelfLiftAdater() {
        super(R.layout.code_verification_item_self_lift);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckoutOrderBean item) {
        helper.setText(R.id.tv_order_num, "订单号:" + item.getOrderNumber());
        helper.setText(R.id.tv_goods, item.getGoodsDesp());
        // addTime is a String handed to DateUtils with the yMd_Hm pattern; how it is parsed
        // depends entirely on DateUtils.
        helper.setText(R.id.tv_time, DateUtils.getData(DateUtils.mDateFormat_yMd_Hm, item.getAddTime()));
        helper.setText(R.id.tv_operator, item.getOperator());
    }
}
