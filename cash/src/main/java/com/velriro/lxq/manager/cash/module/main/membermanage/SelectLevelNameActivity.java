/*
 * Shows the member level types fetched from the server in a two-column grid, lets the user
 * highlight one, and hands the choice back to the caller. The caller passes a MemberSystsemBean
 * under the "bean" extra, and initData may preselect its level. loadLevelTypes then fetches the
 * list, and populateLevels falls back to the first entry when no selection with a level code
 * exists. Confirming writes the chosen level's name and code into that same bean and returns it
 * with result code 311.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.membermanage.adapter.SelectLevelNameAdapter;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberSystsemBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 选择会员体系等级
 */
public class SelectLevelNameActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private SelectLevelNameAdapter adapter;

    /**
     * Bean received from the caller and returned on confirm. It stays null when there is no "bean"
     * extra, and then the confirm button does nothing.
     */
    private MemberSystsemBean memberSystemBean;


    @Override
    public int getContextResourceId() {
        return R.layout.discount_card_activity_select_background;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_set_member_system_activity_level);
        mTvRight.setText(R.string.str_sure);
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(SelectLevelNameActivity.this, 2));
        adapter = new SelectLevelNameAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads and marks through the field adapter rather than the callback parameter,
                // replacing any earlier selection with the tapped item.
                SelectLevelNameActivity.this.adapter.setSelectedLevel((MemberSystsemBean)SelectLevelNameActivity.this.adapter.getItem(position));
            }
        });
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") != null) {
            memberSystemBean = (MemberSystsemBean) getIntent().getSerializableExtra("bean");
            // The "type" flag defaults to true when absent, so the incoming level is preselected
            // only when the caller passes false explicitly.
            boolean type = getIntent().getBooleanExtra("type", true);
            if (!type) {
                adapter.setSelectedLevel(memberSystemBean);
            }
        }
        // Runs after any preselection, so populateLevels can tell whether to keep it or fall back
        // to the first item.
        loadLevelTypes();
    }

    private void loadLevelTypes() {
        String url = "https://shopapi.example/api/member/system/get-member-level-type";
        OkGo.<ResponseRoot<List<MemberSystsemBean>>>get(url)
                .execute(new DialogCallback<ResponseRoot<List<MemberSystsemBean>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<MemberSystsemBean>>> response) {
                        // A null body or null result leaves the grid empty and nothing selected.
                        if (response.body() != null && response.body().resultObj != null) {
                            populateLevels(response.body().resultObj);
                        }
                    }
                });
    }

    /**
     * Replaces the grid contents, then keeps an existing selection only if it has a non-empty
     * level code. For example, a preselected bean whose code is empty, or no selection at all,
     * gives way to the first loaded item. An empty list replaces the data but selects nothing.
     */
    private void populateLevels(List<MemberSystsemBean> levels) {
        if (levels != null) {
            adapter.setNewData(levels);
            if (adapter.getData().size() > 0) {
                MemberSystsemBean selected = adapter.getSelectedLevel();
                if (selected == null || TextUtils.isEmpty(selected.getLevelTypeCode())) {
                    adapter.setSelectedLevel(adapter.getItem(0));
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Without a received bean or a selection there is nothing to return, so the screen
                // stays open.
                if (memberSystemBean == null || adapter.getSelectedLevel() == null) {
                    break;
                }
                // Only the level name and code are overwritten; every other field keeps the value
                // the caller sent.
                memberSystemBean.setLevelTypeName(adapter.getSelectedLevel().getLevelTypeName());
                memberSystemBean.setLevelTypeCode(adapter.getSelectedLevel().getLevelTypeCode());
                Intent intent = new Intent();
                intent.putExtra("bean", memberSystemBean);
                // Callers must check for result code 311 to read the updated bean from the "bean"
                // extra.
                setResult(311, intent);
                finish();
                break;
            default:
                break;
        }
    }

}
