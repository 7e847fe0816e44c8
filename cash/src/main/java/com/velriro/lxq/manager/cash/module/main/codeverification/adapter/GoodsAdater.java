/*
 * Renders an order's goods lines, one row per CheckoutOrderBean.IncomeGoodsVOListBean, showing
 * name, spec, quantity and price.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CheckoutOrderBean;

import java.util.List;

/**
 * 核销订单商品
 */
public class GoodsAdater extends BaseQuickAdapter<CheckoutOrderBean.IncomeGoodsVOListBean, BaseViewHolder> {

    public GoodsAdater(@Nullable List<CheckoutOrderBean.IncomeGoodsVOListBean> data) {
        super(R.layout.code_verification_item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckoutOrderBean.IncomeGoodsVOListBean bean) {
        // A null name shows as empty text instead of the word null.
        helper.setText(R.id.tv_message, bean.getGoodsName() == null ? "" : bean.getGoodsName());
        helper.setText(R.id.tv_price, "规格:" + bean.getSpec());
        // The spec row is hidden when spec is null or empty. For example, spec "500ml" gives a
        // visible "规格:500ml", while an empty spec hides the row.
        helper.getView(R.id.tv_price).setVisibility(TextUtils.isEmpty(bean.getSpec()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_num, "X" + bean.getBuyNum());
        helper.setText(R.id.tv_total, "¥" + bean.getGoodsPrice());
    }
}
