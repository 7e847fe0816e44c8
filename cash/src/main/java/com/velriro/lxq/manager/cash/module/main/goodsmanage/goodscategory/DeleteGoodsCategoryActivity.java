/*
 * Deletes one category after the user picks either a plain delete or a move of its goods into
 * another category. initData reads the candidate list, the category id and its name from the
 * intent, and fetches the category's goods count for the header. Picking a move target in the
 * dialog records toCateId, marks that row and switches the mode to move. Done checks that a mode
 * is chosen and, for a move, that a target exists. It then posts cateId, delType and toCateId, and
 * on success broadcasts "goods_cate_delete" and closes.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsCategoryBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 删除类目：直接删除（del）或把类目下的商品移到另一个类目（move）
 */
public class DeleteGoodsCategoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every move dialog builds its adapter over this same list, so the moveSelected mark survives
     * when the dialog is reopened.
     */
    private List<GoodsCategoryBean> categories;
    private CheckBox cbDelete, cbMove;
    private TextView tvCategory;
    private View llModify;
    /**
     * Stays 0 if the caller sends no "cateId" extra.
     */
    private int cateId;
    /**
     * 0 means no move target has been picked, and both selectType and the done check rely on that.
     */
    private int toCateId;
    /**
     * Empty until a mode is chosen, then "del" or "move", and sent to the server exactly as
     * stored.
     */
    private String delType = "";

    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_delete_category;
    }

    @Override
    public void initView() {
        setTitle(R.string.goods_manage_cate_manage);
        setRightTitle(R.string.done);
        cbDelete = findViewById(R.id.cb_delete);
        cbMove = findViewById(R.id.cb_move);
        tvCategory = findViewById(R.id.tv_category);
        llModify = findViewById(R.id.ll_modify);
        for (int id : new int[]{R.id.iv_back, R.id.tv_right, R.id.ll_delete, R.id.ll_move, R.id.tv_modify}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        categories = getSerializableExtra(List.class, "bean");
        cateId = getIntent().getIntExtra("cateId", 0);
        final String cateName = getIntent().getStringExtra("cateName");
        OkGo.<ResponseRoot<Integer>>get("https://api.example/v1/goods/get-cate-goods-count")
                .tag(this)
                .params("cgoodsCateId", cateId)
                .execute(new JsonCallback<ResponseRoot<Integer>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<Integer>> response) {
                        ((TextView) findViewById(R.id.tv_num)).setText(cateName + "（" + response.body().getResultObj() + "）");
                    }
                });
    }

    /**
     * Ticks exactly one box. The row showing the chosen target appears only in move mode once a
     * target exists, so tapping move before any pick keeps it hidden.
     */
    private void selectType(String type) {
        delType = type;
        cbDelete.setChecked("del".equals(type));
        cbMove.setChecked("move".equals(type));
        llModify.setVisibility("move".equals(type) && toCateId != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_delete:
                selectType("del");
                break;
            case R.id.ll_move:
                selectType("move");
                // The mode becomes move even if the dialog is dismissed without a pick, in which
                // case done reopens the dialog.
                showMoveDialog();
                break;
            case R.id.tv_modify:
                showMoveDialog();
                break;
            case R.id.tv_right:
                // With no mode chosen, done only shows a toast.
                if (TextUtils.isEmpty(delType)) {
                    ToastUtils.showShort(R.string.goods_manage_select_delete_type);
                    return;
                }
                // A move without a target reopens the dialog instead of sending the request.
                if ("move".equals(delType) && toCateId == 0) {
                    showMoveDialog();
                    return;
                }
                deleteCategory();
                break;
        }
    }

    private void showMoveDialog() {
        // Each call builds a new dialog and adapter over the same categories list.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.goods_manage_dialog_move_category, null);
        dialog.setView(view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MoveGoodsCategoryAdapter adapter = new MoveGoodsCategoryAdapter(categories);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Exactly one row ends up marked, the tapped one.
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).setMoveSelected(i == position);
                }
                toCateId = categories.get(position).getCateId();
                tvCategory.setText(categories.get(position).getCateName());
                // This is called after toCateId is set, so the row showing the target becomes
                // visible.
                selectType("move");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteCategory() {
        // toCateId is sent for a plain delete too. It then holds 0, or an earlier pick if the user
        // switched from move back to delete.
        OkGo.<ResponseRoot>post("https://api.example/v1/goods/cate/delete-cate")
                .tag(this)
                .params("cateId", cateId)
                .params("delType", delType)
                .params("toCateId", toCateId)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // GoodsCategoryActivity subscribes to this name and reloads its list when
                        // it arrives.
                        EventBus.getDefault().post(new TaggedValue<>("goods_cate_delete"));
                        finish();
                    }
                });
    }
}
