package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;

public class SelectCouponCardAdapter extends BaseQuickAdapter<MemberDiscountBean.MemberTicketVO, BaseViewHolder> {

    private String selectedTicketOrderNo;

    public SelectCouponCardAdapter() {
        super(R.layout.member_manage_layout_select_member_ticket_item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Margins are set before super so they are in place when convert runs. The first row gets
        // a dp10 top margin and no bottom margin. The last row gets a dp8 top margin and a dp15
        // bottom margin. Other rows get dp8 on top only. A one-item list takes the first-row case
        // with the last row's dp15 bottom margin. The cast expects the item view to sit in a
        // RecyclerView.
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        int paddingTop = mContext.getResources().getDimensionPixelOffset(R.dimen.dp10);
        int paddingTopBot = mContext.getResources().getDimensionPixelOffset(R.dimen.dp8);
        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0) {
                layoutParams.setMargins(padding, paddingTop, padding, mData.size() == 1 ? padding : 0);
            } else if (position == mData.size() - 1) {
                layoutParams.setMargins(padding, paddingTopBot, padding, padding);
            } else {
                layoutParams.setMargins(padding, paddingTopBot, padding, 0);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberDiscountBean.MemberTicketVO memberTicketVO) {
        bindTicket(baseViewHolder, memberTicketVO);
    }

    protected void bindTicket(BaseViewHolder helper, MemberDiscountBean.MemberTicketVO memberTicketVO) {
        TextView tv_value = helper.getView(R.id.tv_value);
        TextView tv_limit = helper.getView(R.id.tv_limit);
        TextView tv_validity = helper.getView(R.id.tv_validity);
        ImageView iv_counpon_check = helper.getView(R.id.iv_counpon_check);

        tv_value.setText(PriceUtils.formatPrice(memberTicketVO.getParValue()));
        tv_limit.setText(mContext.getString(R.string.member_gift_card_limit_tip, "¥" + PriceUtils.formatPrice(memberTicketVO.getUseLimit())));
        tv_validity.setText(mContext.getString(R.string.member_gift_card_time_tip, memberTicketVO.getValidBeginDate(), memberTicketVO.getValidEndDate()));

        // Only one ticket can be selected at a time, matched by order number. A null or empty
        // selection leaves every row unchecked.
        iv_counpon_check.setImageResource(!TextUtils.isEmpty(selectedTicketOrderNo) && selectedTicketOrderNo.equals(memberTicketVO.getTicketOrderNo())
                ? R.drawable.ic_check : R.drawable.ic_unchecked);
    }

    public String getSelectedTicketOrderNo() {
        return selectedTicketOrderNo;
    }

    /**
     * Rebinds all rows so the previously checked ticket is cleared too.
     */
    public void setSelectedTicketOrderNo(String selectedTicketOrderNo) {
        this.selectedTicketOrderNo = selectedTicketOrderNo;
        notifyDataSetChanged();
    }
}
