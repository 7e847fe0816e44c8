/*
 * Binds each stock history record to one row of the history list. The change type picks a label, a
 * sign for the quantity and the quantity's colour, and the change date is formatted for display.
 * The Activity passed in is used only to resolve colour resources.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodsstock;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.goodsmanage.bean.StockHistoryItemBean;
import com.velriro.lxq.manager.utils.DateUtils;

import java.util.List;

public class GoodsStockAdapter extends BaseQuickAdapter<StockHistoryItemBean, BaseViewHolder> {
    /**
     * Context used only by ContextCompat.getColor in convert.
     */
    private Activity activity;

    public GoodsStockAdapter(@Nullable List<StockHistoryItemBean> data, Activity activity) {
        super(R.layout.goods_manage_item_stock_history, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StockHistoryItemBean bean) {
        TextView typeTv = baseViewHolder.getView(R.id.tv_type);
        TextView scoreTv = baseViewHolder.getView(R.id.tv_score);
        TextView timeTv = baseViewHolder.getView(R.id.tv_time);
        String changeNumStr = "";

        // Inbound types (operAdd, saleRet) get a "+" prefix and black text, and outbound types
        // (operSub, saleSub) get "-" and the theme colour. Any other type falls to default, which
        // adds no sign and leaves the row's label and colour as they were. getChangeType must not
        // return null, because switching on a null String throws NullPointerException.
        switch (bean.getChangeType()) {
            case "operAdd"://手动入库
                changeNumStr = "+";
                typeTv.setText(R.string.goods_manage_goods_stock_in);
                scoreTv.setTextColor(ContextCompat.getColor(activity, R.color.black));
                break;
            case "operSub"://手动出库
                changeNumStr = "-";
                typeTv.setText(R.string.goods_manage_goods_stock_out);
                scoreTv.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                break;
            case "saleSub"://销售出库
                changeNumStr = "-";
                typeTv.setText(R.string.goods_manage_sell_goods_stock_out);
                scoreTv.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                break;
            case "saleRet"://退货入库
                changeNumStr = "+";
                typeTv.setText(R.string.goods_manage_refund_goods_stock_in);
                scoreTv.setTextColor(ContextCompat.getColor(activity, R.color.black));
                break;
            default:
                break;
        }

        // The sign is put in front of the raw count, so a saleSub record with changeNum 5 shows
        // "-5", and an unrecognised type shows just "5".
        scoreTv.setText(changeNumStr + bean.getChangeNum());
        timeTv.setText(DateUtils.formatTime(DateUtils.HISTORY_FORMAT, bean.getChangeDate()));
    }
}
