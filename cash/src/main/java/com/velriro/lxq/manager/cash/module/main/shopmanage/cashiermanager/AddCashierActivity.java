/*
 * Lets the user pick a cashier role from a list loaded from the server, then either opens the
 * invite-code screen or returns the pick to the caller. initView reads the "type" extra to set the
 * title, the tip and the button text for mode 0 or 1, and sets up the adapter so that a row tap
 * changes the selection and the explanation text. initData reads "roleCode" and calls loadRoles,
 * whose success callback passes a non-empty list to showRoles to preselect a role. The next button
 * reads the adapter's selection, so nothing proceeds until a role is selected.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.adapter.CashierRoleAdapter;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.bean.CashierRoleListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AddCashierActivity extends BaseActivity {
    @BindView(R.id.tv_tip) TextView mTvTip;
    @BindView(R.id.tv_explain) TextView mTvExplain;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_next) TextView mTvNext;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    /**
     * Any other value matches neither case here or in onViewClicked, so the next button then does
     * nothing once a role is selected.
     */
    private int type = 0;//0是添加出纳，1是更换角色
    private CashierRoleAdapter roleAdapter;
    /**
     * Taken from the "roleCode" extra and used only to preselect the matching role when the list
     * arrives; null or empty means the first role is preselected.
     */
    private String roleCode;

    @Override
    public int getContextResourceId() {
        return R.layout.cashier_manager_activity_add_cashier;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_add_cashier_manager_activity_title);
        // Lets a long role remark scroll inside the fixed-size text view.
        mTvExplain.setMovementMethod(new ScrollingMovementMethod());
        if (getIntent() != null && getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        switch (type) {
            case 0:
                mTvTitle.setText(R.string.str_add_cashier_manager_activity_title);
                mTvTip.setVisibility(View.VISIBLE);
                mTvNext.setText(R.string.str_register_acitivity_next);
                break;
            case 1:
                mTvTitle.setText(R.string.str_cashier_detail_activity_role_change);
                mTvTip.setVisibility(View.GONE);
                mTvNext.setText(R.string.save);
                break;
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        roleAdapter = new CashierRoleAdapter();
        mRecyclerView.setAdapter(roleAdapter);

        // A tapped row becomes the selection and its remark is shown, with a null remark shown as
        // empty text.
        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CashierRoleListBean item = (CashierRoleListBean) roleAdapter.getItem(position);
                roleAdapter.setSelectItem(item);
                mTvExplain.setText(TextUtils.isEmpty(item.getRemark()) ? "" : item.getRemark());
            }
        });
    }

    @Override
    public void initData() {


        roleCode = getIntent().getStringExtra("roleCode");
        loadRoles();
    }

    private void loadRoles() {
        // A null or empty list shows nothing and selects nothing, so a tap on next then only shows
        // the select-a-role toast.
        OkGo.<ResponseRoot<List<CashierRoleListBean>>>get("https://api.cashier.example/v1/shop/manageaccount/list-clerk-role")
                .execute(new DialogCallback<ResponseRoot<List<CashierRoleListBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<CashierRoleListBean>>> response) {
                        List<CashierRoleListBean> list = response.body().getResultObj();
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        showRoles(list);
                    }
                });
    }

    private void showRoles(List<CashierRoleListBean> list) {
        roleAdapter.setNewData(list);
        // The first role is the default, and the loop has no break, so if several roles share
        // roleCode the last one wins. Example: roleCode "B" with roles A and B selects B and shows
        // B's remark, while roleCode "Z" leaves A selected.
        CashierRoleListBean selectModel = list.get(0);
        if (!TextUtils.isEmpty(roleCode)) {
            for (CashierRoleListBean bean : list) {
                if (roleCode.equals(bean.getRoleCode())) {
                    selectModel = bean;
                }
            }
        }

        roleAdapter.setSelectItem(selectModel);
        mTvExplain.setText(TextUtils.isEmpty(selectModel.getRemark()) ? "" : selectModel.getRemark());
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                if (roleAdapter.getSelectItem() == null) {
                    ToastUtils.showShort(R.string.str_add_cashier_manager_activity_select);
                    return;
                }
                switch (type) {
                    case 0:
                        // Mode 0 passes the chosen role under "bean", the key that
                        // AddCashierCodeActivity reads in initData.
                        goActivity(AddCashierCodeActivity.class, new NameValue("bean", roleAdapter.getSelectItem()));
                        break;
                    case 1:
                        // Mode 1 returns result code 0, and the caller finds the role in the
                        // "bean" extra.
                        setResult(0, new Intent().putExtra("bean", roleAdapter.getSelectItem()));
                        finish();
                        break;
                }
                break;
        }
    }
}
