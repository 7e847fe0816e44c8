/*
 * Shows one stored-value transaction per row with its type, time and signed amount; convert hands
 * each item to bindTradeDetail.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MoneyBalanceBean;

/**
 * 储值余额
 */
public class MoneyBalanceAdapter extends BaseQuickAdapter<MoneyBalanceBean.TradeDetailBean, BaseViewHolder> {

    public MoneyBalanceAdapter() {
        super(R.layout.member_manage_layout_member_integral_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBalanceBean.TradeDetailBean item) {
        bindTradeDetail(helper, item);
    }

    /**
     * 绑定储值余额
     */
    protected void bindTradeDetail(BaseViewHolder helper, MoneyBalanceBean.TradeDetailBean detailBean) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_total = helper.getView(R.id.tv_total);

        // Null or empty text becomes "", so a reused row never keeps the previous entry's label or
        // time.
        tv_name.setText(TextUtils.isEmpty(detailBean.getTradeTypeStr()) ? "" : detailBean.getTradeTypeStr());
        tv_time.setText(TextUtils.isEmpty(detailBean.getAddTimeStr()) ? "" : detailBean.getAddTimeStr());
        // Zero and positive amounts get a "+" prefix; a negative amount already carries its own
        // minus sign in its string form.
        tv_total.setText(detailBean.getHappenMoney() >= 0 ? "+" + detailBean.getHappenMoney() : detailBean.getHappenMoney() + "");
        // Uses the same test as the sign: zero and up use text_title, below zero uses the theme
        // colour.
        tv_total.setTextColor(ContextCompat.getColor(mContext, detailBean.getHappenMoney() >= 0 ? R.color.text_title : R.color.theme));
    }
}
