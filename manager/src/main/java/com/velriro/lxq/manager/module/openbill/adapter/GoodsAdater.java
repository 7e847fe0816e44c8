/*
 * Renders the goods picked for an order as summary rows showing name, chosen specification,
 * quantity and line total. It starts with an empty list, so rows appear only once data is given to
 * the base adapter.
 */
package com.velriro.lxq.manager.module.openbill.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.utils.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class GoodsAdater extends BaseQuickAdapter {

    public GoodsAdater() {
        super(com.velriro.lxq.manager.R.layout.open_bill_layout_good_payment_list_item, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        GoodsListBean.CgoodsInfoListBean goodsInfoList = (GoodsListBean.CgoodsInfoListBean) item;
        TextView message = helper.getView(R.id.tv_message);
        TextView price = helper.getView(R.id.tv_price);
        TextView stotal = helper.getView(R.id.tv_total);
        TextView num = helper.getView(R.id.tv_num);

        String spec = "";
        // Spec holds all options joined by "|;", and selectSpec indexes the chosen one. For
        // example, "Small|;Large" with selectSpec 1 gives "Large".
        if (!TextUtils.isEmpty(goodsInfoList.getSpec()) && goodsInfoList.getSpec().split("\\|;").length > 0) {
            spec = goodsInfoList.getSpec().split("\\|;")[goodsInfoList.getSelectSpec()];
        }

        message.setText(goodsInfoList.getGoodsName());

        // Type 2 rows never show a spec line. Other types show it only when a spec was found.
        if (goodsInfoList.getType() == 2) {
            price.setVisibility(View.GONE);
        } else {
            price.setVisibility(TextUtils.isEmpty(spec) ? View.GONE : View.VISIBLE);
            price.setText(mContext.getString(R.string.str_bill_dialog_option_spec, spec));
        }
        num.setText("X" + goodsInfoList.getStockSelectNum());
        // The line total is sale price times quantity. For example, price "12.5" with quantity 3
        // gives 37.5 before MoneyUtils formats it.
        stotal.setText("¥" + MoneyUtils.format(new BigDecimal(goodsInfoList.getSalePrice()).doubleValue() * goodsInfoList.getStockSelectNum()));
    }

}
