/*
 * Shows the list of new takeout orders as one card per TakeOutOrderBean, holding the caller's list
 * and activity. onCreateViewHolder inflates a card and OrderViewHolder looks up its views once.
 * onBindViewHolder fills a card by branching on the send mode, delivery or self-pickup, and for
 * delivery adds the straight-line distance from the merchant position that AccountHelper returns.
 * Each card gets a fresh GoodsAdapter for its goods rows. Taps on the location icon go to the
 * public listener field, which must be assigned before any tap, and taps on the phone icon start
 * an activity from the stored activity.
 */
package com.velriro.lxq.manager.module.takeoutsettings.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutOrderBean;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.widget.AbsListView;

import java.util.List;

/**
 * Desc: 外卖列表适配器
 */

public final class NewOrderAdapter extends RecyclerView.Adapter {


    /**
     * Shared with the caller rather than copied, so changes to the list only show after the caller
     * notifies the adapter.
     */
    private List<TakeOutOrderBean> orders;
    Activity activity;
    /**
     * Receives location-icon taps; the click handler calls it with no null check.
     */
    public OnLocationClickListener listener;

    /**
     * Carries the order's latitude, longitude and address strings exactly as stored on the bean.
     */
    public interface OnLocationClickListener {

        void onLocationClick(String latitude, String longitude, String address);

    }


    public NewOrderAdapter(Activity activity, List<TakeOutOrderBean> orders) {
        this.activity = activity;
        this.orders = orders;
    }


    /**
     * Caches every view of one order card, so binding does not look them up again on each scroll.
     */
    final class OrderViewHolder extends RecyclerView.ViewHolder {


        /**
         * 时间
         */
        private TextView date;
        /**
         * 送达类型 ：商家自配（外送）/ 用户自取
         */
        private TextView mode;
        /**
         * 订单号
         */
        private TextView orderNum;
        /**
         * 送达时间 || 到店自提
         */
        private TextView deliveryType;
        /**
         * 订单状态
         */
        private TextView status;
        /**
         * 客户的名字
         */
        private TextView name;
        /**
         * 第几次下单
         */
        private TextView times;
        /**
         * 收件地址 || 自提门店
         */
        private TextView address;
        /**
         * 位置图标，外卖才有
         */
        private ImageView locationIcon;
        /**
         * 电话图标
         */
        private ImageView callIcon;
        /**
         * 商品数量
         */
        private TextView goodsNum;
        /**
         * 备注
         */
        private TextView remark;
        /**
         * 商品详情
         */
        private AbsListView goodsList;
        /**
         * 配送费布局
         */
        private LinearLayout sendFeeLayout;
        /**
         * 配送费
         */
        private TextView sendFee;
        /**
         * 优惠金额
         */
        private TextView discount;
        /**
         * 优惠布局
         */
        private LinearLayout discountLayout;
        /**
         * 支付实收款
         */
        private TextView pay;
        /**
         * 原价总金额
         */
        private TextView total;
        /**
         * 货到付款
         */
        private TextView cashDelivery;

        public OrderViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_date);
            mode = itemView.findViewById(R.id.tv_mode);
            orderNum = itemView.findViewById(R.id.tv_order_num);
            deliveryType = itemView.findViewById(R.id.tv_delivery_type);
            status = itemView.findViewById(R.id.tv_status);
            name = itemView.findViewById(R.id.tv_name);
            times = itemView.findViewById(R.id.tv_times);
            address = itemView.findViewById(R.id.tv_address);
            locationIcon = itemView.findViewById(R.id.iv_location);
            callIcon = itemView.findViewById(R.id.iv_call);
            goodsNum = itemView.findViewById(R.id.tv_goods_num);
            remark = itemView.findViewById(R.id.tv_remark);
            goodsList = itemView.findViewById(R.id.listView);
            sendFeeLayout = itemView.findViewById(R.id.ll_send_fee);
            sendFee = itemView.findViewById(R.id.tv_send_fee);
            discount = itemView.findViewById(R.id.tv_discount);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            pay = itemView.findViewById(R.id.tv_pay);
            total = itemView.findViewById(R.id.tv_total);
            cashDelivery = itemView.findViewById(R.id.tv_cash_delivery);

        }
    }


    /**
     * The view type argument is ignored; every row uses the same order-detail layout, attached by
     * the RecyclerView and not by the inflater.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listview_order_detail_new,parent,false);
        OrderViewHolder holder = new OrderViewHolder(view);
        return holder;
    }

    /**
     * Rebinds every field and listener on each call, because a recycled holder still carries the
     * previous order's visibility and text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        TakeOutOrderBean bean = orders.get(i);

        // Formats the order's add time with the shared formatter before it is trimmed for display.
        String data = CommonUtils.mUtils.getData(CommonUtils.mUtils.dateFormater5, bean.getAddTime());

        // Keeps the text between the first '-' and the last ':'; for text shaped like yyyy-MM-dd
        // HH:mm:ss this gives MM-dd HH:mm. If there is no ':', lastIndexOf returns -1 and
        // substring throws.
        holder.date.setText(data.substring(data.indexOf("-") + 1, data.lastIndexOf(":")));

        /**
         *
         * 外送和自取[sendMode : merSend:商家配送]
         */
        if ("merSend".equals(bean.getSendMode())) {//外送

            // Only the send mode "merSend" takes the delivery branch; any other value, including
            // null, is drawn as self-pickup.
            holder.mode.setText("外送");
            holder.mode.setBackgroundResource(R.drawable.red_corners_rim_red);
            holder.mode.setTextColor(activity.getResources().getColor(R.color.theme));
            // An empty send time means no time was requested, so "尽快送达" is shown instead.
            holder.deliveryType.setText("期望送达时间：" + (TextUtils.isEmpty(bean.getSendTime()) ? "尽快送达" : bean.getSendTime()));
            holder.locationIcon.setVisibility(View.VISIBLE);

            // The fee string is parsed here and again for the fee text further down, so a null or
            // non-numeric fee throws; a fee of exactly 0 hides the fee row.
            if (Double.valueOf(bean.getSendFee()) > 0) {
                holder.sendFeeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.sendFeeLayout.setVisibility(View.GONE);
            }

            holder.name.setText(TextUtils.isEmpty(bean.getMemName()) ? "未知用户" : bean.getMemName());

            String str = "";

            // The distance suffix needs both customer coordinates; otherwise str stays "" and the
            // address is shown alone.
            if (!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
                String latitude = bean.getLatitude();
                String longitude = bean.getLongitude();

                String totalDistance = null;

                // The merchant coordinates come back as strings and are parsed only when both are
                // non-empty.
                if (!TextUtils.isEmpty(AccountHelper.getInstance().getLatitude(activity)) && !TextUtils.isEmpty(AccountHelper.getInstance().getLongitude(activity))) {

                    Double merchantLat = Double.valueOf(AccountHelper.getInstance().getLatitude(activity));
                    Double merchantlng = Double.valueOf(AccountHelper.getInstance().getLongitude(activity));
                    // A zero or negative merchant latitude or longitude leaves totalDistance null,
                    // so no distance is shown.
                    if (merchantLat > 0 && merchantlng > 0) {
                        LatLng start = new LatLng(merchantLat, merchantlng);
                        LatLng end = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                        float v = AMapUtils.calculateLineDistance(start, end);
                        // The distance is in metres, so dividing by 1000 gives kilometres; for
                        // example 1534.7 m is formatted as "1.53".
                        totalDistance = String.format("%.2f", v / 1000);
                    }
                }
                // For example, "1.53" becomes "[1.53km]", which is appended directly after the
                // address text.
                str = TextUtils.isEmpty(totalDistance) ? "" : "[" + totalDistance + "km]";
            }
            holder.address.setVisibility(View.VISIBLE);
            // An empty address shows "未知地址" with no distance suffix, because the suffix is only
            // added in the non-empty case.
            holder.address.setText(TextUtils.isEmpty(bean.getAddress()) ? "未知地址" : bean.getAddress() + str);


        } else {//自取
            // Self-pickup cards show the customer's real name rather than the member name, and
            // never show a distance or delivery fee.
            holder.mode.setText("自提");
            holder.mode.setBackgroundResource(R.drawable.blue_corners_rim_blue);
            holder.mode.setTextColor(activity.getResources().getColor(R.color.blue));
            holder.deliveryType.setText("期望到店时间：" + (TextUtils.isEmpty(bean.getSendTime()) ? "尽快到店" : bean.getSendTime()));
            holder.locationIcon.setVisibility(View.GONE);
            // 门店地址隐藏
            holder.address.setVisibility(View.GONE);
            //无配送费
            holder.sendFeeLayout.setVisibility(View.GONE);
            //自取的名字
            holder.name.setText(TextUtils.isEmpty(bean.getRealName()) ? "未知用户" : bean.getRealName());
            // 有地址时显示自提门店
            holder.address.setVisibility(TextUtils.isEmpty(bean.getAddress()) ? View.GONE : View.VISIBLE);
            // The visibility and the text both depend on the address being non-empty, but the text
            // shows the shop name.
            holder.address.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : "自提门店：" + bean.getShopName());

        }

        // The cash-on-delivery tag is set in both cases because recycled cards may still show it
        // from an earlier order.
        if ("payOnDelivery".equals(bean.getPayTypeStr())) {// 货到付款
            holder.cashDelivery.setVisibility(View.VISIBLE);
        } else {
            holder.cashDelivery.setVisibility(View.GONE);
        }

        /**
         * 订单号
         */
        holder.orderNum.setText("订单号:" + bean.getGoodsOrderNo());

        //订单状态
        String statusStr = "未知状态";
        // Only the state "success" maps to waiting for acceptance; any other or empty state is
        // shown as unknown.
        if (!TextUtils.isEmpty(bean.getOrderState())) {
            if (bean.getOrderState().equals("success")) {
                statusStr = "等待接单";
            }
        }
        holder.status.setText(statusStr);
        // A missing order count is shown as the first order.
        holder.times.setText("第" + (TextUtils.isEmpty(bean.getOrderNum()) ? "1" : bean.getOrderNum()) + "次下单");

        /**
         * 位置和地址信息
         */
        holder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean captured for this position when the tap happens, so the listener
                // always gets the coordinates of the order this card was last bound to.
                listener.onLocationClick(bean.getLatitude(), bean.getLongitude(), bean.getAddress());
            }
        });

        /**
         * 用户电话号码
         */
        holder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever activity handles the tel: URI through ACTION_VIEW, which shows
                // the number rather than placing the call.
                final String phone = "tel:" + bean.getPhone();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(phone));
                activity.startActivity(intent);
            }
        });

        /**
         * 顾客购买的商品信息
         */
        holder.goodsNum.setText("商品(" + (bean.getIncomeGoodsVOList() == null ? 0 : bean.getIncomeGoodsVOList().size()) + ")");

        holder.remark.setText("备注：" + (TextUtils.isEmpty(bean.getOrderRemark()) ? "" : bean.getOrderRemark()));

        // Clearing the adapter when there are no goods keeps a recycled card from showing the
        // previous order's goods.
        if (bean.getIncomeGoodsVOList() != null) {
            GoodsAdapter adapter = new GoodsAdapter(bean.getIncomeGoodsVOList());
            holder.goodsList.setAdapter(adapter);
        } else {
            holder.goodsList.setAdapter(null);
        }


        /**
         * 配送费、 优惠信息 实收款
         */
        holder.sendFee.setText("￥" + String.format("%.2f", Double.valueOf(bean.getSendFee())));

        // A coupon number takes precedence over a member card, so only one discount amount is
        // shown; a coupon uses its face value and a card uses discountPay, and each is parsed as a
        // double.
        if (!TextUtils.isEmpty(bean.getTicketOrderNo())) {// 非空代表使用了优惠券
            holder.discount.setText("-￥" + String.format("%.2f", Double.valueOf(bean.getTicketParPrice())));
            holder.discountLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bean.getMemCardNo())) {
            holder.discount.setText("-￥" + String.format("%.2f", Double.valueOf(bean.getDiscountPay())));
            holder.discountLayout.setVisibility(View.VISIBLE);
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }


        // The original total and the paid amount are each parsed as doubles and shown to two
        // decimals.
        holder.total.setText("总计￥" + String.format("%.2f", Double.valueOf(bean.getOriginalPrice())));
        holder.pay.setText("￥" + String.format("%.2f", Double.valueOf(bean.getPayPrice())));

    }

    @Override
    public int getItemCount() {
        // A null order list is treated as empty.
        return orders != null ? orders.size() : 0;
    }


    /**
     * Lists one order's goods rows, using the activity to inflate them and the list passed to it.
     */
    public class GoodsAdapter extends BaseAdapter {

        private List<TakeOutOrderBean.IncomeGoodsVOListBean> incomeGoodsVOList;

        public GoodsAdapter(List<TakeOutOrderBean.IncomeGoodsVOListBean> incomeGoodsVOList) {
            this.incomeGoodsVOList = incomeGoodsVOList;
        }

        @Override
        public int getCount() {
            // The list must be non-null; the order adapter only creates this adapter when the
            // goods list exists.
            return incomeGoodsVOList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so no row state carries
            // over between positions.
            View view = activity.getLayoutInflater().inflate(R.layout.good_order_layout_order_goods_detail_item, null);
            TextView mTvMessage = (TextView) view.findViewById(R.id.tv_message);
            TextView mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            TextView mTvNum = (TextView) view.findViewById(R.id.tv_num);
            TextView mTvTotal = (TextView) view.findViewById(R.id.tv_total);
            TakeOutOrderBean.IncomeGoodsVOListBean incomeGoodsVOListBean = incomeGoodsVOList.get(position);
            mTvMessage.setText(incomeGoodsVOListBean.getGoodsName());
            // The subtotal is the quantity times the unit price, both parsed from strings; for
            // example 3 × 12.5 shows "￥37.50".
            mTvTotal.setText("￥" + String.format("%.2f", Double.parseDouble(incomeGoodsVOListBean.getBuyNum()) * Double.parseDouble(incomeGoodsVOListBean.getGoodsPrice())));
            mTvNum.setText("×" + incomeGoodsVOListBean.getBuyNum());
            // A null spec is formatted as the text "null", but the next line hides the price view
            // whenever the spec is empty or null.
            mTvPrice.setText(activity.getString(R.string.str_good_order_good_spec, "" + incomeGoodsVOListBean.getSpec()));
            mTvPrice.setVisibility(TextUtils.isEmpty(incomeGoodsVOListBean.getSpec()) ? View.GONE : View.VISIBLE);
            return view;
        }

    }

}
