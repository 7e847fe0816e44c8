/*
 * Binds each cashier row of a list: for each item the adapter casts it to a cashier info entry and
 * fills in a name, a two-decimal total and a role icon. A recycled row is always fully rewritten,
 * because each of the three views is set on every bind.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.chartbill.bean.ChartBillBean;

public class CashierSaleAdapter extends BaseQuickAdapter {

    public CashierSaleAdapter() {
        super(R.layout.chartbill_item_cashier_sale);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are untyped, so anything other than a cashier info entry throws ClassCastException
        // here.
        ChartBillBean.CasherBean.CasherInfoBean entity = (ChartBillBean.CasherBean.CasherInfoBean) item;
        bindCashier(helper, entity);
    }

    protected void bindCashier(BaseViewHolder helper, ChartBillBean.CasherBean.CasherInfoBean entity) {
        ImageView iv_role = helper.getView(R.id.iv_role);
        TextView tv_role = helper.getView(R.id.tv_role);
        TextView tv_total = helper.getView(R.id.tv_total);
        // A null or empty name falls back to the localized unknown label.
        tv_role.setText(TextUtils.isEmpty(entity.getCasherName()) ?

                mContext.getString(R.string.unknown)
                : entity.getCasherName());

        // Shows two decimals, so a total of 7.5 appears as 7.50.
        tv_total.setText(String.format("%.2f", entity.getCasherTotal()));

        String roleType = entity.getAccountType();


        // An empty account type clears the icon, so a recycled row does not keep its earlier
        // drawable.
        if (!TextUtils.isEmpty(roleType)) {
            // Only the exact string merchant gets the master icon; every other non-empty type gets
            // the cashier icon.
            if ("merchant".equals(roleType)) {
                iv_role.setImageResource(R.drawable.chartbill_master);
            } else {
                iv_role.setImageResource(R.drawable.chartbill_cashier);
            }
        } else {
            iv_role.setImageDrawable(null);
        }


    }

}
