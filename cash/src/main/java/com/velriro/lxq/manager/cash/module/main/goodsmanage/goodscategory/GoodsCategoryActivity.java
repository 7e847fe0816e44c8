/*
 * Shows the goods categories in a list that can be reordered with arrow buttons or by drag,
 * renamed, added to and deleted from. When opened with the isAdd extra set to true, a tap on a row
 * instead returns that category's name and id as the activity result. The list is fetched from the
 * category-list endpoint into the adapter, and reorders only change the local order and set
 * sortChanged. Before a delete or a dialog save, a pending reorder is posted to the sort endpoint
 * first, and the action then runs in that request's success callback. Leaving edit mode always
 * posts the current order. Deletion is handed to DeleteGoodsCategoryActivity, and the list reloads
 * when a goods_cate_delete event arrives on the EventBus.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.RefreshActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.adapter.GoodsCategoryAdapter2;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsCateSortBean;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsCategoryBean;
import com.velriro.lxq.manager.cash.util.EdtFilterUtils;
import com.velriro.lxq.manager.cash.util.KeyBoardUtil;
import com.velriro.lxq.manager.cash.widget.NoSymbolEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 商品分类
 */

public class GoodsCategoryActivity extends RefreshActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    /**
     * The handlers read the current order through adapter.getData(), which the arrow swaps and
     * drags reorder in place.
     */
    private GoodsCategoryAdapter2 adapter;

    /**
     * Starts empty so the adapter has a list before the first response, and is replaced by each
     * successful load.
     */
    private List<GoodsCategoryBean> categories = new ArrayList<>();
    /**
     * True while the list is in edit mode. It also makes saveCategory use the update endpoint
     * instead of the add endpoint.
     */
    private boolean inEditMode;
    /**
     * 排序是否改变
     */
    private boolean sortChanged;
    /**
     * Holds the trimmed text from the dialog. It is set on OK before saveCategory reads it, as
     * that method's javadoc requires.
     */
    private String newCateName;
    //编辑分类的cateID
    private int editingCateId;

    //是否是添加模式，添加模式下点击条目返回所选分类
    private boolean isAddMode;

    @Override
    public int getContextResourceId() {
        return R.layout.goods_manage_activity_goods_category;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.goods_manage_goods_cate_title);
        tvRight.setText(R.string.edit);
        setupRecyclerView();
    }

    @Override
    public void initData() {
        // The extra is read only when present, so a screen opened without it stays out of add
        // mode.
        if (getIntent().hasExtra("isAdd")) {
            isAddMode = getIntent().getBooleanExtra("isAdd", false);
        }
        // Loads the list right away, since onRefresh only calls loadCategories.
        onRefresh();
    }

    @Override
    public void initListener() {

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GoodsCategoryAdapter2(categories);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside add mode a plain row tap does nothing, and the row's child buttons
                // handle changes.
                if (!isAddMode) {
                    return;
                }
                Intent intent = new Intent();
                String cateName = GoodsCategoryActivity.this.adapter.getData().get(position).getCateName();
                int cateId = GoodsCategoryActivity.this.adapter.getData().get(position).getCateId();
                intent.putExtra("cateName", cateName);
                intent.putExtra("cateId", cateId);
                // Example: tapping a row with id 7 named Drinks returns cateName Drinks and cateId
                // 7 to the caller with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //设置条目点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                int id = view.getId();
                // data is the adapter's live list, so the swaps below reorder the shown rows
                // directly and only need notifyDataSetChanged to redraw them.
                final List<GoodsCategoryBean> data = GoodsCategoryActivity.this.adapter.getData();
                switch (id) {
                    case R.id.iv_edit:
                        // Stored before the dialog opens because saveCategory sends it as cateId
                        // on the update call.
                        editingCateId = data.get(position).getCateId();
                        showEditDialog(data.get(position).getCateName());
                        break;

                    case R.id.iv_delete:
                        // At least one category must remain, so deleting the only one is refused
                        // with a toast.
                        if (data.size() == 1) {
                            ToastUtils.showShort(R.string.goods_manage_last_one_cate_toast);
                            return;
                        }

                        // A pending reorder is saved first with action 1. The delete screen is
                        // then opened only from that request's success callback.
                        if (sortChanged) {
                            saveSortAndRun(data, position, 1);
                        } else {
                            startDeleteCategory(data, position);
                        }
                        break;

                    case R.id.iv_down:
                        // Example: in [A, B, C], pressing down on B at position 1 gives [A, C, B],
                        // while down on C is refused because C is already last. Only the local
                        // order changes, and the server sees it at the next sort save.
                        if (position == data.size() - 1) {
                            ToastUtils.showShort(R.string.goods_manage_bottom_already);
                            return;
                        }
                        sortChanged = true;
                        Collections.swap(data, position, position + 1);
                        GoodsCategoryActivity.this.adapter.notifyDataSetChanged();
                        break;

                    case R.id.iv_up:
                        // Up on the first row is refused with a toast. Otherwise the row trades
                        // places with the one above it.
                        if (position == 0) {
                            ToastUtils.showShort(R.string.goods_manage_top_already);
                            return;
                        }
                        sortChanged = true;
                        Collections.swap(data, position, position - 1);
                        GoodsCategoryActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        //拖动效果
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
        // ItemTouchHelper drives the drag gesture through the adapter-backed callback.
        // enableDragItem below ties that helper to the adapter.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder holder, int position) {
                // A finished drag counts as a reorder, just like the arrow buttons. The start and
                // moving callbacks need no work.
                sortChanged = true;
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder holder, int from, RecyclerView.ViewHolder target, int to) {

            }
        };
        adapter.enableDragItem(helper);
        adapter.setOnItemDragListener(listener);
    }

    /**
     * Builds a copy of every other category, carrying only id and name, then opens the delete
     * screen with request code 210 plus the target's id and name. Rows are skipped by cateId, so
     * any row that shares the target's id is left out too. Example: ids [4, 7, 9] with position 1
     * send bean [4, 9] and cateId 7.
     */
    private void startDeleteCategory(List<GoodsCategoryBean> data, int position) {
        List<GoodsCategoryBean> sendData = new ArrayList<>();
        for (GoodsCategoryBean bean : data) {
            if (data.get(position).getCateId() != bean.getCateId()) {
                GoodsCategoryBean b = new GoodsCategoryBean();
                b.setCateId(bean.getCateId());
                b.setCateName(bean.getCateName());
                sendData.add(b);
            }
        }
        // This reads the same list the adapter holds, passed in as data.
        goActivityForResult(DeleteGoodsCategoryActivity.class, 210, new NameValue("bean", sendData), new NameValue("cateId", data.get(position).getCateId()), new NameValue("cateName", data.get(position).getCateName()));
    }

    /**
     * 保存排序并执行操作{1删除，2添加到保存操作，3重新排序}
     *
     * @param ACTION_CODE 1删除，2添加到保存操作，3重新排序
     */
    private void saveSortAndRun(List<GoodsCategoryBean> data, final int position, int ACTION_CODE) {

        // The progress dialog opened here is closed in both callbacks.
        dialogShow(null);

        List<GoodsCateSortBean> sortData = new ArrayList<>();
        // Each category gets sortNum equal to its list index plus one, so [A, B, C] is sent as
        // A=1, B=2, C=3 in the cateList JSON parameter.
        for (int i = 0; i < data.size(); i++) {
            GoodsCateSortBean bean = new GoodsCateSortBean();
            bean.setCateId(data.get(i).getCateId());
            bean.setSortNum(i + 1);
            sortData.add(bean);
        }

        String sortJson = sortListToJson(sortData);
        final int action = ACTION_CODE;
        final List<GoodsCategoryBean> list = data;
        OkGo.<ResponseRoot>post("https://api.example/v1/goods/cate/update-sort-num")
                .tag(this)
                .params("cateList", sortJson)
                .execute(new JsonCallback<ResponseRoot>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {

                        dismissDialog();
                        // The flag is cleared only when the save succeeds, so a failed save is
                        // retried on the next action.
                        sortChanged = false;

                        // Action 1 opens the delete screen for the given position and action 2
                        // saves the dialog's name. Action 3, or any other code, stops after the
                        // sort save, so position is read only by action 1.
                        switch (action) {
                            case 1:  //删除
                                startDeleteCategory(list, position);
                                break;

                            case 2:  //保存操作

                                saveCategory();
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // On failure the queued action is dropped: the delete screen or name save
                        // does not run, and only the progress dialog is closed.
                        sortChanged = true;
                        dismissDialog();
                    }
                });
    }

    /**
     * Returns null only for a null list. The single caller always passes the list it has just
     * built.
     */
    private String sortListToJson(List<GoodsCateSortBean> sortData) {
        if (sortData != null) {
            Gson gson = new Gson();
            return gson.toJson(sortData);
        }
        return null;
    }

    /**
     * Fetches the category list. When the list is non-empty it goes to the adapter and sortChanged
     * is cleared, because the shown order now matches the server.
     */
    private void loadCategories() {
        OkGo.<ResponseRoot<List<GoodsCategoryBean>>>get("https://api.example/v1/goods/cate/cate-list")
                .tag(this)
                .execute(new JsonCallback<ResponseRoot<List<GoodsCategoryBean>>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<List<GoodsCategoryBean>>> response) {
                        categories = response.body().getResultObj();
                        if (categories != null && categories.size() > 0) {
                            adapter.setNewData(categories);
                            sortChanged = false;
                        } else {
                            // A null or empty result shows the inherited emptyView instead, and an
                            // error does the same.
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseRoot<List<GoodsCategoryBean>>> response) {
                        super.onError(response);
                        adapter.setEmptyView(emptyView);
                    }
                });
    }

    /**
     * 保存分类.该方法要求，使用该方法时，cateName是指定好的
     */
    private void saveCategory() {
        if (!sortChanged) {
            dialogShow(null);
        }

        String url = "https://api.example/v1/goods/cate/add-cate";
        HttpParams params = new HttpParams();
        params.put("cateName", newCateName);
        // In edit mode the update endpoint is used, with the cateId stored by the edit button.
        // Outside edit mode the name is sent as a new category.
        if (inEditMode) {
            url = "https://api.example/v1/goods/cate/update-cate";  //更新接口多一个cateId参数。
            params.put("cateId", editingCateId);
        }

        OkGo.<ResponseRoot>post(url)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<ResponseRoot>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        dismissDialog();
                        // After a rename, a goods_cate_edit event is posted for other subscribers.
                        // The list is then reloaded from the server in either mode.
                        if (inEditMode) EventBus.getDefault().post(new TaggedValue<>("goods_cate_edit"));
                        onRefresh();
                    }

                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });

    }

    /**
     * Shows a name dialog, prefilled with defaultName or left empty for an add. Its OK button
     * checks the name and saves it, first saving any pending reorder.
     */
    private void showEditDialog(String defaultName) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_edit, null);
        dialog.setView(view);

        final NoSymbolEditText editText = (NoSymbolEditText) view.findViewById(R.id.edt_name);
        if(!TextUtils.isEmpty(defaultName)){
            editText.setText(defaultName);
            // The cursor is moved to the end only for names of 1 to 8 characters, the same 8
            // passed to the length filter below. That filter is set after setText, so it limits
            // later typing and does not cut the prefilled name.
            if(defaultName.length()>0&&defaultName.length()<9){
                editText.setSelection(defaultName.length());
            }
        }

        editText.setFilters(EdtFilterUtils.InputFilterEdtMaxLength(8));
        KeyBoardUtil.getInstance(mContext).show(editText);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newCateName = editText.getText().toString().trim();
                // An empty or all-space name shows a hint and leaves the dialog open for another
                // try.
                if (TextUtils.isEmpty(newCateName)) {
                    ToastUtils.showShort(R.string.enter_cate_name_hint);
                    return;
                }
                dialog.dismiss();
                // Action 2 ignores position 0, and the save waits for the sort request to succeed.
                if (sortChanged) {
                    saveSortAndRun(adapter.getData(), 0, 2);
                } else {
                    saveCategory();
                }
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal, whether by OK, Cancel or another route, hides the soft keyboard
                // shown above.
                KeyBoardUtil.getInstance(mContext).hideKeyBoard(GoodsCategoryActivity.this);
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
                toggleEditMode();
                break;
            case R.id.iv_add:
                // Clearing sortChanged makes an add go straight to saveCategory without posting
                // the order first. toggleEditMode hides this button while editing.
                sortChanged = false;
                showEditDialog(null);
                break;
        }
    }

    /**
     * Flips edit mode, switches the right-hand label between done and edit, hides the add button
     * while editing and redraws the rows in the new mode. Leaving edit mode always posts the
     * current order with action 3, whether or not anything moved.
     */
    private void toggleEditMode() {
        inEditMode = !inEditMode;
        if (inEditMode) {
            tvRight.setText(R.string.done);
            ivAdd.setVisibility(View.GONE);
        } else {
            tvRight.setText(R.string.edit);
            ivAdd.setVisibility(View.VISIBLE);
        }
        adapter.setEditMode(inEditMode);
        adapter.notifyDataSetChanged();
        if (!inEditMode) {
            saveSortAndRun(adapter.getData(), 0, 3);
        }
    }

    @Override
    public void onRefresh() {
        loadCategories();
    }

    /**
     * Both the back icon and the Back key end here, reporting RESULT_CANCELED so an add-mode
     * caller gets no category.
     */
    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down of Back is consumed here, and every other key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            cancelAndFinish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe method below receive events, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue tag) {
        // Runs on the main thread. Only goods_cate_delete reloads the list, and other tags,
        // including the goods_cate_edit this screen posts, are ignored here.
        if ("goods_cate_delete".equals(tag.getName())) {
            onRefresh();
        }
    }
}
