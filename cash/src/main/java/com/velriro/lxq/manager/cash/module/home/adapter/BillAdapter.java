/*
 * Binds BillsListBean records to bill rows, turning each bill's date, time, amount, refund status,
 * total and pay type into text, colours and an icon. convert hands every row to bindBill. bindBill
 * uses indexOfBill to find the row's place in the adapter's data and compares its date with the
 * previous item's to decide whether a day header is shown. Bills of one day must sit next to each
 * other, because only neighbouring rows are compared.
 */
package com.velriro.lxq.manager.cash.module.home.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.home.bean.BillsListBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BillAdapter extends BaseQuickAdapter<BillsListBean, BaseViewHolder> {

    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillsListBean item) {
        bindBill(helper, item);
    }

    protected void bindBill(BaseViewHolder holder, BillsListBean bean) {
        TextView tvUserName = holder.getView(R.id.tv_username);
        TextView tvMoney = holder.getView(R.id.tv_money);
        TextView tvDate = holder.getView(R.id.tv_date);
        ImageView ivPaytype = holder.getView(R.id.iv_pay_type);
        TextView tvTotal = holder.getView(R.id.tv_total);
        RelativeLayout rlGroup = holder.getView(R.id.rl_group);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvRufundState = holder.getView(R.id.tv_refund_state);

        tvUserName.setText(TextUtils.isEmpty(bean.getQcodeName()) ? "" : bean.getQcodeName());
        String date = bean.getClientDateShow();
        // clientDateShow must hold at least three dash-separated parts (year, month, day); fewer
        // throws an ArrayIndexOutOfBoundsException, and a null date throws before the split.
        String[] mDate = date.split("-");
        tvDate.setText(mDate[0] + "年" + mDate[1] + "月" + mDate[2] + "日");

        // The string comparison only matches when clientDateShow uses the same yyyy-MM-dd form as
        // todayDate and yesterdayDate, zero padding included; otherwise the full year-month-day
        // label stays.
        if (todayDate().equals(date)) tvDate.setText("今天");
        if (yesterdayDate().equals(date)) tvDate.setText("昨天");

        // The refund text is set for every row but shown only for non-income bills below; any
        // state other than success reads as in progress.
        if ("success".equals(bean.getRefundState())) {
            tvRufundState.setText("退款成功");
        } else {
            tvRufundState.setText("退款中");
        }

        // Both branches set visibility and colour because rows are recycled and would otherwise
        // keep the previous bill's look.
        if (!bean.isIncomeState()) {
            tvRufundState.setVisibility(View.VISIBLE);
            tvMoney.setText("-¥" + bean.getTradeFee());
            tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            tvRufundState.setVisibility(View.INVISIBLE);
            tvMoney.setText("¥" + bean.getTradeFee() + "");
            tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
        }

        String sTotal;
        if (!TextUtils.isEmpty(bean.getTotal())) {
            sTotal = bean.getTotal();
        } else {
            sTotal = "0.00";
        }
        if (sTotal.equals("nu")) sTotal = "0.00";

        // An empty or unparsable total shows 0.00; otherwise it is rounded to two places, so 12.5
        // shows as 12.50 and 3.456 as 3.46.
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String pri = decimalFormat.format(Double.parseDouble(sTotal));
            tvTotal.setText("收入:¥" + pri);
        } catch (Exception e) {
            tvTotal.setText("收入:¥0.00");
        }

        // indexOf goes by the bean's equals, so among equal duplicates the first position is used;
        // a bill that is not found gives -1, which leaves the previous date empty and keeps the
        // header visible.
        int index = indexOfBill(bean);

        // Show the date header only for the first bill of each day
        int preIndex = index - 1;
        String preDate = preIndex >= 0 ? getData().get(preIndex).getClientDateShow() : "";
        if (index == 0) {
            rlGroup.setVisibility(View.VISIBLE);
        } else if (date.equals(preDate)) {
            rlGroup.setVisibility(View.GONE);
        } else {
            rlGroup.setVisibility(View.VISIBLE);
        }

        // addTime must contain a space followed by a colon-separated time; a time part of 09:30:15
        // shows as 09:30.
        String time = bean.getAddTime().split(" ")[1];
        String[] mTime = time.split(":");
        tvTime.setText(mTime[0] + ":" + mTime[1]);

        if ("weixin".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_circular_weixin);
        } else if ("alipay".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_circular_zhifubao);
        } else if ("bycard".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_circular_brush);
        } else if ("cash".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_circular_cash);
        } else if ("unionPayQC".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_unionpay);
        } else if ("posPay".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_pos);
        } else if ("payOnDelivery".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_goods);
        } else if ("storePay".equals(bean.getPayType())) {
            ivPaytype.setImageResource(R.drawable.billflow_vip);
        } else {
            // Clearing the image stops a recycled row from keeping the last bill's icon when the
            // pay type is unknown.
            ivPaytype.setImageDrawable(null);
        }
    }

    private String todayDate() {
        Date nowTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(nowTime);
    }

    private String yesterdayDate() {
        Date nowTime = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(nowTime);
        // Calendar.add rolls back across month and year boundaries, so the first day of a month
        // yields the last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public int indexOfBill(BillsListBean bills) {
        if (bills == null || mData == null || mData.isEmpty()) {
            return -1;
        }

        return mData.indexOf(bills);
    }
}
