/*
 * Shows the goods categories loaded from the server and lets the user pick one, add one, rename
 * one or start deleting one. Outside edit mode a row tap returns that category's name and id with
 * RESULT_OK, and back returns RESULT_CANCELED. The right button toggles inEditMode, which hides
 * the add button, marks every bean editable and makes saveCategory update instead of add. A
 * successful save or a "goods_cate_delete" event reloads the list through loadCategories.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodscategory;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velriro.lxq.manager.module.goodsmanage.adapter.GoodsCategoryAdapter;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsCategoryBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品分类
 */
public class GoodsCategoryActivity extends AbsAppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    private GoodsCategoryAdapter adapter;
    private List<GoodsCategoryBean> categories = new ArrayList<>();
    /**
     * Also read by listCallback, for freshly loaded beans, and by saveCategory, to pick the add or
     * update endpoint.
     */
    private boolean inEditMode;
    /**
     * Written by the dialog's OK button just before saveCategory reads it.
     */
    private String newCateName;
    /**
     * Sent only when inEditMode is true; an add ignores it.
     */
    private int editingCateId;

    @Override
    public int getLayoutId() {
        return R.layout.goods_manage_activity_goods_category;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.goods_manage_goods_cate_title);
        tvRight.setText(R.string.edit);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the empty list. listCallback later swaps in the loaded data with
        // setNewData.
        adapter = new GoodsCategoryAdapter(categories, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Row taps do nothing in edit mode, so a category can be returned only outside it.
                if (inEditMode) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("cateName", adapter.getData().get(position).getCateName());
                intent.putExtra("cateId", adapter.getData().get(position).getCateId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data, which each reload replaces.
                List<GoodsCategoryBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.iv_edit:
                        editingCateId = data.get(position).getCateId();
                        showEditDialog(data.get(position).getCateName());
                        break;
                    case R.id.iv_delete:
                        // With a single category there would be no other category to move goods
                        // into, so deletion is refused with a toast.
                        if (data.size() == 1) {
                            ToastUtils.show(R.string.goods_manage_last_one_cate_toast);
                            return;
                        }
                        // Copies carry only id and name, so selection marks set on the delete
                        // screen never touch these beans. For example, ids 1, 2 and 3 with 2
                        // tapped give others [1, 3].
                        ArrayList<GoodsCategoryBean> others = new ArrayList<>();
                        for (GoodsCategoryBean bean : data) {
                            if (bean.getCateId() != data.get(position).getCateId()) {
                                GoodsCategoryBean b = new GoodsCategoryBean();
                                b.setCateId(bean.getCateId());
                                b.setCateName(bean.getCateName());
                                others.add(b);
                            }
                        }
                        Intent intent = new Intent(context, DeleteGoodsCategoryActivity.class);
                        intent.putExtra("bean", others);
                        intent.putExtra("cateId", data.get(position).getCateId());
                        intent.putExtra("cateName", data.get(position).getCateName());
                        // The list refresh after a deletion comes through the "goods_cate_delete"
                        // event handled in event().
                        launchForResult(intent, 210);
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEvent() {
        // listCallback writes into adapter, which initData creates.
        loadCategories();
    }

    private void loadCategories() {
        getModel("https://api.example/v1/goods/cate/cate-list?", new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, listCallback, this);
    }

    private ResponseCallback listCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int reqCode) {
            ResponseRoot root = (ResponseRoot) object;
            // A null result or any result code other than 1 leaves the current list untouched,
            // with no message.
            if (root != null && root.getResultCode() == 1) {
                // The field is replaced by the parsed list, so categories and the adapter data
                // refer to the same list.
                categories = JsonUtils.parseArray(root.getResultObj(), GoodsCategoryBean.class);
                if (categories != null) {
                    for (GoodsCategoryBean bean : categories) {
                        // Applying the current mode keeps edit controls visible when a reload
                        // happens during edit mode.
                        bean.setEditable(inEditMode);
                    }
                    adapter.setNewData(categories);
                }
            }
        }
    };

    private ResponseCallback saveCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object object, int reqCode) {
            // Closes the loading dialog opened by saveCategory before the result is checked, so it
            // also closes on failure.
            dismissDialog();
            ResponseRoot root = (ResponseRoot) object;
            if (root != null && root.getResultCode() == 1) {
                if (inEditMode) {
                    // Only a rename posts "goods_cate_edit"; a new category just reloads the list.
                    EventBus.getDefault().post(new EventMessage<>("goods_cate_edit"));
                }
                loadCategories();
            } else if (root != null) {
                CustomToast.show(context, root.getResultMsg());
            }
        }
    };

    /**
     * For example, in edit mode with id 5 and name "Tea" this posts to update-cate with
     * cateName=Tea and cateId=5. Outside edit mode it posts to add-cate with cateName only.
     */
    private void saveCategory() {
        showLoading(null);
        List<OkHttpUtils.Param> params = new ArrayList<>();
        params.add(new OkHttpUtils.Param("cateName", newCateName));
        String url = "https://api.example/v1/goods/cate/add-cate?";
        if (inEditMode) {
            url = "https://api.example/v1/goods/cate/update-cate?";
            params.add(new OkHttpUtils.Param("cateId", editingCateId + ""));
        }
        postModel(url, params, ResponseRoot.class, saveCallback, this);
    }

    private void showEditDialog(String defaultName) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_edit, null);
        dialog.setView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(defaultName) ? R.string.goods_manage_add_cate : R.string.goods_manage_edit_cate);
        final EditText editText = (EditText) view.findViewById(R.id.edt_name);
        editText.setFilters(AppTools.tools.InputFilterEdtMaxLength(8));
        if (!TextUtils.isEmpty(defaultName)) {
            editText.setText(defaultName);
            // Puts the cursor after the prefilled name.
            editText.setSelection(editText.getText().length());
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming rejects a name made only of spaces.
                newCateName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(newCateName)) {
                    ToastUtils.show(R.string.enter_cate_name_hint);
                    return;
                }
                // The dialog closes only after a valid name. An empty name keeps it open for
                // correction.
                dialog.dismiss();
                saveCategory();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cancelAndFinish();
                break;
            case R.id.tv_right:
                // Each tap flips the mode. Every loaded bean's editable flag follows it, and
                // notifyDataSetChanged redraws the rows.
                inEditMode = !inEditMode;
                tvRight.setText(inEditMode ? R.string.done : R.string.edit);
                ivAdd.setVisibility(inEditMode ? View.GONE : View.VISIBLE);
                for (GoodsCategoryBean bean : adapter.getData()) {
                    bean.setEditable(inEditMode);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_add:
                showEditDialog(null);
                break;
        }
    }

    /**
     * Both the back icon and the back key end here, so the caller can tell that no category was
     * picked.
     */
    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelAndFinish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus keeps no reference after the
        // activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMessage message) {
        // Only deletions trigger a reload here. The "goods_cate_edit" this screen posts is
        // ignored, since saveCallback already reloads.
        if ("goods_cate_delete".equals(message.tag)) {
            loadCategories();
        }
    }
}
