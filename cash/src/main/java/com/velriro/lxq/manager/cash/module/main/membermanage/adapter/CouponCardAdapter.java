/*
 * Binds coupon-card beans into RecyclerView rows, setting position-based outer margins before the
 * base class binds each row. renderCouponCard fills in the face value, the spending limit and the
 * validity period, and it picks text colours from the card state given at construction. With state
 * "1" the value uses the theme colour and the limit and period use the content colour. Any other
 * state moves the value to the content colour and the other two to the invalid-card colour.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.CouponCardBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;

public class CouponCardAdapter extends BaseQuickAdapter {

    /**
     * Compared with the exact string "1" on every bind, so null means inactive.
     */
    private final String cardState;

    public CouponCardAdapter(String cardState) {
        super(R.layout.member_manage_layout_coupon_card_item);
        this.cardState = cardState;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int topEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        final int bottomEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The first row gets topEdge above it, later rows get bottomEdge, and only the last
            // row gets topEdge below, so two coupons sit bottomEdge apart. Each branch sets all
            // four margins so recycled rows drop old values.
            if (position == 0) {
                layoutParams.setMargins(topEdge, topEdge, topEdge, position == mData.size() - 1 ? topEdge : 0);
            } else if (position == mData.size() - 1) {
                layoutParams.setMargins(topEdge, bottomEdge, topEdge, topEdge);
            } else {
                layoutParams.setMargins(topEdge, bottomEdge, topEdge, 0);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderCouponCard(helper, (CouponCardBean) item);
    }

    protected void renderCouponCard(BaseViewHolder helper, CouponCardBean item) {
        TextView tvValueMark = (TextView) helper.getView(R.id.tv_value_mark);
        TextView tvValue = (TextView) helper.getView(R.id.tv_value);
        TextView tvLimit = (TextView) helper.getView(R.id.tv_limit);
        TextView tvValidity = (TextView) helper.getView(R.id.tv_validity);

        boolean isValid = "1".equals(cardState);
        float saturation = 0f;
        // These defaults hold the active-card colours; the block below replaces all three together
        // when the state is not "1".
        int colorId = R.color.theme, colorLimitId = R.color.text_content, colorTimeId = R.color.text_content;
        if (isValid) {
            saturation = 1f;
        }
        if (!"1".equals(cardState)) {
            colorId = R.color.text_content;
            colorLimitId = R.color.diacount_card_invalid;
            colorTimeId = R.color.diacount_card_invalid;
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);

        tvValueMark.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvValue.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvLimit.setTextColor(ContextCompat.getColor(mContext, colorLimitId));
        tvValidity.setTextColor(ContextCompat.getColor(mContext, colorTimeId));

        // Both the face value and the limit go through PriceUtils.formatPrice. The limit is then
        // prefixed with the ¥ sign and placed into the limit tip string.
        tvValue.setText(PriceUtils.formatPrice(item.getParValue()));
        tvLimit.setText(mContext.getString(R.string.member_gift_card_limit_tip, "¥" + PriceUtils.formatPrice(item.getUseLimit())));
        // Begin and end dates pass into the format string as they are, with no reformatting here.
        tvValidity.setText(mContext.getString(R.string.member_gift_card_time_tip, item.getValidBeginDate(), item.getValidEndDate()));
    }
}
