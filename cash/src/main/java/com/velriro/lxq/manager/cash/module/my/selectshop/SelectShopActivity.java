/*
 * Shows the shops the signed-in account created and manages, in two sections, and lets the user
 * enter one. Each onStart shows the spinner and calls onRefresh, whose reply goes to showShopList
 * to build a ShopSectionAdapter or show the empty view. Tapping a shop calls fetchShopResources,
 * and only a non-null result saves permissions and leads to enterShop, which stores the shop in
 * ShopManager and opens HomeActivity. The "from" extra, read by initData into fromType, decides
 * how the back stack is cleared on entry and what exitActivity does on leaving.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.MainActivity;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.adapter.ShopSectionAdapter;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.SectionTitleBean;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.ShopBean;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.ShopListBean;
import com.velriro.lxq.manager.cash.widget.headlistview.HaveHeaderListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店铺界面
 */
public class SelectShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private final String logTag = SelectShopActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.lv_shop)
    HaveHeaderListView mLvShop;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.l_empty)
    View mVEmpty;
    /**
     * Read from the "from" intent extra. It defaults to 1 when the extra is absent and stays 0 if
     * there is no intent. Only the value 2 is handled differently, in enterShop and exitActivity.
     */
    private int fromType;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_select_shop_acitivity_title);
        mIvBack.setImageResource(R.drawable.ic_close);
        mTvRight.setText(R.string.str_select_shop_acitivity_create_shop);
        mSwipeLayout.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the list sits at its very top, so a downward drag
        // in a scrolled list scrolls it instead of reloading.
        mLvShop.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstVisibleItemView = view.getChildAt(firstVisibleItem);
                // A null child counts as being at the top, which covers an empty list. For
                // example, firstVisibleItem 0 with a child top of 0 enables refresh, while a top
                // of -30 disables it.
                if (firstVisibleItem == 0 && (null == firstVisibleItemView || firstVisibleItemView.getTop() == 0)) {
                    mSwipeLayout.setEnabled(true);
                    LogUtils.dTag(logTag, "允许下拉刷新");
                } else {
                    mSwipeLayout.setEnabled(false);
                    LogUtils.dTag(logTag, "禁止下拉刷新");
                }
            }
        });
        mLvShop.setOnItemClickListener(new HaveHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // Clicks that arrive before showShopList has installed the section adapter are
                // ignored, so the cast in enterShop always finds a ShopSectionAdapter.
                if (mLvShop.getAdapter() == null || !(mLvShop.getAdapter() instanceof ShopSectionAdapter)) {
                    return;
                }
                // section and position index the title and shop lists built in showShopList. When
                // both lists are non-empty, section 1 is the managed shops.
                final ShopBean shopBean = ((ShopSectionAdapter) mLvShop.getAdapter()).getShop(section, position);
                if (shopBean != null) {
                    fetchShopResources(shopBean);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });
    }


    /**
     * 将选中的商店信息缓存
     */
    private void enterShop(ShopBean shopBean) {
        // The chosen shop's fields are copied into the ShopManager singleton before HomeActivity
        // starts.
        ShopManager.getInstance().setShopName(shopBean.getName());
        ShopManager.getInstance().setShopAlias(shopBean.getShopAlias());
        ShopManager.getInstance().setShopLogo(shopBean.getLogo());
        ShopManager.getInstance().setShopId(shopBean.getId());
        ShopManager.getInstance().setNickName(shopBean.getNickName());
        ShopManager.getInstance().setLongitude(shopBean.getLongitude());
        ShopManager.getInstance().setLatitude(shopBean.getLatitude());
        ShopManager.getInstance().setShopStatus(shopBean.getStatus());

        ((ShopSectionAdapter) mLvShop.getAdapter()).notifyDataSetChanged();

        // Type 2 finishes this screen itself after ActivityUtils.finishActivity(MainActivity.class),
        // while other types call ActivityUtils.finishAllActivitiesExceptNewest().
        goActivity(HomeActivity.class);
        if (2 == fromType) {
            ActivityUtils.finishActivity(MainActivity.class);
            finish();
        } else {
            ActivityUtils.finishAllActivitiesExceptNewest();
        }
    }

    /**
     * @param shopBean 点击的店铺，获取其关联的资源后进入该店铺
     */
    private void fetchShopResources(final ShopBean shopBean) {
        // A missing alias is sent as an empty string rather than null. DialogCallback is given
        // this activity as its context.
        OkGo.<ResponseRoot>get("https://api.shop.example/api/product/resource/get-shop-resource-list")
                .tag(this)
                .params("loginShopAlias", TextUtils.isEmpty(shopBean.getShopAlias()) ? "" : shopBean.getShopAlias(), false)
                .execute(new DialogCallback<ResponseRoot>(this) {

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // A null result leaves the user on this screen with no message and no
                        // permissions saved.
                        if (response.body().getResultObj() == null) {
                            return;
                        }

                        // Permissions are stored before enterShop runs, so they are in place when
                        // HomeActivity starts.
                        AccountPermissionUtils.savePermissions(mContext, response.body().getResultObj());

                        enterShop(shopBean);
                    }

                });
    }

    @Override
    public int getContextResourceId() {
        return R.layout.select_shop_activity_select_shop;
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("from", 1);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_create})
    public void onViewClicked(View view) {
        // tv_right and tv_create both open AddShopActivity.
        switch (view.getId()) {
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.tv_right:
            case R.id.tv_create:
                goActivity(AddShopActivity.class);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, including the return from AddShopActivity, so the list reloads
        // each time. Calling onRefresh directly does not show the spinner, so setRefreshing(true)
        // is needed.
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // exitActivity also runs on the system back key, so the fromType-specific navigation
        // matches the iv_back path.
        exitActivity();

    }

    private void exitActivity() {
        finish();
        // With fromType 2 the session is kept, and HomeActivity is started only if none is already
        // in the stack.
        if (fromType == 2) {
            //  选择店铺  : 退出这个界面后若没有HomeActivity则新建一个
            if (!ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
                goActivity(HomeActivity.class);
            }
        } else {
            // Any other fromType logs the user out. Login and shop info are cleared, then
            // LoginActivity is shown if none is in the stack.
            AccountManager.getInstance().clearLoginInfo();
            ShopManager.getInstance().clearShopInfo();

            //  选择店铺 : 跳转登录界面
            if (!ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
                goActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Requests page 0 with a page size of 20. On success the adapter is replaced as a whole,
        // so a refresh never appends.
        OkGo.<ResponseRoot<ShopListBean>>get("https://api.shop.example/v1/shop/shop-list")
                .params("pageSize", "20")
                .params("pageNo", "0")
                .execute(new JsonCallback<ResponseRoot<ShopListBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // The spinner stops 500 ms after the request ends, whether it succeeded or
                        // failed. unbind sets mSwipeLayout to null, and this delayed task can run
                        // after that, so the null check is needed.
                        mSwipeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        }, 500);
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot<ShopListBean>> response) {
                        // A missing body or result leaves the current list and view visibility
                        // unchanged.
                        if (response.body() == null || response.body().resultObj == null) {
                            return;
                        }

                        showShopList(response.body().resultObj);
                    }

                    @Override
                    public void onError(Response<ResponseRoot<ShopListBean>> response) {
                        super.onError(response);
                        // A failed request shows the same empty state as a shop list with no
                        // entries, and it hides the create-shop label too.
                        mVEmpty.setVisibility(View.VISIBLE);
                        mLvShop.setVisibility(View.GONE);
                        mTvRight.setVisibility(View.GONE);
                    }
                });
    }

    private void showShopList(ShopListBean shopList) {
        // The empty view appears only when both lists are null or empty. One non-empty list is
        // enough to show the list.
        if ((shopList.getMyCreate() == null || shopList.getMyCreate().size() == 0)
                && (shopList.getMyManage() == null || shopList.getMyManage().size() == 0)) {
            mVEmpty.setVisibility(View.VISIBLE);
            mLvShop.setVisibility(View.GONE);
            mTvRight.setVisibility(View.GONE);
        } else {
            mVEmpty.setVisibility(View.GONE);
            mLvShop.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);

            // Titles and shop lists are added under the same conditions and in the same order, so
            // titleBeans[i] names shopBeans[i]. If only myManage has shops, titleBeans is [manage
            // title] and shopBeans is [myManage], so section 0 holds the managed shops.
            List<SectionTitleBean> titleBeans = new ArrayList<>();
            if (shopList.getMyCreate() != null && shopList.getMyCreate().size() > 0) {
                titleBeans.add(new SectionTitleBean(getString(R.string.str_select_shop_acitivity_shop_head_create)));
            }
            if (shopList.getMyManage() != null && shopList.getMyManage().size() > 0) {
                titleBeans.add(new SectionTitleBean(getString(R.string.str_select_shop_acitivity_shop_head_manager)));
            }
            List<List<ShopBean>> shopBeans = new ArrayList<>();
            if (shopList.getMyCreate() != null && shopList.getMyCreate().size() > 0) {
                shopBeans.add(shopList.getMyCreate());
            }
            if (shopList.getMyManage() != null && shopList.getMyManage().size() > 0) {
                shopBeans.add(shopList.getMyManage());
            }

            ShopSectionAdapter sectionAdapter = new ShopSectionAdapter(this, titleBeans, shopBeans);
            mLvShop.setAdapter(sectionAdapter);
        }
    }
}
