/*
 * Renders stock-change history records as list rows, each showing a change type label, a signed
 * quantity coloured by direction, and the change time. The base adapter inflates the stock history
 * item layout for each row and calls convert, which hands the row holder and record to bindItem.
 * The activity passed in is kept only for resolving colours.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.goodsstock;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.StockHistoryItemBean;
import com.velriro.lxq.manager.cash.util.DateUtils;

import java.util.List;

public class GoodsStockAdapter extends BaseQuickAdapter<StockHistoryItemBean, BaseViewHolder> {

    /**
     * Used as the context for the ContextCompat colour lookups in bindItem.
     */
    private Activity activity;

    public GoodsStockAdapter(@Nullable List<StockHistoryItemBean> data, Activity activity) {
        super(R.layout.goods_manage_item_stock_history, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockHistoryItemBean item) {
        bindItem(helper, item);
    }

    /**
     * The change type picks the label, sign and colour together: "operAdd" and "saleRet" give "+"
     * in black, and "operSub" and "saleSub" give "-" in the theme colour. Any other type leaves
     * the sign empty and sets neither the label nor the colour, so those keep whatever the reused
     * row view last held.
     */
    protected void bindItem(BaseViewHolder helper, StockHistoryItemBean data) {
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvScore = helper.getView(R.id.tv_score);
        TextView tvTime = helper.getView(R.id.tv_time);
        String sign = "";
        switch (data.getChangeType()) {
            //operAdd入库|saleSub销售出库|saleRet销售入库|
            case "operAdd"://入库（增多）
                sign = "+";
                tvType.setText(R.string.goods_manage_goods_stock_in);
                tvScore.setTextColor(ContextCompat.getColor(activity, R.color.black));
                break;
            case "operSub"://出库（减少）
                sign = "-";
                tvType.setText(R.string.goods_manage_goods_stock_out);
                tvScore.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                break;
            case "saleSub"://销售出库（减少）
                sign = "-";
                tvType.setText(R.string.goods_manage_sell_goods_stock_out);
                tvScore.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                break;
            case "saleRet"://销售入库（增多）
                sign = "+";
                tvType.setText(R.string.goods_manage_refund_goods_stock_in);
                tvScore.setTextColor(ContextCompat.getColor(activity, R.color.black));
                break;
            default:
                break;
        }

        // For a "saleSub" record with change number 3 this shows "-3"; an unmatched type shows
        // just "3".
        tvScore.setText(sign + data.getChangeNum());
        tvTime.setText(DateUtils.getData(DateUtils.mDateFormat_yMd_Hm, data.getChangeDate()));
    }

}
