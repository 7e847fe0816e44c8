/*
 * Binds FinancialBean items into financial list rows: a type label from tradeType, the formatted
 * pay time, and a signed amount colored by direction. Only "charge" counts as money coming in,
 * shown with "+" in the text_title color. Every other trade type, including unknown ones, is shown
 * with "-" in the theme color.
 */
package com.velriro.lxq.manager.module.jdlogistics.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.bean.FinancialBean;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;

import java.util.List;

public class FinancialAdapter extends BaseQuickAdapter {

    public FinancialAdapter(@Nullable List data) {
        super(R.layout.jdlogisitics_item_financial, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        FinancialBean bean = (FinancialBean) item;

        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMoney = helper.getView(R.id.tv_money);

        // Null or empty codes become "", which matches no case below and leaves the label empty.
        String tradeType = TextUtils.isEmpty(bean.getTradeType()) ? "" : bean.getTradeType();
        String paySerialNo = TextUtils.isEmpty(bean.getPaySerialNo()) ? "" : bean.getPaySerialNo();
        String bizDisplayNo = TextUtils.isEmpty(bean.getBizDisplayNo()) ? "" : bean.getBizDisplayNo();
        String type = "";
        switch (tradeType) {
            case "consume":
                // Consume and refund rows add the business display number after a dash, for
                // example "<consume label>-8812"; an empty number leaves a trailing dash.
                type = mContext.getString(R.string.jdlogistics_my_account_trade_type_consume) + "-" + bizDisplayNo;
                break;
            case "charge":
                type = mContext.getString(R.string.jdlogistics_my_account_trade_type_top_up);
                break;
            case "withdraw":
                type = mContext.getString(R.string.jdlogistics_my_account_trade_type_withdraw);
                break;
            case "refund":
                type = mContext.getString(R.string.jdlogistics_my_account_trade_type_refund) + "-" + bizDisplayNo;
                break;
        }
        tvType.setText(type);
        tvTime.setText(DateUtils.formatTime(DateUtils.FORMAT_DATE_TIME, bean.getPayTime()));
        // The formatted amount then gets a sign: if the formatter returns X, a charge shows "+X"
        // and anything else shows "-X".
        String money = MoneyFormatter.moneyFormatWithAbstruct(bean.getPayAmount());
        int color;
        if ("charge".equals(tradeType)) {
            money = "+" + money;
            color = mContext.getResources().getColor(R.color.text_title);
        } else {
            money = "-" + money;
            color = mContext.getResources().getColor(R.color.theme);
        }
        tvMoney.setText(money);
        tvMoney.setTextColor(color);
    }
}
