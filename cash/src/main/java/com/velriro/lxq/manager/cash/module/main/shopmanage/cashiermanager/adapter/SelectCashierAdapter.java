/*
 * Shows a list of cashiers to pick from and puts a check mark on the one whose alias matches the
 * alias given to the constructor. The adapter starts with an empty list, so its rows must be
 * supplied later through the base adapter. Each row shows the real name and phone and a type
 * label.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean.CashierBean;

import java.util.ArrayList;

/**
 * 收银员列表，当前收银员打勾
 */
public class SelectCashierAdapter extends BaseQuickAdapter<CashierBean, BaseViewHolder> {

    private String selectedAlias;

    public SelectCashierAdapter(String selectedAlias) {
        super(R.layout.cashier_manager_item_select_cashier, new ArrayList<CashierBean>());
        this.selectedAlias = selectedAlias;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashierBean item) {
        // A null name or phone prints as "null", because string concatenation turns null into that
        // text.
        helper.setText(R.id.tv_name, item.getRealName() + "  " + item.getPhone());
        // Only the exact string "merchant" gets the merchant label; any other value, null
        // included, gets the clerk label.
        helper.setText(R.id.tv_type, mContext.getString("merchant".equals(item.getAccountType())
                ? R.string.str_select_cashier_merchant : R.string.str_select_cashier_clerk));
        // getCasherAlias() must not be null, since equals is called on it. A null selectedAlias
        // simply hides every check.
        helper.getView(R.id.iv_check).setVisibility(item.getCasherAlias().equals(selectedAlias) ? View.VISIBLE : View.INVISIBLE);
    }
}
