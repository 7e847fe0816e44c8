/*
 * Lists a member's discount cards as a single-choice picker keyed by pack right code.
 * onBindViewHolder sets the row's margins, then calls super, which runs convert and bindCard.
 * setSelectedPackRightCode stores the code and redraws all rows; a null or empty code leaves every
 * row unchecked.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;

import java.text.NumberFormat;

public class SelectDiacountCardAdapter extends BaseQuickAdapter<MemberDiscountBean.DiscountCard, BaseViewHolder> {

    private String selectedPackRightCode;

    public SelectDiacountCardAdapter() {
        super(R.layout.member_manage_layout_select_member_discount_card_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Sides are dp15 on every row. The top is dp10 for the first row and dp8 otherwise, and
        // only the last row gets a dp15 bottom. With three rows: row 0 has dp10 top and 0 bottom,
        // row 1 has dp8 and 0, row 2 has dp8 and dp15. A single row takes the first branch with a
        // dp15 bottom.
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        int paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.dp10);
        int paddingTopBot = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            // The cast needs the item view's layout params to be RecyclerView.LayoutParams, as
            // they are for a direct child of a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0) {
                layoutParams.setMargins(padding, paddingTop, padding, mData.size() == 1 ? padding : 0);
            } else if (position == mData.size() - 1) {
                layoutParams.setMargins(padding, paddingTopBot, padding, padding);
            } else {
                layoutParams.setMargins(padding, paddingTopBot, padding, 0);
            }
        }
        // Called last so the margins are already in place when the row is bound.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberDiscountBean.DiscountCard discountCard) {
        bindCard(baseViewHolder, discountCard);
    }

    protected void bindCard(BaseViewHolder helper, MemberDiscountBean.DiscountCard discountCard) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_discount_check = helper.getView(R.id.iv_discount_check);
        NumberFormat nf = java.text.NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        // The rate times ten is printed with at most two fraction digits in the default locale, so
        // 0.85 shows as "8.5" and 0.8 as "8".
        tv_name.setText("" + nf.format(discountCard.getDiscountRate() * 10));
        tv_time.setText(mContext.getString(R.string.member_discount_card_time, discountCard.getValidBeginDateStr(), discountCard.getValidEndDateStr()));

        iv_discount_check.setImageResource(!TextUtils.isEmpty(selectedPackRightCode) && selectedPackRightCode.equals(discountCard.getPackRightCode())
                ? R.drawable.ic_check : R.drawable.ic_unchecked);
    }

    public String getSelectedPackRightCode() {
        return selectedPackRightCode;
    }

    public void setSelectedPackRightCode(String selectedPackRightCode) {
        this.selectedPackRightCode = selectedPackRightCode;
        notifyDataSetChanged();
    }
}
