/*
 * Binds coupon rows for the order-payment screen and marks which one is chosen. convert styles
 * each row by whether the coupon can be selected. Selectable rows get a type-coloured icon, white
 * backgrounds and the layout's own text colours, and the others get a grey icon, grey backgrounds
 * and grey text. setSelectedCoupon stores the chosen coupon and rebinds every row, and convert
 * shows the check mark only on the selectable row whose takenCode equals it. onBindViewHolder sets
 * row padding by position before the base class binds the row.
 */
package com.velriro.lxq.manager.module.jdlogistics.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsCouponBean;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;

import java.util.List;

public class OrderPayCouponAdapter extends BaseQuickAdapter {

    /**
     * Matched by takenCode, not by reference, so a coupon list rebuilt from new bean objects still
     * shows the same choice. Null means no row is checked.
     */
    JDLogisticsCouponBean selectedCoupon;

    /**
     * Text colours are read from the first row bound, on the assumption that every row comes from
     * the same layout. They are restored on selectable rows so that a recycled row that was greyed
     * does not keep grey text.
     */
    private ColorStateList defaultNameColors;
    private ColorStateList defaultLimitColors;
    private ColorStateList defaultValidityColors;

    public OrderPayCouponAdapter(@Nullable List data) {
        super(R.layout.jdlogsitics_item_order_pay_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        JDLogisticsCouponBean couponBean = (JDLogisticsCouponBean) item;

        RelativeLayout rlTop = (RelativeLayout) helper.getView(R.id.rl_top);
        RelativeLayout rlMiddle = (RelativeLayout) helper.getView(R.id.rl_middle);
        ImageView ivType = (ImageView) helper.getView(R.id.iv_type);
        TextView tvTip = (TextView) helper.getView(R.id.tv_tip);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvLimit = (TextView) helper.getView(R.id.tv_limit);
        TextView tvValidity = (TextView) helper.getView(R.id.tv_validity);
        View vLine = helper.getView(R.id.v_line);
        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);

        if (defaultNameColors == null) {
            defaultNameColors = tvName.getTextColors();
            defaultLimitColors = tvLimit.getTextColors();
            defaultValidityColors = tvValidity.getTextColors();
        }

        String couponType = couponBean.getCouponType();
        // Both branches set the same views: icon, limit text, check mark, backgrounds and text
        // colours. Rows are recycled, so any view left alone would keep the previous coupon's
        // look.
        if (couponBean.isCanSelect()) {
            // Blue is the fallback icon for types other than voucher, discount and free, and such
            // types get an empty tvLimit text.
            int res = R.drawable.jdlogistics_coupon_blue;
            // A null couponType throws NullPointerException here, while the unselectable branch
            // uses "x".equals(couponType) and treats null like an unknown type. Example:
            // "discount" with limitAmount 50 gets the gules icon and the estimate-price limit text
            // built from MoneyFormatter.format(50.0).
            switch (couponType) {
                case "voucher":
                    tvLimit.setText(mContext.getString(R.string.jslogistics_activity_order_pay_estimate_price_limit, MoneyFormatter.format(couponBean.getLimitAmount())));
                    res = R.drawable.jdlogistics_coupon_blue;
                    break;
                case "discount":
                    tvLimit.setText(mContext.getString(R.string.jslogistics_activity_order_pay_estimate_price_limit, MoneyFormatter.format(couponBean.getLimitAmount())));
                    res = R.drawable.jdlogistics_coupon_gules;
                    break;
                case "free":
                    res = R.drawable.jdlogistics_coupon_yellow;
                    tvLimit.setText(mContext.getString(R.string.jdlogistics_coupon_limit_less_than, MoneyFormatter.format(couponBean.getLimitAmount())));
                    break;
                default:
                    tvLimit.setText("");
                    break;
            }
            ivType.setImageResource(res);

            // The selected coupon's takenCode must not be null. A row whose own takenCode is null
            // just compares unequal and hides the mark.
            if (selectedCoupon != null && selectedCoupon.getTakenCode().equals(couponBean.getTakenCode())) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }

            rlTop.setBackgroundResource(R.drawable.white_corners_6_top_stroke);
            rlMiddle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            vLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            tvValidity.setBackgroundResource(R.drawable.white_corners_6_bottom_stroke);

            tvName.setTextColor(defaultNameColors);
            tvLimit.setTextColor(defaultLimitColors);
            tvValidity.setTextColor(defaultValidityColors);
        } else {
            // Unselectable coupons never show the check mark, even when they match selectedCoupon.
            rlTop.setBackgroundResource(R.drawable.white_corners_6_top_stroke_invalid_grad);
            rlMiddle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_selected_bg));
            vLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_selected_bg));
            tvValidity.setBackgroundResource(R.drawable.white_corners_6_bottom_solid_grad);
            ivType.setImageResource(R.drawable.jdlogistics_coupon_gray);
            // The limit text follows the type as above, so a recycled row does not keep another
            // coupon's limit.
            if ("free".equals(couponType)) {
                tvLimit.setText(mContext.getString(R.string.jdlogistics_coupon_limit_less_than, MoneyFormatter.format(couponBean.getLimitAmount())));
            } else if ("voucher".equals(couponType) || "discount".equals(couponType)) {
                tvLimit.setText(mContext.getString(R.string.jslogistics_activity_order_pay_estimate_price_limit, MoneyFormatter.format(couponBean.getLimitAmount())));
            } else {
                tvLimit.setText("");
            }

            tvName.setTextColor(mContext.getResources().getColor(R.color.text_explain));
            tvLimit.setTextColor(mContext.getResources().getColor(R.color.text_explain));
            tvValidity.setTextColor(mContext.getResources().getColor(R.color.text_assist));

            ivSelect.setVisibility(View.GONE);
        }

        // The unavailable tip depends only on shopUnavailable, so it can show on selectable and
        // greyed rows alike.
        tvTip.setVisibility(couponBean.isShopUnavailable() ? View.VISIBLE : View.GONE);

        tvName.setText(TextUtils.isEmpty(couponBean.getCouponName()) ? "" : couponBean.getCouponName());

        // If the formatted end time comes back empty, the validity line is cleared instead of
        // showing the template without a date.
        String date = DateUtils.format(DateUtils.DATE_FORMAT, couponBean.getValidEndTime());
        tvValidity.setText(TextUtils.isEmpty(date) ? "" : mContext.getString(R.string.jdlogistics_coupon_validity, date));
    }

    /**
     * Passing null clears the check mark on every row. notifyDataSetChanged rebinds all rows
     * because the positions of the old and new checked rows are not tracked.
     */
    public final void setSelectedCoupon(JDLogisticsCouponBean couponBean) {
        selectedCoupon = couponBean;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Offsets are read on every bind. The first row gets 15 on top, the last row gets 15 at
        // the bottom, and every other row gets 10 below, so the gaps between cards stay at 10.
        int padding_15 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        int padding_10 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp10);

        // Example with three rows: position 0 gets top 15 and bottom 10, position 1 gets top 0 and
        // bottom 10, and position 2 gets top 0 and bottom 15. With a single row the first-row case
        // wins, so its bottom padding is 10, not 15.
        if (position == 0) {
            holder.itemView.setPadding(padding_15, padding_15, padding_15, padding_10);
        } else {
            if (position == getData().size() - 1) {
                holder.itemView.setPadding(padding_15, 0, padding_15, padding_15);
            } else {
                holder.itemView.setPadding(padding_15, 0, padding_15, padding_10);
            }
        }
        // Padding is applied before the base binding, which calls convert for this row.
        super.onBindViewHolder(holder, position);
    }
}
