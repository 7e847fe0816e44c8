/*
 * Shows each payment method as a row whose label and icon are chosen from its pay-type code. Each
 * of the six known codes maps to its own label string and drawable.
 */
package com.velriro.lxq.manager.module.openbill.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.openbill.bean.PayTypeBean;

import java.util.List;

public class ReveiveTypeAdater extends BaseQuickAdapter{
    public ReveiveTypeAdater(@Nullable List data) {
        super(R.layout.receive_layout_pay_type_item, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, Object item) {

        PayTypeBean data=(PayTypeBean)item;
        TextView textView=holder.getView(R.id.tv_name);
        ImageView imageView=holder.getView(R.id.iv_type);
        // These defaults apply to any code not matched below, so an unknown code is shown with the
        // same label and icon as "weixin".
        String text="微信";
        int  iconId=R.drawable.ic_receive_wechat;

        // A switch on a String compares by hashCode and then equals, so the code must be non-null.
        // Matching is exact and case-sensitive.
        switch (data.getPayType()){
            case "unionPayQC":
                text="银联二维码";
                iconId=R.drawable.ic_receive_unionpay;
                break;
            case "prepay":
                text="储值卡";
                iconId=R.drawable.ic_receive_vip;
                break;
            case "weixin":
                text="微信";
                iconId=R.drawable.ic_receive_wechat;
                break;
            case "alipay":
                text="支付宝";
                iconId=R.drawable.ic_receive_alipay;
                break;
            case "cash":
                text="现金记账";
                iconId=R.drawable.ic_receive_cash;
                break;
            case "bycard":
                text="刷卡记账";
                iconId=R.drawable.ic_receive_pay;
                break;
        }
        textView.setText(text);
        imageView.setImageResource(iconId);
    }
}
