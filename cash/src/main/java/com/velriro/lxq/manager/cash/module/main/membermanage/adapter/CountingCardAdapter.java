/*
 * Binds counting-card beans into RecyclerView rows built from one item layout, styled by a card
 * state fixed when the adapter is made. Each bind first sets the row's outer margins from its
 * position in the list, then hands off to the base adapter, which calls convert and so
 * renderCountingCard to fill the views. The state string styles every row alike: "1" keeps the
 * card image in full colour and the text white, while any other value greys the image and dims all
 * six text fields.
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
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.CountingCardBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

public class CountingCardAdapter extends BaseQuickAdapter {

    /**
     * Only the exact string "1" counts as active; null or any other value gives the greyed style,
     * because the check is written as "1".equals(cardState).
     */
    private final String cardState;

    public CountingCardAdapter(String cardState) {
        super(R.layout.member_manage_layout_counting_card_item);
        this.cardState = cardState;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every branch below sets all four margins, so a recycled holder never keeps margins from
        // the position it showed before. With t = topEdge and b = bottomEdge, three cards get
        // (left, top, right, bottom) of (t,t,t,0), (t,b,t,0) and (t,b,t,t), so neighbouring cards
        // sit b apart. With empty data or no layout params, the margins are left unchanged.
        final int topEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        final int bottomEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // A one-item list takes this branch, and its only card, being the last, gets 15dp below.
            if (position == 0) {
                layoutParams.setMargins(topEdge, topEdge, topEdge, position == mData.size() - 1 ? topEdge : 0);
            } else if (position == mData.size() - 1) {
                layoutParams.setMargins(topEdge, bottomEdge, topEdge, topEdge);
            } else {
                layoutParams.setMargins(topEdge, bottomEdge, topEdge, 0);
            }
        }
        // The base class then binds the data, which ends in convert for this row's bean.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderCountingCard(helper, (CountingCardBean) item);
    }

    protected void renderCountingCard(BaseViewHolder helper, CountingCardBean item) {
        ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        TextView tvNameHead = (TextView) helper.getView(R.id.tv_name_head);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvNameEnd = (TextView) helper.getView(R.id.tv_name_end);
        TextView tvLeft = (TextView) helper.getView(R.id.tv_left);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        int colorId = R.color.white;
        // Saturation 0 turns the image to greyscale through the colour matrix, while 1 leaves its
        // colours as they are.
        float saturation = 1f;
        if (!"1".equals(cardState)) {
            colorId = R.color.diacount_card_invalid;
            saturation = 0f;
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        // The filter stays on the view, so it also applies to an image Glide loads into it later.
        ivHead.setColorFilter(filter);

        tvType.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvNameHead.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvName.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvNameEnd.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvLeft.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvTime.setTextColor(ContextCompat.getColor(mContext, colorId));

        tvType.setText(TextUtils.isEmpty(item.getCardTitle()) ? "" : item.getCardTitle());

        if (!TextUtils.isEmpty(item.getBackgroundPic())) {
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(item.getBackgroundPic()), ivHead, GlideImageHelp.optionsRoundCorner5);
        } else {
            // Clearing the image keeps a recycled row from showing the previous card's picture
            // when this card has none.
            ivHead.setImageDrawable(null);
        }

        // The remaining count goes in the name field and the used count into the tvLeft format
        // string. Appending an empty string turns each into text, so a numeric count is not taken
        // as a string resource id.
        tvName.setText(item.getLeftNum() + "");
        tvLeft.setText(mContext.getString(R.string.member_discount_card_number, item.getUseNum() + ""));
        tvTime.setText(mContext.getString(R.string.member_discount_card_time, item.getValidBeginDate(), item.getValidEndDate()));
    }
}
