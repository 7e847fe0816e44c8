/*
 * Binds gift-card beans into RecyclerView rows, first setting each row's outer margins from its
 * position and then letting the base class call renderGiftCard. Each row shows the gift name and
 * validity period beside a head image. The card state given at construction styles every row: "1"
 * keeps the image in colour and the text in the title colour, while any other value greys the
 * image and uses the invalid-card colour.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.GiftCardBean;

public class GiftCardAdapter extends BaseQuickAdapter {

    /**
     * Compared with the exact string "1"; null or any other value counts as inactive.
     */
    private final String cardState;

    public GiftCardAdapter(String cardState) {
        super(R.layout.member_manage_layout_gift_card_item);
        this.cardState = cardState;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int topEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        final int bottomEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
        // Each branch sets all four margins, so recycled rows drop old values. With t = topEdge
        // and b = bottomEdge, the first of several rows gets (t,t,t,0), middle rows (t,b,t,0) and
        // the last (t,b,t,t).
        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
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
        renderGiftCard(helper, (GiftCardBean) item);
    }

    protected void renderGiftCard(BaseViewHolder helper, GiftCardBean item) {
        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        float saturation = 1f;
        int colorId = R.color.text_title;
        // Saturation 0 makes the head image greyscale through the colour matrix below.
        if (!"1".equals(cardState)) {
            colorId = R.color.diacount_card_invalid;
            saturation = 0f;
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        // Only the filter is set on the image here; no picture is loaded into it in this method.
        ivHead.setColorFilter(filter);

        tvName.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvTime.setTextColor(ContextCompat.getColor(mContext, colorId));

        // A null or empty name shows as blank text rather than being passed to setText.
        tvName.setText(TextUtils.isEmpty(item.getGiftName()) ? "" : item.getGiftName());
        tvTime.setText(mContext.getString(R.string.member_gift_card_time_tip, item.getValidBeginDate(), item.getValidEndDate()));
    }
}
