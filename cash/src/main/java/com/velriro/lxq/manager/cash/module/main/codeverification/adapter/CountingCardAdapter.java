/*
 * Lists counting cards by name and highlights at most one, the card held in selected.
 */
package com.velriro.lxq.manager.cash.module.main.codeverification.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.codeverification.bean.CounttingCardBean;

/**
 * 核销计次卡，选中的一张随确认核销提交
 */
public class CountingCardAdapter extends BaseQuickAdapter<CounttingCardBean, BaseViewHolder> {

    private CounttingCardBean selected;

    public CountingCardAdapter() {
        super(R.layout.code_verification_item_counting_card);
    }

    public CounttingCardBean getSelected() {
        return selected;
    }

    public void setSelected(CounttingCardBean selected) {
        this.selected = selected;
        // Every row is rebound, because both the previously and the newly selected card need
        // redrawing.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CounttingCardBean item) {
        helper.setText(R.id.tv_name, item.getCardName());
        // Selection is by object identity, so a card reloaded as a new instance with equal content
        // is not highlighted. Passing null to setSelected highlights none.
        helper.getView(R.id.tv_name).setSelected(item == selected);
    }
}
