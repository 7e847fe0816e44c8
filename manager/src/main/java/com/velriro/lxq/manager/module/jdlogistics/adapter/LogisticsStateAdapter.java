/*
 * Binds LogisticsStateBean items into waybill cards. The status chip and the tip line are styled
 * by orderStatus, and the card also shows the waybill number, the estimated cost, the order time,
 * the sender and the receiver. onBindViewHolder sets each card's margins, then lets the base
 * adapter bind it, which calls convert. The constructor passes no list, so the data is supplied to
 * the adapter later.
 */
package com.velriro.lxq.manager.module.jdlogistics.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.bean.LogisticsStateBean;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.MoneyFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogisticsStateAdapter extends BaseQuickAdapter {

    public LogisticsStateAdapter() {
        super(R.layout.jdlogistics_layout_jdlogistics_state);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LogisticsStateBean bean = (LogisticsStateBean) item;

        TextView waybillCode = helper.getView(R.id.tv_way_bill_number);
        TextView waybillAmount = helper.getView(R.id.tv_estimate);
        TextView addTime = helper.getView(R.id.tv_order_time);
        TextView senderAddress = helper.getView(R.id.tv_mail_address);
        TextView orderState = helper.getView(R.id.tv_state);
        TextView senderName = helper.getView(R.id.tv_mail_person);
        TextView receiverAddress = helper.getView(R.id.tv_collection_address);
        TextView receiverName = helper.getView(R.id.tv_collection_person);
        View line = helper.getView(R.id.v_line);
        TextView tvTip = helper.getView(R.id.tv_tip);

        //物流状态
        String status = bean.getOrderStatus();
        // A status outside the four cases changes neither the chip nor the tip.
        switch (status) {
            // While packaging, the tip always shows the fixed string resource.
            case "packaging":
                orderState.setBackgroundResource(R.drawable.logistics_list_state_bg_ing);
                orderState.setText("揽件中");
                orderState.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
                line.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(R.string.jslogistics_activity_tip);
                break;
            case "delivering":
                orderState.setBackgroundResource(R.drawable.logistics_list_state_bg_ing);
                orderState.setText("配送中");
                orderState.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
                // While delivering, the tip line appears only when an estimated arrival time
                // exists; otherwise the line and tip are hidden.
                if (!TextUtils.isEmpty(bean.getEstimateArrivalTime())) {
                    line.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                    //yyyy年MM月dd日HH：mm前送达
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH：mm", Locale.getDefault());
                    // The pattern puts year, month, day, hour and minute between "预计" and "前送达";
                    // the full-width colon is not a pattern letter, so it is printed literally.
                    tvTip.setText("预计" + DateUtils.format(dateFormat, bean.getEstimateArrivalTime()) +
                            "前送达");
                } else {
                    line.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                }
                break;
            case "receipted":
                orderState.setBackgroundResource(R.drawable.logistics_list_state_bg_succ);
                orderState.setText("已签收");
                orderState.setTextColor(ContextCompat.getColor(mContext, R.color.channel_green));
                line.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                break;
            case "canceled":
                orderState.setBackgroundResource(R.drawable.logistics_list_state_bg_cancle);
                orderState.setText("已取消");
                orderState.setTextColor(ContextCompat.getColor(mContext, R.color.text_assist));
                line.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                break;
        }

        // The "运单号:" prefix is always shown, even when the number is empty.
        waybillCode.setText("运单号:" + (TextUtils.isEmpty(bean.getWaybillCode()) ? "" : bean.getWaybillCode()));
        // The estimate text is blank when there is no amount; otherwise it is "预估", then the
        // formatted amount, then "元".
        waybillAmount.setText(TextUtils.isEmpty(bean.getEstimateAmount()) ? ""
                : ("预估" + MoneyFormatter.moneyFormatWithAbstruct(bean.getEstimateAmount()) + "元"));
        // Any exception while formatting the add time is ignored, and the text is left as it was.
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            addTime.setText(TextUtils.isEmpty(bean.getAddTime()) ? ""
                    : DateUtils.format(format, bean.getAddTime()));
        } catch (Exception ignored) {
        }

        senderAddress.setText(TextUtils.isEmpty(bean.getSenderAddress()) ? ""
                : bean.getSenderAddress());
        senderName.setText(TextUtils.isEmpty(bean.getSenderName()) ? ""
                : bean.getSenderName());
        receiverAddress.setText(TextUtils.isEmpty(bean.getReceiveAddress()) ? ""
                : bean.getReceiveAddress());
        receiverName.setText(TextUtils.isEmpty(bean.getReceiveName()) ? ""
                : bean.getReceiveName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Horizontal and vertical margins come from the dp15 and dp10 dimensions, already
        // converted to pixels.
        int H = mContext.getResources().getDimensionPixelOffset(R.dimen.dp15);
        int V = mContext.getResources().getDimensionPixelOffset(R.dimen.dp10);

        // If the item view has no layout params yet, the margins are left unset.
        if (holder.itemView.getLayoutParams() != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Top margin V applies to every card, and bottom margin V only to the last one; with
            // three items, positions 0 and 1 get bottom 0 and position 2 gets V, so the spacing
            // between cards stays a single V.
            layoutParams.setMargins(H, V, H, position == getData().size() - 1 ? V : 0);
        }
        super.onBindViewHolder(holder, position);
    }
}
