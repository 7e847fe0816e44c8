/*
 * Binds one purchased-goods row of a bill detail list into its item layout, showing the name, the
 * quantity, a line total computed from quantity and unit price, and a spec line only when a spec
 * exists.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.BillRecordDetailBean;

public class GoodsAdater extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is declared without a type argument, so every item must be a NewGoodListBean
        // or this cast throws ClassCastException.
        BillRecordDetailBean.NewGoodListBean goodBean = (BillRecordDetailBean.NewGoodListBean) item;
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvTotal = helper.getView(R.id.tv_total);
        tvName.setText(goodBean.getGoodsName());
        //总价：（x.xx）*buyNum
        tvTotal.setText("￥"+String.format("%.2f",(Double.parseDouble(goodBean.getBuyNum())*Double.parseDouble(goodBean.getGoodsPrice()))));
        // The total just above parses buyNum and goodsPrice as doubles and multiplies them, so a
        // null or non-numeric value throws here; for example, buyNum "3" and price "2.5" give
        // "￥7.50".
        tvNum.setText("×"+goodBean.getBuyNum());
        tvPrice.setText(mContext.getString(R.string.str_bill_dialog_option_spec, ""+goodBean.getSpec()));
        // TextUtils.isEmpty treats null as empty, so when the spec is null the "null" text set
        // just above is never shown.
        tvPrice.setVisibility(TextUtils.isEmpty(goodBean.getSpec())?View.GONE:View.VISIBLE);
    }

    public GoodsAdater() {
        super(R.layout.bill_flow_layout_bill_detail_good_item);
    }
}
