/*
 * Renders consumption history rows from IncomeDetail items: payer name, signed amount, a short
 * date, a pay-type icon and a refund label. The bean's income flag decides the sign and colour of
 * the amount and whether the refund label is visible. The pay type string picks one of eight
 * icons, and any other value clears the image.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.HistoryConsumptionBean;
import com.velriro.lxq.manager.cash.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HistoryConsumptionAdater extends BaseQuickAdapter {

    public HistoryConsumptionAdater() {
        super(R.layout.member_manage_layout_history_consumption_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderHistoryConsumption(helper, (HistoryConsumptionBean.IncomeDetail) item);
    }

    protected void renderHistoryConsumption(BaseViewHolder helper, HistoryConsumptionBean.IncomeDetail item) {
        TextView tvUsername = (TextView) helper.getView(R.id.tv_username);
        TextView tvMoney = (TextView) helper.getView(R.id.tv_money);
        ImageView ivPayType = (ImageView) helper.getView(R.id.iv_pay_type);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvRefundState = (TextView) helper.getView(R.id.tv_refund_state);

        tvUsername.setText(item.getQcodeName());
        //refundState 退款状态
        if("success".equals(item.getRefundState())){
            tvRefundState.setText("退款成功");
        }else {
            tvRefundState.setText("退款中");
        }
        // A record that is not income gets a minus sign, the theme colour and a visible refund
        // label. INVISIBLE keeps the label's space, so income rows keep the same layout.
        if(!item.isIncomeState()){
            tvRefundState.setVisibility(View.VISIBLE);
            tvMoney.setText("-¥" + item.getTradeFee());
            tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        }else {
            tvRefundState.setVisibility(View.INVISIBLE);
            tvMoney.setText("¥" + item.getTradeFee());
            tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
        }

        // A null or empty pay time shows blank. Otherwise DateUtils.getData receives a month-day
        // pattern in the device locale together with the raw time.
        tvTime.setText(TextUtils.isEmpty(item.getPayTime()) ? "" : DateUtils.getData(new SimpleDateFormat("MM-dd", Locale.getDefault()), item.getPayTime()));

        // Pay type codes are matched exactly and case-sensitively. An unknown code shows no icon.
        if ("weixin".equals(item.getPayType())) {//微信
            ivPayType.setImageResource(R.drawable.billflow_circular_weixin);
        } else if ("alipay".equals(item.getPayType())) {//支付宝
            ivPayType.setImageResource(R.drawable.billflow_circular_zhifubao);
        } else if ("bycard".equals(item.getPayType())) {//刷卡
            ivPayType.setImageResource(R.drawable.billflow_circular_brush);
        } else if ("cash".equals(item.getPayType())) {//现金
            ivPayType.setImageResource(R.drawable.billflow_circular_cash);
        }else if ("unionPayQC".equals(item.getPayType())) {//银联
            ivPayType.setImageResource(R.drawable.billflow_unionpay);
        }else if ("posPay".equals(item.getPayType())) {//POS支付
            ivPayType.setImageResource(R.drawable.billflow_pos);
        }else if ("payOnDelivery".equals(item.getPayType())) {//货到付款
            ivPayType.setImageResource(R.drawable.billflow_goods);
        }else if ("storePay".equals(item.getPayType())) {//会员卡支付
            ivPayType.setImageResource(R.drawable.billflow_vip);
        }else {
            ivPayType.setImageDrawable(null);
        }
    }
}
