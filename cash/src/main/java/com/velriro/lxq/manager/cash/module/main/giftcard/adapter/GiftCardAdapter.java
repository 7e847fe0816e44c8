/*
 * Binds each gift coupon to one list row, showing its name, its validity period, and how many were
 * taken out of how many were published.
 */
package com.velriro.lxq.manager.cash.module.main.giftcard.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.giftcard.bean.GiftCardDetailBean;

/**
 * 礼品券列表
 */
public class GiftCardAdapter extends BaseQuickAdapter<GiftCardDetailBean, BaseViewHolder> {

    public GiftCardAdapter() {
        super(R.layout.gift_card_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardDetailBean item) {
        helper.setText(R.id.tv_name, item.getGiftName());
        // Dates are joined as given, without parsing; a null date prints as the text null.
        helper.setText(R.id.tv_time, item.getStartDate() + "至" + item.getEndDate());
        // For example, 3 taken of 50 published shows 3/50.
        helper.setText(R.id.tv_count, item.getTakenCount() + "/" + item.getPublishNum());
    }
}
