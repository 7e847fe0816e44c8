/*
 * Role list adapter that keeps one selected role and checks the row whose item is that exact
 * object. setSelectItem stores the role and redraws every row, so the previous check mark
 * disappears.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean.CashierRoleListBean;

/**
 * 店员角色列表，选中的角色打勾
 */
public class CashierRoleAdapter extends BaseQuickAdapter<CashierRoleListBean, BaseViewHolder> {
    private CashierRoleListBean selectItem;

    public CashierRoleAdapter() {
        super(R.layout.cashier_manager_item_role);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashierRoleListBean item) {
        helper.setText(R.id.tv_name, item.getRoleName());
        // Compares by identity, not equals, so a different instance with the same role code stays
        // unchecked. INVISIBLE keeps the icon's space, so rows keep the same layout.
        helper.getView(R.id.iv_check).setVisibility(item == selectItem ? View.VISIBLE : View.INVISIBLE);
    }

    public CashierRoleListBean getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(CashierRoleListBean selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }
}
