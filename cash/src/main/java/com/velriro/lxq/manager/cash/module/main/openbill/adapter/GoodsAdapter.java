/*
 * Renders each picked goods item as a summary row: the name with a clock icon when an activity
 * price applies, the chosen spec, the quantity as "X n", and a line total with the undiscounted
 * total struck through beside it. The adapter starts with an empty list, and rows come from data
 * added later through the base adapter. convert hands each item to bindGoods, which rebinds every
 * view so recycled rows keep no stale state.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.RegexUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class GoodsAdapter extends BaseQuickAdapter<GoodsListBean.CgoodsInfoListBean, BaseViewHolder> {


    public GoodsAdapter(int layout) {
        super(layout, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsListBean.CgoodsInfoListBean goodsListBean) {
        bindGoods(holder, goodsListBean);
    }

    protected void bindGoods(BaseViewHolder holder, GoodsListBean.CgoodsInfoListBean goodsBean) {
        final TextView tvMessage = holder.getView(R.id.tv_message);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvTotal = holder.getView(R.id.tv_total);
        TextView oldTotalTv = holder.getView(R.id.tv_old_total);
        TextView tvNumber = holder.getView(R.id.tv_num);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here; without them the icon would have no size and would not show.
        Drawable clock = mContext.getResources().getDrawable(
                R.drawable.ic_timed_specials2);
        clock.setBounds(0, 0, clock.getIntrinsicWidth(),
                clock.getIntrinsicHeight());
        // Both the icon and its padding are cleared for items without an activity price, so a
        // recycled row loses the clock.
        tvMessage.setCompoundDrawables(goodsBean.isHadActivityPrice() ? clock
                : null, null, null, null);
        tvMessage.setCompoundDrawablePadding(goodsBean.isHadActivityPrice() ? DisplayUtil
                .dip2px(mContext, 2) : 0);
        String name = goodsBean.getGoodsName();
        tvMessage.setText(TextUtils.isEmpty(name) ? "" : name);
        // type 2 goods carry no spec information
        if (goodsBean.getType() == 2) {
            tvPrice.setVisibility(View.GONE);
        } else {
            // The spec text comes from the spec list entry at the item's selectSpec index; with no
            // specs it stays empty and the line is hidden.
            String spec = "";
            if (goodsBean.getSpecList() != null
                    && goodsBean.getSpecList().size() > 0) {
                spec = goodsBean.getSpecList().get(goodsBean.getSelectSpec())
                        .getSpec();
            }
            tvPrice.setVisibility(TextUtils.isEmpty(spec) ? View.GONE
                    : View.VISIBLE);
            tvPrice.setText(mContext.getString(
                    R.string.str_bill_dialog_option_spec, spec));
        }
        tvNumber.setText("X" + goodsBean.getStockSelectNum());
        String total = "";
        String oldTotal = "";
        // The unit price is the selected spec's special price under an activity and its sale price
        // otherwise, while the old price is always the sale price; items without specs use their
        // own sale price for both.
        if (goodsBean.getSpecList() != null
                && goodsBean.getSpecList().size() > 0) {
            total = goodsBean.isHadActivityPrice() ? goodsBean.getSpecList()
                    .get(goodsBean.getSelectSpec()).getSpecialPrice()
                    : goodsBean.getSpecList()
                    .get(goodsBean.getSelectSpec()).getSalePrice();
            oldTotal = goodsBean.getSpecList()
                    .get(goodsBean.getSelectSpec()).getSalePrice();
        } else {
            total = goodsBean.getSalePrice();
            oldTotal = goodsBean.getSalePrice();
        }
        // A line total is the unit price times the quantity: a spec with sale price 12.50 and
        // special price 9.90 at quantity 3 gives 29.70 shown and 37.50 struck through.
        double cartPrice = new BigDecimal(total).doubleValue()
                * goodsBean.getStockSelectNum();
        double oldCartPrice = new BigDecimal(oldTotal).doubleValue()
                * goodsBean.getStockSelectNum();
        // Each product goes through RegexUtils.toFormatNum with 2 before %.2f formats it, so the
        // text carries two decimals.
        double formatnum = RegexUtils.toFormatNum(cartPrice, 2);
        double oldFormatnum = RegexUtils.toFormatNum(oldCartPrice, 2);
        tvTotal.setText("¥" + String.format("%.2f", formatnum));
        oldTotalTv.setText("¥" + String.format("%.2f", oldFormatnum));
        oldTotalTv.setVisibility(goodsBean.isHadActivityPrice() ? View.VISIBLE
                : View.GONE);
        oldTotalTv.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


}
