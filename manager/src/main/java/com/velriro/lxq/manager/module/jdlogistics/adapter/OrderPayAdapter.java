/*
 * Binds each payment-method row: the item is cast to JDLogisticsPayBean, its name fills tv_name,
 * its selected flag picks the check drawable, and its type string picks the method icon. The
 * adapter holds no selection state of its own, so a change to a bean's flag shows only after the
 * list is rebound.
 */
package com.velriro.lxq.manager.module.jdlogistics.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsPayBean;

import java.util.List;

public class OrderPayAdapter extends BaseQuickAdapter {

    public OrderPayAdapter(@Nullable List data) {
        super(R.layout.jdlogsitics_item_order_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the list holds anything other than
        // JDLogisticsPayBean.
        JDLogisticsPayBean jdLogisticsPayBean = (JDLogisticsPayBean) item;

        ImageView ivType = (ImageView) helper.getView(R.id.iv_type);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);

        tvName.setText(TextUtils.isEmpty(jdLogisticsPayBean.getName()) ? "" : jdLogisticsPayBean.getName());

        ivSelect.setImageResource(jdLogisticsPayBean.isSelect() ? R.drawable.ic_item_pre : R.drawable.administration_choice);

        // A null type throws NullPointerException in this switch. Only "weixin" and "alipay" set
        // iv_type, and any other value leaves it unchanged.
        switch (jdLogisticsPayBean.getType()) {
            case "weixin":
                ivType.setImageResource(R.drawable.billflow_screen_weixin);
                break;
            case "alipay":
                ivType.setImageResource(R.drawable.ic_logistics_pay_alipay);
                break;
        }
    }
}
