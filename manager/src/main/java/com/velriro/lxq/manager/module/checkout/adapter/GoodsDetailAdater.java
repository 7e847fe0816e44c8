/*
 * Renders takeout order goods lines with the same row layout and the same binding as the checkout
 * goods adapter. The adapter is raw-typed, so convert casts each item to
 * TakeOutOrderBean.IncomeGoodsVOListBean and throws ClassCastException for other types.
 */
package com.velriro.lxq.manager.module.checkout.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;

import java.util.List;

public class GoodsDetailAdater extends BaseQuickAdapter {


    public GoodsDetailAdater() {
        super(R.layout.good_order_layout_order_goods_detail_item);
    }

    public GoodsDetailAdater(@Nullable List data) {
        super(R.layout.good_order_layout_order_goods_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TakeOutOrderBean.IncomeGoodsVOListBean bean = (TakeOutOrderBean.IncomeGoodsVOListBean) item;
        TextView tv_message = helper.getView(R.id.tv_message);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_total = helper.getView(R.id.tv_total);

        // A null goods name shows as empty text instead of "null".
        tv_message.setText(bean.getGoodsName()==null?"":bean.getGoodsName());
        tv_price.setText("规格:"+bean.getSpec());
        // A null or empty spec hides the spec row, so its concatenated "null" text stays
        // invisible.
        tv_price.setVisibility(TextUtils.isEmpty(bean.getSpec())?View.GONE:View.VISIBLE);
        tv_num.setText("X"+bean.getBuyNum());
        tv_total.setText("¥"+bean.getGoodsPrice());


    }
}
