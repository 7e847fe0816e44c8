/*
 * Fills one order goods row per OrderGoodsInfoVO. It shows the name, with a timed-specials icon to
 * its left when the item has an activity price, then the line total from quantity times unit
 * price, the quantity, and the spec text. convert delegates to bindGoods, which reads only the
 * item and the adapter's context.
 */
package com.velriro.lxq.manager.cash.module.main.billflow.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.billflow.bean.OrderGoodsInfoVO;
import com.velriro.lxq.manager.cash.util.DisplayUtil;

public class GoodsAdapter extends BaseQuickAdapter<OrderGoodsInfoVO, BaseViewHolder> {
    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsInfoVO item) {
        bindGoods(helper, item);
    }

    protected void bindGoods(BaseViewHolder helper, OrderGoodsInfoVO goods) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_num = helper.getView(R.id.tv_num);
        TextView tv_total = helper.getView(R.id.tv_total);

        // The drawable is loaded on every bind and given bounds from its intrinsic size, because
        // setCompoundDrawables draws nothing for a drawable whose bounds are unset.
        Drawable activitys = mContext.getResources().getDrawable(R.drawable.ic_timed_specials2);
        int width = activitys.getIntrinsicWidth();
        int height = activitys.getIntrinsicHeight();
        activitys.setBounds(0, 0, width, height);
        // In the else branch, null clears any icon left on a recycled view. The padding is reset
        // the same way, 2 dp with the icon and 0 without.
        tv_name.setCompoundDrawables(goods.isHadActivityPrice() ? activitys : null, null, null, null);
        tv_name.setCompoundDrawablePadding(goods.isHadActivityPrice() ? DisplayUtil.dip2px(mContext, 2.0F) : 0);
        tv_name.setText(goods.getGoodsName());
        // The price arrives as a string. If it is null or not numeric, parsing throws and tv_total
        // is cleared. Example: 3 × "2.50" shows 7.50.
        try {
            double total = goods.getBuyNum() * Double.parseDouble(goods.getGoodsPrice());
            tv_total.setText(mContext.getString(R.string.symbol_of_rmb, String.format("%.2f", total)));
        } catch (Exception e) {
            tv_total.setText("");
        }
        // A buy number of 3 shows as x3.
        tv_num.setText("x" + goods.getBuyNum());
        // The spec is formatted into the string resource even when empty, and the view is then
        // hidden. As a result an empty spec never shows the bare template text.
        tv_price.setText(mContext.getString(R.string.str_bill_dialog_option_spec, goods.getSpec()));
        tv_price.setVisibility(TextUtils.isEmpty(goods.getSpec()) ? View.GONE : View.VISIBLE);
    }

}
