/*
 * Binds MessageBean items into message_layout_message_item rows. Each row shows the send time
 * formatted by DateUtils and the title and remark, with null or empty text shown as blank. It also
 * shows the trade amount formatted by PriceUtils inside the symbol_of_rmb string. The row whose
 * item is at data index 0 gets a dp15 top margin and every other row gets zero.
 */
package com.velriro.lxq.manager.cash.module.main.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.message.bean.MessageBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        bindItem(helper, item);
    }

    public MessageAdapter() {
        super(R.layout.message_layout_message_item);
    }

    protected void bindItem(BaseViewHolder holder, MessageBean item) {
        TextView tvRemind = ((TextView) holder.getView(R.id.tv_remind));
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvTime.setText(DateUtils.getData(DateUtils.mDateFormat_Md_Hm, item.getSendTime()));
        tvRemind.setText(TextUtils.isEmpty(item.getMsgTitle()) ? "" : item.getMsgTitle());
        tvMoney.setText(mContext.getString(R.string.symbol_of_rmb, PriceUtils.formatPrice(item.getTradeAmount())));
        tvContent.setText(TextUtils.isEmpty(item.getMsgRemark()) ? "" : item.getMsgRemark());
        // Setting 0 for other rows matters because a recycled view may still carry the first row's
        // margin. indexOf matches by equals, so an item equal to the first entry also gets the
        // margin, and a missing item gets -1 and no margin.
        int index = getItemIndex(item);
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = index == 0 ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp15) : 0;
    }

    public int getItemIndex(@NonNull MessageBean item) {
        // This is a linear search on every bind. Null data yields 0, which gives that item the top
        // margin.
        return getData() == null ? 0 : getData().indexOf(item);
    }
}
