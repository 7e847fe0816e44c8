/*
 * Runs a screen that deletes one goods category, either outright ("del") or by moving its goods
 * into another category ("move"). initEvent reads the category list, the category id and its name
 * from the Intent, then requests the goods count, which countCallback shows next to the name. Two
 * checkboxes, kept mutually exclusive by their listeners, set deleteType; choosing move opens a
 * bottom dialog where a tap records selectedCateId. The done button posts cateId, delType and
 * toCateId, and deleteCallback broadcasts "goods_cate_delete" over EventBus and finishes on
 * success. ButterKnife.bind in initData must run before any bound view field is touched.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodscategory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.goodsmanage.bean.CountBean;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsCategoryBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeleteGoodsCategoryActivity extends AbsAppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.cb_delete)
    CheckBox cbDelete;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.cb_move)
    CheckBox cbMove;
    @BindView(R.id.ll_move)
    LinearLayout llMove;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.ll_modify)
    LinearLayout llModify;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Starts empty and is replaced by the list passed in the Intent; the move dialog's adapter
     * works on this same list, so selection flags set there persist between openings.
     */
    private List<GoodsCategoryBean> categories = new ArrayList<>();
    private int cateId;
    private String cateName;
    /**
     * Holds "" when nothing is chosen, otherwise "del" or "move"; sent as delType, and the done
     * button refuses to post while it is empty.
     */
    String deleteType = "";
    /**
     * Stays 0 until a category is tapped in the move dialog; it is sent as toCateId whatever the
     * delete type is.
     */
    private int selectedCateId;

    @Override
    public int getLayoutId() {
        return R.layout.goods_manage_activity_delete_category;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.goods_manage_cate_manage);
        tvRight.setText(R.string.done);
        // Dimension values converted to pixels and truncated to int; the move row swaps its bottom
        // padding between these two sizes depending on whether it is checked.
        final int white = (int) getResources().getDimension(R.dimen.dp15);
        final int nor = (int) getResources().getDimension(R.dimen.dp18);
        // Checking move sets the type, opens the target dialog and unchecks delete; unchecking it
        // hides the chosen-target row.
        cbMove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    deleteType = "move";
                    showMoveDialog();
                    // Unchecking delete here fires its listener with false. That listener clears
                    // deleteType only while move is unchecked, so deleteType keeps "move".
                    if (cbDelete.isChecked()) {
                        cbDelete.setChecked(false);
                    }
                    llMove.setPadding(white, nor, white, white);
                } else {
                    llModify.setVisibility(View.GONE);
                    // When delete is checked, this uncheck came from the delete listener, which
                    // has already set "del", so the type is left alone.
                    if (!cbDelete.isChecked()) {
                        deleteType = "";
                    }
                    llMove.setPadding(white, nor, white, nor);
                }
            }
        });

        // Mirrors the move listener: checking delete sets "del" and unchecks move, whose listener
        // then keeps "del" because delete is checked.
        cbDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    deleteType = "del";
                    if (cbMove.isChecked()) {
                        cbMove.setChecked(false);
                    }
                } else if (!cbMove.isChecked()) {
                    deleteType = "";
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        categories = (List<GoodsCategoryBean>) getIntent().getSerializableExtra("bean");
        // Defaults to 0 when the extra is absent; the id is sent as a string built by appending
        // "".
        cateId = getIntent().getIntExtra("cateId", 0);
        cateName = getIntent().getStringExtra("cateName");
        /*统计当前条目下有无商品*/
        showLoading(null);
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("cgoodsCateId", cateId + ""));
        getModel("https://api.example/v1/goods/get-cate-goods-count?", paramList, ResponseRoot.class, countCallback, DeleteGoodsCategoryActivity.this);
    }

    /**
     * Treats resultCode 1 as success and shows the name with the count in full-width parentheses;
     * for example, name "Tea" and count 3 show "Tea（3）". Any other code shows the server's
     * message.
     */
    private ResponseCallback countCallback = new ResponseCallback() {
        @Override
        public void onResult(Object resultData, int tmp) {
            super.onResult(resultData, tmp);
            if (null != resultData) {
                ResponseRoot responseRoot = (ResponseRoot) resultData;
                if (responseRoot.getResultCode() == 1) {
                    CountBean countBean = JsonUtils.fromJson(responseRoot.getResultObj(), CountBean.class);
                    if (null != countBean) {
                        tvNum.setText(cateName + "（" + countBean.getCount() + "）");
                    }
                } else {
                    com.velriro.lxq.manager.widget.TipToast.show(context, responseRoot.getResultMsg());
                }
            }
        }
    };

    /**
     * Builds a new dialog on each call over the shared categories list. It can be cancelled only
     * when the list is empty, so with any categories present the user leaves it by tapping one.
     */
    private void showMoveDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        View view = getLayoutInflater().inflate(R.layout.goods_manage_dialog_move_category, null);
        dialog.setView(view);
        dialog.setCancelable(categories.size() == 0);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final MoveGoodsCategoryAdapter adapter = new MoveGoodsCategoryAdapter(categories);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Marks only the tapped index as selected; tapping index 2 of four items sets item
                // 2 true and items 0, 1 and 3 false.
                for (int k = 0; k < categories.size(); k++) {
                    if (k == i) {
                        categories.get(k).setMoveSelected(true);
                    } else {
                        categories.get(k).setMoveSelected(false);
                    }
                }
                // Shows the chosen target's name in the modify row and stores its id for the
                // delete request.
                llModify.setVisibility(View.VISIBLE);
                tvCategory.setText(categories.get(i).getCateName());
                selectedCateId = categories.get(i).getCateId();
                baseQuickAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window is sized after show(): full width, content height, docked to the bottom of
        // the screen.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /*删除或者移动分类*/
    private ResponseCallback deleteCallback = new ResponseCallback() {
        @Override
        public void onResult(Object resultData, int tmp) {
            super.onResult(resultData, tmp);
            dismissDialog();

            if (null != resultData) {
                ResponseRoot responseRoot = (ResponseRoot) resultData;
                if (responseRoot.getResultCode() == 1) {

                    EventBus.getDefault().post(new EventMessage<>("goods_cate_delete"));//通知分类已删除
                    DeleteGoodsCategoryActivity.this.finish();
                } else {
                    com.velriro.lxq.manager.widget.TipToast.show(context, responseRoot.getResultMsg());
                }
                dismissDialog();
            }
        }
    };

    /**
     * Tapping a row toggles its checkbox, which fires the checkbox listeners above; those
     * listeners do the type bookkeeping.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_delete, R.id.ll_move, R.id.tv_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_delete:
                if (cbDelete.isChecked()) {
                    cbDelete.setChecked(false);
                } else {
                    cbDelete.setChecked(true);
                }
                break;
            case R.id.ll_move:
                if (cbMove.isChecked()) {
                    cbMove.setChecked(false);
                } else {
                    cbMove.setChecked(true);
                }
                break;
            // Sends the request only once a delete type is chosen, with cateId, delType and
            // toCateId, all as strings.
            case R.id.tv_right:
                if (TextUtils.isEmpty(deleteType)) {
                    ToastUtils.show(R.string.goods_manage_select_delete_type);
                    return;
                }
                showLoading("删除分类...");
                List<OkHttpUtils.Param> paramList = new ArrayList<>();
                paramList.add(new OkHttpUtils.Param("cateId", cateId + ""));
                paramList.add(new OkHttpUtils.Param("delType", deleteType));
                paramList.add(new OkHttpUtils.Param("toCateId", selectedCateId + ""));
                postModel("https://api.example/v1/goods/cate/delete-cate?", paramList, ResponseRoot.class, deleteCallback, DeleteGoodsCategoryActivity.this);
                break;
            case R.id.tv_modify:
                // Reopens the target dialog so the user can pick a different category.
                showMoveDialog();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for this activity's lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage event) {

    }
}
