/*
 * Binds discount-card beans into RecyclerView rows, first setting each row's outer margins by
 * position and then letting the base class call convert and renderDiscountCard. The card state
 * given at construction decides the styling of every row: "1" keeps the background image in colour
 * and the text white, while any other value greys the image and dims the text. The discount rate
 * is scaled by ten and shown with at most two decimals, and the remaining count and validity dates
 * go into format strings.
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
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.DiscountCardBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import java.text.NumberFormat;

public class DiscountCardAdapter extends BaseQuickAdapter {

    /**
     * Only "1" means active; null or any other string gives the greyed style.
     */
    private final String cardState;

    public DiscountCardAdapter(String cardState) {
        super(R.layout.member_manage_layout_diacount_card_item);
        this.cardState = cardState;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int topEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        final int bottomEdge = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
        // With t = topEdge and b = bottomEdge, rows 0, 1 and 2 of three get margins (t,t,t,0),
        // (t,b,t,0) and (t,b,t,t), and a single row gets (t,t,t,t). All four sides are set in each
        // branch so recycled rows lose old values.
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
        renderDiscountCard(helper, (DiscountCardBean) item);
    }

    protected void renderDiscountCard(BaseViewHolder helper, DiscountCardBean item) {
        TextView tvDiscount = (TextView) helper.getView(R.id.tv_name);
        TextView tvNameTip = (TextView) helper.getView(R.id.tv_name_tip);
        TextView tvNumber = (TextView) helper.getView(R.id.tv_number);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        ImageView ivBackground = (ImageView) helper.getView(R.id.iv_background);

        int colorId = R.color.white;
        float saturation = 1f;
        // Saturation 0 makes the colour matrix greyscale; the filter below is set on every bind,
        // so later Glide loads are greyed too.
        if (!"1".equals(cardState)) {
            colorId = R.color.diacount_card_invalid;
            saturation = 0f;
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        ivBackground.setColorFilter(filter);
        tvDiscount.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvNumber.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvTime.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvNameTip.setTextColor(ContextCompat.getColor(mContext, colorId));

        // getNumberInstance follows the device's default locale for the decimal separator and
        // grouping, and its minimum of zero fraction digits drops trailing zeros.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        // The stored rate is multiplied by ten before display: 0.85 shows as 8.5, 0.8 as 8, and
        // 0.8333 as 8.33 because only two decimals are kept.
        tvDiscount.setText(nf.format(item.getDiscountRate() * 10.0) + "");

        // Without a picture the image is cleared, so a recycled row does not keep the previous
        // card's background.
        if (!TextUtils.isEmpty(item.getBackgroundPic())) {
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(item.getBackgroundPic()), ivBackground, GlideImageHelp.optionsRoundCorner5);
        } else {
            ivBackground.setImageDrawable(null);
        }
        // The remaining count fills the same number string that the counting-card adapter uses for
        // its used count; the empty-string append makes it text.
        tvNumber.setText(mContext.getString(R.string.member_discount_card_number, item.getLeftNum() + ""));
        tvTime.setText(mContext.getString(R.string.member_discount_card_time, item.getValidBeginDate(), item.getValidEndDate()));
    }
}
