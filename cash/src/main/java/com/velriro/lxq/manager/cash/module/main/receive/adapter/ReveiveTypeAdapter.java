/*
 * List adapter for payment types that shows one label and one icon per TradeInfo row. The base
 * adapter calls convert for each row, and convert delegates to bindPayType. That method uses the
 * item's code to choose a fallback label and an icon drawable, then writes them into the row's
 * tv_name and iv_type views. An explicit title on the item takes the place of the code-based
 * label.
 */
package com.velriro.lxq.manager.cash.module.main.receive.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.receive.bean.TradeInfo;

import java.util.List;

public class ReveiveTypeAdapter extends BaseQuickAdapter {

    public ReveiveTypeAdapter(int layoutResId, @Nullable List<TradeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPayType(helper, (TradeInfo) item);
    }

    protected void bindPayType(BaseViewHolder helper, TradeInfo item){
        
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivType = helper.getView(R.id.iv_type);

        // These start values stay in place whenever a case does not overwrite them: an empty label
        // and the vip icon.
        String name = "";
        int result = R.drawable.ic_receive_vip;
        // getCode() must not return null, because switching on a null String throws
        // NullPointerException. For example, "prepay" and "storePay" set only the label, so they
        // keep the vip icon. An unknown code such as "card" reaches default, which keeps the empty
        // label and picks the WeChat icon.
        switch(item.getCode()){
            case "cash":
                name = "现金记账";
                result = R.drawable.ic_receive_cash;
                break;
            case "prepay":
                name = "储值卡";
                break;
            case "storePay":
                name = "储值卡";
                break;
            case "weixin":
                name = "微信";
            result = R.drawable.ic_receive_wechat;
                break;
            case "alipay":
                result = R.drawable.ic_receive_alipay;
                name = "支付宝";
                break;
            case "unionPayQC":
                name = "银联二维码";
                result = R.drawable.ic_receive_unionpay;
                break;
            case "bycard":
                result = R.drawable.ic_receive_pay;
                name = "刷卡记账";
                break;
            default:
                result = R.drawable.ic_receive_wechat;
                break;
        }

        // TextUtils.isEmpty treats null and "" alike. The item's title is used whenever it has
        // text, and only otherwise does the label chosen by the switch appear, which may itself be
        // empty.
        tvName.setText(!TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : name);
        ivType.setImageResource(result);
    }
}
