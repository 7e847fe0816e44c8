/*
 * Reuses the order card and adds behaviour chosen by the order state given at construction. After
 * the base binding, the action row is shown only when that state is accepted. Cancel, arrive and
 * print taps, as well as navigation taps, all go to an OrderActionListener.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TakeOutOrderBean;

/**
 * 进行中、已完成、已退款订单；进行中的订单可取消、送达（关闭）、打印
 */
public class ContinueAdapter extends NewOrderAdapter {
    /**
     * Fixed for each adapter, so one instance serves a single list; the row's visibility depends
     * on this value, not on each order's own state.
     */
    private final String orderState;
    private OrderActionListener orderActionListener;

    public interface OrderActionListener {
        void requestNavigation(String latitude, String longitude, String address);

        void cancelOrder(TakeOutOrderBean bean);

        void closeOrder(TakeOutOrderBean bean);

        void printOrder(TakeOutOrderBean bean);
    }

    public ContinueAdapter(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderActionListener(OrderActionListener orderActionListener) {
        this.orderActionListener = orderActionListener;
    }

    /**
     * Unlike the base version, this has no null check, so setOrderActionListener must be called
     * before any location tap.
     */
    @Override
    protected void navigate(TakeOutOrderBean bean) {
        orderActionListener.requestNavigation(bean.getLatitude(), bean.getLongitude(), bean.getAddress());
    }

    @Override
    protected void convert(BaseViewHolder helper, final TakeOutOrderBean bean) {
        // The base binding hides ll_action, so the next line must come after it to show the row
        // again for accepted lists.
        super.convert(helper, bean);
        helper.getView(R.id.ll_action).setVisibility("accepted".equals(orderState) ? View.VISIBLE : View.GONE);
        // The label uses the same merSend test that the base card uses for delivery mode.
        helper.setText(R.id.tv_arrived, "merSend".equals(bean.getSendMode()) ? "已送达" : "已提货");
        helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderActionListener.cancelOrder(bean);
            }
        });
        helper.getView(R.id.tv_arrived).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderActionListener.closeOrder(bean);
            }
        });
        helper.getView(R.id.tv_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderActionListener.printOrder(bean);
            }
        });
    }
}
