/*
 * Binds JDLogisticsCouponBean items into coupon cards. The coupon type picks the icon and the
 * limit text. The taken status picks the styling: "unused" restores the layout's own backgrounds,
 * colors and stamp visibility, which are saved per row in a view tag. Any other status paints the
 * card with the gray invalid style and shows a used or expired stamp. The validity line comes from
 * the end time.
 */
package com.velriro.lxq.manager.module.jdlogistics.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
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

public class JDLogisticsCouponAdapter extends BaseQuickAdapter {

    public JDLogisticsCouponAdapter(@Nullable List data) {
        super(R.layout.jdlogsitics_item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        JDLogisticsCouponBean bean = (JDLogisticsCouponBean) item;

        RelativeLayout top = helper.getView(R.id.rl_top);
        ImageView type = helper.getView(R.id.iv_type);
        TextView name = helper.getView(R.id.tv_name);
        TextView limit = helper.getView(R.id.tv_limit);
        RelativeLayout middle = helper.getView(R.id.rl_middle);
        TextView validity = helper.getView(R.id.tv_validity);
        View line = helper.getView(R.id.line);
        ImageView state = helper.getView(R.id.iv_status);
        // The layout's own look is kept on the row the first time it is bound, so a recycled row
        // can go back to it.
        Object[] original = (Object[]) helper.itemView.getTag(R.id.rl_top);
        // Captured only on a row's first bind, before any styling has been applied, so the saved
        // values are the layout's own.
        if (original == null) {
            original = new Object[]{top.getBackground(), name.getTextColors(), middle.getBackground(),
                    line.getBackground(), limit.getTextColors(), validity.getTextColors(),
                    validity.getBackground(), state.getVisibility()};
            helper.itemView.setTag(R.id.rl_top, original);
        }

        String status = bean.getTakenStatus();
        String couponType = bean.getCouponType();
        String amount = MoneyFormatter.moneyFormatWithAbstruct(bean.getLimitAmount());
        // Blue is the fallback: a type not listed below keeps the blue icon and an empty limit
        // text.
        int typeIcon = R.drawable.jdlogistics_coupon_blue;
        String limitType = "";
        switch (couponType) {
            case "free":
                typeIcon = R.drawable.jdlogistics_coupon_yellow;
                // "free" uses the less-than limit text, while "voucher" and "discount" use the
                // more-than text, each with the formatted limit amount.
                limitType = mContext.getResources().getString(R.string.jdlogistics_coupon_limit_less_than, amount);
                break;
            case "voucher":
                typeIcon = R.drawable.jdlogistics_coupon_blue;
                limitType = mContext.getResources().getString(R.string.jdlogistics_coupon_limit_more_than, amount);
                break;
            case "discount":
                typeIcon = R.drawable.jdlogistics_coupon_gules;
                limitType = mContext.getResources().getString(R.string.jdlogistics_coupon_limit_more_than, amount);
                break;
        }

        // Only the exact status "unused" restores the saved look; any other value, including null,
        // takes the invalid styling.
        if ("unused".equals(status)) {
            type.setImageResource(typeIcon);
            top.setBackgroundDrawable((Drawable) original[0]);
            name.setTextColor((ColorStateList) original[1]);
            middle.setBackgroundDrawable((Drawable) original[2]);
            line.setBackgroundDrawable((Drawable) original[3]);
            limit.setTextColor((ColorStateList) original[4]);
            validity.setTextColor((ColorStateList) original[5]);
            validity.setBackgroundDrawable((Drawable) original[6]);
            // Restoring the saved visibility hides the stamp again when a recycled card had one
            // showing.
            state.setVisibility((Integer) original[7]);
        } else {
            top.setBackgroundResource(R.drawable.white_corners_6_top_stroke_invalid);
            type.setImageResource(R.drawable.jdlogistics_coupon_gray);
            name.setTextColor(mContext.getResources().getColor(R.color.text_explain));
            middle.setBackgroundResource(R.color.item_selected_bg);
            line.setBackgroundResource(R.color.item_selected_bg);
            limit.setTextColor(mContext.getResources().getColor(R.color.text_explain));
            validity.setTextColor(mContext.getResources().getColor(R.color.text_assist));
            validity.setBackgroundResource(R.drawable.white_corners_6_bottom_stroke_invalid);
            state.setVisibility(View.VISIBLE);
            // Any status other than "used", including unknown ones, shows the expired stamp.
            if ("used".equals(status)) {
                state.setImageResource(R.drawable.jdlogistics_coupon_used);
            } else {
                state.setImageResource(R.drawable.jdlogistics_coupon_expire);
            }
        }

        name.setText(TextUtils.isEmpty(bean.getCouponName()) ? "" : bean.getCouponName());
        limit.setText(limitType);
        // If the formatted end date is empty, the validity line is blank instead of showing the
        // template with no date.
        String time = DateUtils.format(DateUtils.FORMAT_DATE, bean.getValidEndTime());
        validity.setText(TextUtils.isEmpty(time) ? ""
                : mContext.getString(R.string.jdlogistics_coupon_validity, time));
    }
}
