/*
 * A two-level shop category picker: the left list shows top categories and the right list shows
 * the sub-categories of the highlighted one, with at most one sub checked. Only categoryType 27
 * loads data. responseCallback parses the reply into categories and posts message 1 to the
 * DelayHandler. The handler fills the left list, then after 500 ms preselects the category and sub
 * from the BundleBean argument, or falls back to the first category. confirm turns the chosen
 * parent and sub into a CategoryRecycleAdapter.Item and returns it as the activity result. The
 * selected* fields are shared by the adapters, click listeners, handler and confirm.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsCommonAdapter;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.BitmapCallback;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.shopsettings.CategoryRecycleAdapter;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.ViewHolder;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopCategoryListFragment extends AbsFragment implements BitmapCallback {
    ListView leftList;
    private ListView rightList;

    List<ShopCateBean> categories;
    private List<ShopCateBean.SubShopCateListBean> subCategories;
    AbsCommonAdapter<ShopCateBean> categoryAdapter;
    AbsCommonAdapter<ShopCateBean.SubShopCateListBean> subCategoryAdapter;
    int categoryType;
    private BundleBean bundleBean;

    /**
     * -1 means no category is selected; the left adapter highlights the row whose cateId equals
     * this value.
     */
    int selectedCateId = -1;        //已选择类别的Id
    String selectedCateName = null; //已选择类别的名称
    /**
     * Holds the preselection from the arguments, and is replaced by the item that confirm builds.
     */
    CategoryRecycleAdapter.Item selectedItem = null;
    /**
     * The one checked sub-category; its check flag lives on the bean itself, so it must be cleared
     * before a different sub is chosen.
     */
    ShopCateBean.SubShopCateListBean selectedSub;

    /**
     * bean is optional, but onCreate casts it to BundleBean, so any bean passed must be a
     * BundleBean.
     */
    public static ShopCategoryListFragment newInstance(int type, BaseBean bean) {
        ShopCategoryListFragment instance = new ShopCategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (bean != null)
            bundle.putSerializable("bean", bean);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryType = bundle.getInt("type");
            bundleBean = (BundleBean) bundle.getSerializable("bean");
            if (bundleBean != null) {
                List<CategoryRecycleAdapter.Item> list = bundleBean.getmList();
                if (list != null && list.size() > 0) {
                    // The first item seeds the selection: fid and fname name the parent category,
                    // and id is later matched against a sub's cateId.
                    selectedItem = list.get(0);
                    selectedCateId = selectedItem.getFid();
                    selectedCateName = selectedItem.getFname();
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.shop_category_double_list;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        // loadData clears and fills these lists, so it relies on initView having created them
        // first.
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        // Seeds the selection again from the arguments, so each time the view is rebuilt it goes
        // back to the argument's first item.
        if (bundleBean != null) {
            List<CategoryRecycleAdapter.Item> list = bundleBean.getmList();
            if (list != null && list.size() > 0) {
                selectedItem = list.get(0);
                selectedCateId = list.get(0).getFid();
                selectedCateName = list.get(0).getFname();
            }
        }
        leftList = (ListView) rootView.findViewById(R.id.mList_one);
        rightList = (ListView) rootView.findViewById(R.id.mList_two);
        leftList.setDivider(null);
        rightList.setDivider(null);

        categoryAdapter = new AbsCommonAdapter<ShopCateBean>(appContext, R.layout.double_one_item) {
            @Override
            public void convert(ViewHolder mHolder, ShopCateBean object, int position) {
                TextView button = mHolder.getView(R.id.tv_title, null);
                button.setText(object.getCateName());
                // Highlighting depends only on selectedCateId, so changing that field and calling
                // notifyDataSetChanged is enough to move the highlight.
                if (selectedCateId == object.getCateId()){
                    button.setBackgroundColor(Color.WHITE);
                    button.setTextColor(getResources().getColor(R.color.app_theme_txt_color));
                }else {
                    button.setTextColor(Color.BLACK);
                    button.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        };

        subCategoryAdapter = new AbsCommonAdapter<ShopCateBean.SubShopCateListBean>(appContext, R.layout.list_sel_line) {
            @Override
            public void convert(ViewHolder mHolder, ShopCateBean.SubShopCateListBean object, int position) {
                TextView button = mHolder.getView(R.id.tv_name, null);
                CheckBox checkBox = mHolder.getView(R.id.cbox_sel, null);
                button.setText(object.getCateName());
                // The checkbox shows the bean's isCheck flag, not the list view's choice state.
                if (object.isCheck()) {
                    checkBox.setChecked(true);
                    button.setTextColor(getResources().getColor(R.color.app_theme_txt_color));
                }else{
                    button.setTextColor(getResources().getColor(R.color.black));
                    checkBox.setChecked(false);
                }
            }
        };

        leftList.setAdapter(categoryAdapter);
        rightList.setAdapter(subCategoryAdapter);
    }

    @Override
    public final void initListener() {
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopCateBean object = categoryAdapter.getItem(position);
                // Clicking the category that is already selected keeps the checked sub; moving to
                // another category clears it.
                if (selectedSub != null && object.getCateId() != selectedCateId) {
                    selectedSub.setCheck(false);
                    selectedSub = null;
                }
                selectedCateId = object.getCateId();
                selectedCateName = object.getCateName();
                categoryAdapter.notifyDataSetChanged();


                List<ShopCateBean.SubShopCateListBean> list = null;
                // Sub-categories are only filled for type 27; any other type passes null.
                if (categoryType == 27){
                    list = categories.get(position).getSubShopCateList();
                }
                subCategoryAdapter.addData(list,false);
            }
        });

        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopCateBean.SubShopCateListBean item = subCategoryAdapter.getItem(position);

                // Single choice: clear the previous flag first.
                if (selectedSub!=null){
                    selectedSub.setCheck(false);
                }
                // Clicking the sub that is already checked clears its flag and sets it again, so
                // it stays checked.
                item.setCheck(true);
                selectedSub = item;
                subCategoryAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public final void loadData() {

        try {
            // Types other than 27 send no request and leave both lists empty.
            if (categoryType == 27) {
                categories.clear();
                subCategories.clear();
                showLoading(null);
                // Sends no parameters; the reply goes to responseCallback.
                getModel("https://shopapi.example/v1/shopcates/list?", new LinkedList(), ResponseRoot.class, responseCallback, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object o, int flag) {
            super.onSuccess(o, flag);
            dismissDialog();
            if (o != null) {
                ResponseRoot root = (ResponseRoot) o;
                // Only result code 1 is parsed; any other code just shows the server's message as
                // a toast.
                if (root.getResultCode() == 1) {
                    List<ShopCateBean> list = JsonUtils.parseList(root.getResultObj(), ShopCateBean.class);
                    // A null parse result posts message 2, which shows the "no data" toast.
                    if (list != null) {
                        categories.addAll(list);
                        handler.sendMessage(1);
                    } else {
                        handler.sendMessage(2);
                    }
                } else {
                    ToastUtils.show(appContext, root.getResultMsg());
                }
            }
        }

        @Override
        public void onNetError(Object o, int flag) {
            super.onNetError(o, flag);
            dismissDialog();
            showErrorNet();
        }

        @Override
        public void onParseError(Object o, int flag) {
            super.onParseError(o, flag);
            dismissDialog();
            showErrorParse();
        }
    };

    private DelayHandler handler = new DelayHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    categoryAdapter.addData(categories, false);
                    // Runs 500 ms later. It looks for the category whose id equals selectedCateId,
                    // highlights it and shows its subs, and checks the sub whose cateId equals
                    // selectedItem.getId(). For example, an argument item with fid 5 and id 12
                    // highlights category 5 and checks its sub 12.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int len = categories.size();
                            for (int i = 0; i < len; i++) {
                                final ShopCateBean object = categories.get(i);
                                if (object.getCateId() == selectedCateId) {
                                    if (leftList != null) {
                                        // The listener is only tested for null, never called; the
                                        // selection is applied directly below.
                                        final AdapterView.OnItemClickListener listener = leftList.getOnItemClickListener();
                                        if (listener != null) {
                                            selectedCateId = object.getCateId();
                                            selectedCateName = object.getCateName();
                                            categoryAdapter.notifyDataSetChanged();

                                            List<ShopCateBean.SubShopCateListBean> list = null;
                                            if (categoryType == 27) {
                                                list = categories.get(i).getSubShopCateList();
                                                if (selectedItem!=null){
                                                    for (int j = 0; j < list.size(); j++) {
                                                        if (selectedItem.getId() == list.get(j).getCateId()){
                                                            selectedSub = list.get(j);
                                                            selectedSub.setCheck(true);
                                                        }
                                                    }

                                                }

                                            }
                                            subCategoryAdapter.addData(list, false);
                                        }
                                    }
                                    // Stops after the first match, which skips the first-category
                                    // fallback below.
                                    return;
                                }
                            }
                            // The fallback applies only when nothing was preselected. If a
                            // preselected id is not found in the list, nothing gets highlighted.
                            if (selectedCateId == -1 && !categories.isEmpty()) {
                                List<ShopCateBean.SubShopCateListBean> list = null;
                                if (categoryType == 27) {
                                    list = categories.get(0).getSubShopCateList();
                                }
                                subCategoryAdapter.addData(list, false);
                                selectedCateId = categories.get(0).getCateId();
                                selectedCateName = categories.get(0).getCateName();
                                categoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 500);
                    break;
                case 2:
                    ToastUtils.show(appContext, "暂无数据");
                    break;
            }
            // The dialog is dismissed for both messages, even though the callback already
            // dismissed it.
            dismissDialog();
            return false;
        }
    });
    @Override
    public Object confirm() {
        // Needs a checked sub. For example, parent 5 with sub 12 gives an Item with fid 5 and id
        // 12, each with its name. The result code is categoryType, such as 27, not RESULT_OK.
        if (selectedSub != null) {
            selectedItem = new CategoryRecycleAdapter.Item();
            selectedItem.setFid(selectedCateId);
            selectedItem.setFname(selectedCateName);
            selectedItem.setId(selectedSub.getCateId());
            selectedItem.setName(selectedSub.getCateName());
            Intent intent = new Intent();
            intent.putExtra("list", selectedItem);
            getActivity().setResult(categoryType, intent);
            finishActivity();
        }else {
            // Without a checked sub, only type 27 shows a prompt; other types do nothing.
            if (categoryType == 27){
                ToastUtils.show(appContext,"请选择店铺类别");
            }
        }
        return null;
    }
}
