/*
 * Shows SMS package rows with name, content and discounted price, using one item layout. It
 * registers the buy button as a child click, so the host handles purchases through the adapter's
 * child-click callback rather than the row click.
 */
package com.velriro.lxq.manager.cash.module.main.smspackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.util.PriceUtils;

import java.util.List;

/**
 * 短信套餐列表，点击“购买”通过子控件点击回调
 */
public class SMSPackageAdapter extends BaseQuickAdapter<SMSPackageBean, BaseViewHolder> {

    public SMSPackageAdapter(List<SMSPackageBean> data) {
        super(R.layout.sms_package_item_package, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SMSPackageBean item) {
        // The price goes through PriceUtils.formatPrice and is then inserted into the
        // currency-symbol format string. The original price is not shown in the row.
        helper.setText(R.id.tv_name, item.getServiceName())
                .setText(R.id.tv_content, item.getServiceContent())
                .setText(R.id.tv_price, mContext.getString(R.string.symbol_of_rmb, PriceUtils.formatPrice(item.getDiscountPrice())))
                .addOnClickListener(R.id.tv_buy);
    }
}
