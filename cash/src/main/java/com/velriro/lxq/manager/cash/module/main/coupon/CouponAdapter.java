/*
 * Binds coupon rows for BaseQuickAdapter. convert hands each CouponDetailBean to bindCoupon.
 * bindCoupon picks an invalid or normal style from publishStatus, then fills the level, value,
 * limit, validity and sync-status texts. The share icon's clicks are registered with the adapter's
 * child-click mechanism rather than handled here.
 */
package com.velriro.lxq.manager.cash.module.main.coupon;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.coupon.bean.CouponDetailBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;

import java.util.List;

/**
 * Description:优惠券adapter
 */
public class CouponAdapter extends BaseQuickAdapter<CouponDetailBean, BaseViewHolder> {

    /**
     * ColorStateList takes the first state set that matches. So the first color applies when the
     * view is not pressed and the second while it is pressed. With the colors in the normal
     * branch, tvValue shows text_title normally and text_content while pressed.
     */
    int[][] stateColors = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}};

    public CouponAdapter(@Nullable List<CouponDetailBean> data) {
        super(R.layout.coupon_item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponDetailBean item) {
        bindCoupon(holder, item);
    }

    /**
     * Description: 数据绑定到界面
     */
    protected void bindCoupon(BaseViewHolder holder, CouponDetailBean bean) {
        TextView tvLevel = holder.getView(R.id.tv_level);
        TextView tvValue = holder.getView(R.id.tv_value);
        TextView tvLimit = holder.getView(R.id.tv_limit);
        TextView tvSyncStatus = holder.getView(R.id.tv_sync_status);
        TextView tvValidity = holder.getView(R.id.tv_validity);
        ImageView ivValid = holder.getView(R.id.iv_valid);
        ImageView ivShare = holder.getView(R.id.iv_share);
        Resources resources = mContext.getResources();
        //是否是失效优惠券
        if ("invalid".equals(bean.getPublishStatus())) {
            Drawable levelDrawable = resources.getDrawable(R.drawable.coupon_level_invalid);
            // setCompoundDrawables draws the drawable at its current bounds, so the bounds must be
            // set first or the icon has no size.
            levelDrawable.setBounds(0, 0, levelDrawable.getMinimumWidth(), levelDrawable.getMinimumHeight());
            tvLevel.setCompoundDrawables(levelDrawable, null, null, null);
            tvLevel.setTextColor(resources.getColor(R.color.coupon_item_level_invalid));
            tvValue.setTextColor(resources.getColor(R.color.text_content));
            tvLimit.setTextColor(resources.getColor(R.color.text_explain));
            tvSyncStatus.setVisibility(View.GONE);
            ivValid.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
        } else {
            Drawable levelDrawable = resources.getDrawable(R.drawable.coupon_level);
            levelDrawable.setBounds(0, 0, levelDrawable.getMinimumWidth(), levelDrawable.getMinimumHeight());
            tvLevel.setCompoundDrawables(levelDrawable, null, null, null);
            tvLevel.setTextColor(resources.getColor(R.color.coupon_item_level_normal));
            int[] colors = new int[]{resources.getColor(R.color.text_title), resources.getColor(R.color.text_content)};
            tvValue.setTextColor(new ColorStateList(stateColors, colors));
            tvLimit.setTextColor(resources.getColor(R.color.theme));
            tvSyncStatus.setVisibility(View.VISIBLE);
            ivValid.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
        }
        tvLevel.setText(TextUtils.isEmpty(bean.getLevelName()) ? "" : bean.getLevelName());
        String value = mContext.getString(R.string.coupon_rmb_value, PriceUtils.formatPrice(bean.getParValue()));
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        // The sizes are in dp because the flag is true. The first character gets 20dp and the rest
        // 40dp. For example, a four-character value has index 0 at 20dp and indices 1 to 3 at
        // 40dp.
        AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(20, true);
        builder.setSpan(firstSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(40, true);
        builder.setSpan(sizeSpan, 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvValue.setText(builder);
        tvLimit.setText(mContext.getString(R.string.coupon_limit_detail_value, PriceUtils.formatPrice(bean.getUseLimit())));
        tvValidity.setText(mContext.getString(R.string.coupon_validity_value, bean.getValidEndDate()));
        String syncString = "";
        // A switch on a null String throws NullPointerException, so null is mapped to an empty
        // string first. Empty and unknown values fall to the default case and leave the text
        // empty.
        String syncStatus = TextUtils.isEmpty(bean.getSyncWechatStatus()) ? "" : bean.getSyncWechatStatus();
        switch (syncStatus) {
            case "unsync":
                syncString = mContext.getString(R.string.coupon_unsync);
                // This hides the status view after the normal branch made it visible. Both style
                // branches set its visibility on every bind, so a recycled row does not stay
                // hidden when its next coupon has a different status.
                tvSyncStatus.setVisibility(View.GONE);
                break;
            case "syncing":
                syncString = mContext.getString(R.string.coupon_syncing);
                break;
            case "success":
                syncString = mContext.getString(R.string.coupon_sync);
                break;
            case "fail":
                syncString = mContext.getString(R.string.coupon_sync_fail);
                break;
            default:
                break;
        }
        tvSyncStatus.setText(syncString);
        // Taps on the share icon are sent to the adapter's item-child click listener, which
        // receives the view id and position.
        holder.addOnClickListener(R.id.iv_share);
    }

}
