/*
 * Fills each order card from a TakeOutOrderBean, and the send mode decides most of its text:
 * merSend is treated as delivery and any other mode as pickup. convert sets the labels in one
 * chain, builds the goods as a multi-line string and wires the location and call icons. Subclasses
 * can reroute navigation by overriding navigate and can extend convert after calling it.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.PriceUtils;

/**
 * 订单卡片：配送方式、顾客、地址、商品、金额；新订单列表直接使用
 */
public class NewOrderAdapter extends BaseQuickAdapter<TakeOutOrderBean, BaseViewHolder> {
    /**
     * Optional; while it is unset, a location tap does nothing.
     */
    private OnNavigateListener onNavigateListener;

    public interface OnNavigateListener {
        void onNavigate(String latitude, String longitude, String address);
    }

    public NewOrderAdapter() {
        super(R.layout.good_order_item_order);
    }

    public void setOnNavigateListener(OnNavigateListener onNavigateListener) {
        this.onNavigateListener = onNavigateListener;
    }

    protected void navigate(TakeOutOrderBean bean) {
        if (onNavigateListener != null) {
            onNavigateListener.onNavigate(bean.getLatitude(), bean.getLongitude(), bean.getAddress());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final TakeOutOrderBean bean) {
        // Any other send mode, including null, counts as pickup.
        boolean send = "merSend".equals(bean.getSendMode());
        // Empty fields get fallbacks: no send time reads as soon as possible, no name as unknown
        // user, no order count as 1 and no address as unknown address. For pickup, the name comes
        // from realName and the address line from shopName instead.
        helper.setText(R.id.tv_date, TextUtils.isEmpty(bean.getAddTime()) ? "" : DateUtils.getData(DateUtils.mDateFormat_Md_Hm, bean.getAddTime()))
                .setText(R.id.tv_mode, send ? "外送" : "自提")
                .setText(R.id.tv_delivery_type, (send ? "期望送达时间：" : "期望到店时间：")
                        + (TextUtils.isEmpty(bean.getSendTime()) ? (send ? "尽快送达" : "尽快到店") : bean.getSendTime()))
                .setText(R.id.tv_order_num, "订单号:" + bean.getGoodsOrderNo())
                .setText(R.id.tv_status, statusText(bean))
                .setText(R.id.tv_name, TextUtils.isEmpty(send ? bean.getMemName() : bean.getRealName()) ? "未知用户" : send ? bean.getMemName() : bean.getRealName())
                .setText(R.id.tv_times, "第" + (TextUtils.isEmpty(bean.getOrderNum()) ? "1" : bean.getOrderNum()) + "次下单")
                .setText(R.id.tv_address, send ? (TextUtils.isEmpty(bean.getAddress()) ? "未知地址" : bean.getAddress()) : "自提门店：" + bean.getShopName())
                .setText(R.id.tv_remark, "备注：" + (TextUtils.isEmpty(bean.getOrderRemark()) ? "" : bean.getOrderRemark()))
                .setText(R.id.tv_send_fee, "配送费￥" + PriceUtils.formatPrice(bean.getSendFee()))
                .setText(R.id.tv_total, "总计￥" + PriceUtils.formatPrice(bean.getOriginalPrice()))
                .setText(R.id.tv_pay, "实收￥" + PriceUtils.formatPrice(bean.getPayPrice()));
        // The cash-on-delivery tag shows only when payTypeStr is payOnDelivery, and the delivery
        // fee only for merSend orders.
        helper.getView(R.id.tv_cash_delivery).setVisibility("payOnDelivery".equals(bean.getPayTypeStr()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_send_fee).setVisibility(send ? View.VISIBLE : View.GONE);
        StringBuilder goods = new StringBuilder();
        // A null goods list counts as empty, which gives a count of 0 and an empty goods text.
        int count = bean.getIncomeGoodsVOList() == null ? 0 : bean.getIncomeGoodsVOList().size();
        for (int i = 0; i < count; i++) {
            TakeOutOrderBean.IncomeGoodsVOListBean g = bean.getIncomeGoodsVOList().get(i);
            // Each line has the name, an optional spec in brackets, ￥ with the formatted price,
            // and x with the quantity. For example, Tea with spec Large and 2 bought becomes
            // Tea(Large)  ￥price x2, with a newline before every line but the first.
            goods.append(i > 0 ? "\n" : "").append(g.getGoodsName()).append(TextUtils.isEmpty(g.getSpec()) ? "" : "(" + g.getSpec() + ")")
                    .append("  ￥").append(PriceUtils.formatPrice(g.getGoodsPrice())).append(" x").append(g.getBuyNum());
        }
        helper.setText(R.id.tv_goods_num, "商品(" + count + ")").setText(R.id.tv_goods, goods);
        View location = helper.getView(R.id.iv_location);
        location.setVisibility(send ? View.VISIBLE : View.GONE);
        // The listener is attached even for pickup rows, where the icon is hidden.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(bean);
            }
        });
        helper.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in; no call is
                // placed until the user acts.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + bean.getPhone())));
            }
        });
        // Hidden on every bind because rows are recycled; a subclass that needs the row must show
        // it after calling super.
        helper.getView(R.id.ll_action).setVisibility(View.GONE);
    }

    private String statusText(TakeOutOrderBean bean) {
        // String.valueOf turns a null state into the text null, which reaches the unknown-status
        // default instead of throwing.
        switch (String.valueOf(bean.getOrderState())) {
            case "success":
                return "等待接单";
            case "accepted":
                return "已接单";
            case "closed":
                return "已完成";
            case "refunded":
                // For refunded orders, cancelParty customer means the user cancelled; any other
                // party is shown as a merchant refusal or cancellation.
                return "customer".equals(bean.getCancelParty()) ? "用户取消" : "商家拒单/取消";
            default:
                return "未知状态";
        }
    }
}
