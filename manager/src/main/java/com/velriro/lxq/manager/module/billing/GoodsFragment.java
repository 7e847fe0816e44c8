/*
 * Shows the left-hand category column of the billing goods screen and hosts a child
 * GoodsListFragment that lists goods under one title row per category. initEvent shows loading,
 * sends the goods request and creates the Handler. On success, responseCallback parses the JSON
 * into a GoodsListBean, binds a CategoryAdapter to the left list and adds the child fragment with
 * the whole bean as its "right" argument, or shows GoodsEmptyFragment when there are no goods. A
 * category tap moves both lists through scrollToPosition, and GoodsListFragment forwards its
 * scrollToCategory calls here. Cart events of types 11 to 13 recount per-category quantities from
 * the cart table on a worker thread and post a refresh back through the handler.
 */
package com.velriro.lxq.manager.module.billing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 商品列表的目录界面<br/>
 */

public class GoodsFragment extends AbsFragment implements BillingPage {
    private RecyclerView sortList;//左侧显示商品各种类标题
    /**
     * Used in scrollToPosition to turn the selected category index into a child index of the left
     * list.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created only in the success branch that has goods, so it is null until the response arrives.
     */
    private CategoryAdapter categoryAdapter;
    GoodsListFragment goodsListFragment;//点击分类跳转，当前分类右侧的商品列表
    int selectedIndex;//点击分类时所显示的分类
    /**
     * Set by a tap. The next scrollToPosition call with updatePosition false clears it instead of
     * changing the selection, so the tapped category stays highlighted for that one follow-up
     * call.
     */
    boolean skipScroll;//是否跳过一次分类选中状态的更新
    private GoodsListBean goodsData;//商品总列表
    private LinearLayout contentLayout, emptyLayout;//商品列表正常情况的布局，空商品列表布局
    private List<GoodsListBean.CgoodsInfoListBean> goodsInfoList;
    /**
     * Entries get their sortNum rewritten by the worker thread in event(); null until the response
     * is parsed.
     */
    List<GoodsListBean.CgoodsCateListBean> cateList;//商品分类集合
    /**
     * new Handler() binds to the looper of the thread that runs initEvent; event() posts
     * refreshTask to it from its worker thread.
     */
    Handler handler = null;//更新购物车的handler
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // goodsInfoList is filled in the same success branch that creates categoryAdapter, so
            // this check keeps the refresh from running before the adapter exists.
            if (goodsInfoList != null && goodsInfoList.size() > 0) {
                categoryAdapter.notifyDataSetChanged();//由子线程发送刷新UI
            }
        }
    };

    /**
     * Arguments bundle is empty; the fragment reads nothing from it.
     */
    public static GoodsFragment newInstance() {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so event() only receives cart events between these
        // two callbacks.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到购物车添加商品事件，更新商品分类显示数目
     *
     * @param cartEvent 购物车添加事件
     */
    @Subscribe
    public void event(CartEvent cartEvent) {
        // Recomputes each category's sortNum as the sum of addNum over cart rows with that
        // category id. Example: rows with addNum 2 and 3 in category 5 give sortNum 5, and a
        // category with no rows is reset to 0. GoodsListFragment posts type 11 after each cart
        // write, which brings the count here.
        if (cartEvent.type == 11 || cartEvent.type == 12 ||
                cartEvent.type == 13) {
            new Thread() {
                @Override
                public void run() {
                    // Only rows with a nonzero quantity take part; rows left at 0 stay in the
                    // table but are ignored.
                    List<CartDBModel> newDatas = SQLite.select().
                            from(CartDBModel.class)
                            .where(CartColumns.addNum.isNot(0))
                            .queryList();
                    for (int i = 0; i < cateList.size(); i++) {
                        int num = 0;
                        for (CartDBModel dbModel : newDatas) {
                            if (dbModel.getCgoodsCateId() == cateList.get(i).getId()) {
                                num += dbModel.getAddNum();
                            }
                            new StringBuilder("run: dbId:").append(dbModel.getCgoodsCateId()).append("--SortId:").append(cateList.get(i).getId());
                        }
                        // Written for every category, even when num is 0, so counts drop when
                        // items leave the cart.
                        cateList.get(i).setSortNum(num);
                        new StringBuilder("sort:---id=").append(cateList.get(i).getId()).append("---num=").append(num);
                    }
                    // The adapter must be notified on the handler's thread, so the worker thread
                    // hands the refresh to the handler instead of calling the adapter directly.
                    handler.post(refreshTask);
                }
            }.start();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_billing_goods;
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initData() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        sortList = (RecyclerView) rootView.findViewById(R.id.rv_sort);
        // The same layout manager is later asked for the first visible position when centering the
        // selected category.
        layoutManager = new LinearLayoutManager(appContext);
        sortList.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL);
        Drawable divider = getResources().getDrawable(R.drawable.rv_line);
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.setDrawable(divider);
        sortList.addItemDecoration(decoration);
    }

    @Override
    public final void onFirstLoad(Object data) {
        if (!loaded) {
            loaded = true;
        }
    }

    @Override
    public final void initEvent() {
        showLoading(null);
        // Sends an empty parameter list; the result is parsed as ResponseRoot and delivered to
        // responseCallback.
        getModel("https://api.example/v1/goods/list-cate-cgoods-info?", new ArrayList(), ResponseRoot.class, responseCallback, this);
        // event() posts to this handler, so it has to exist before the first cart event of type 11
        // to 13 is handled.
        handler = new Handler();
    }

    /**
     * 商品列表请求结果回调
     */
    protected com.velriro.lxq.manager.base.interfaces.ResponseCallback responseCallback = new com.velriro.lxq.manager.base.interfaces.ResponseCallback() {

        // Only a non-null ResponseRoot with resultCode 1 and a non-empty resultObj is parsed. Any
        // exception thrown while parsing or building the views is caught below and goes no
        // further.
        @Override
        public void onSuccess(Object reqObj, int reqMark) {
            if (reqObj != null) {
                // 2.成功
                ResponseRoot dataRoot = (ResponseRoot) reqObj;
                if (dataRoot != null && dataRoot.getResultCode() == 1) {
                    String jsonObject = dataRoot.getResultObj();
                    if (!TextUtils.isEmpty(jsonObject)) {
                        try {
                            goodsData = JsonUtils.fromJson(jsonObject, GoodsListBean.class);
                            if (goodsData != null) {
                                cateList = goodsData.getCgoodsCateList();
                                goodsInfoList = goodsData.getCgoodsInfoList();
                                //商品列表显示占界面大部分，商品分类仅左侧显示很小一部分，不影响商品列表，只判断商品个数
                                if (goodsInfoList != null && goodsInfoList.size() > 0) {
                                    // Taps do nothing until goodsListFragment exists, because
                                    // scrollToPosition drives that fragment's RecyclerView.
                                    categoryAdapter = new CategoryAdapter(appContext, cateList, new OnCategorySelectedListener() {
                                        @Override
                                        public void onCategorySelected(int position) {
                                            if (goodsListFragment != null) {
                                                // scrollToPosition(position, true) takes the
                                                // updatePosition branch and never reads skipScroll,
                                                // so the flag survives until the next call with
                                                // updatePosition false.
                                                skipScroll = true;
                                                selectedIndex = position;
                                                scrollToPosition(position, true);
                                                //并且更新购物车
                                                EventBus.getDefault().post(new CartEvent(1));
                                            }
                                        }
                                    });
                                    sortList.setAdapter(categoryAdapter);
                                    if (goodsInfoList != null && goodsInfoList.size() > 0) {
                                        FragmentTransaction 标题行;
                                        标题行 = getChildFragmentManager().beginTransaction();
                                        goodsListFragment = new GoodsListFragment();
                                        Bundle bundle = new Bundle();
                                        // GoodsListFragment.initData reads the whole bean back
                                        // under the key "right" and builds its rows from it.
                                        bundle.putSerializable("right", goodsData);
                                        goodsListFragment.setArguments(bundle);
                                        // Lets the child forward scrollToCategory calls to this
                                        // fragment.
                                        goodsListFragment.parentPage = GoodsFragment.this;
                                        标题行.add(R.id.fragment, goodsListFragment);
                                        标题行.commit();
                                    }
                                } else {
                                    // With no goods, the normal layout is hidden and
                                    // GoodsEmptyFragment is placed in the empty container instead.
                                    contentLayout.setVisibility(View.GONE);
                                    getChildFragmentManager().beginTransaction().add(R.id.fragment_empty, new GoodsEmptyFragment()).commit();
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // 5.数据异常
                        }
                    }
                }
            }
        }


        @Override
        public void onFailure(Object reqObj, int reason) {//请求错误

        }


        @Override
        public void onError(Object reqObj, int reqMark) {//请求异常

        }
    };

    //右侧联动效果并且滚动到position位置
    @Override
    public final void scrollToCategory(int position, boolean updatePosition) {
        // Ignores calls until the data has loaded with at least one category.
        if (goodsData != null && goodsData.getCgoodsCateList().size() > 0) {
            scrollToPosition(position, updatePosition);
        }
    }

    /**
     * Maps a category index to a row of the right list. That list has one title row per category
     * followed by that category's goods, so the row index is the category index plus the number of
     * goods in all earlier categories. Example: A has 2 goods and B has 3, so position 2 gives sum
     * 5 and row 7, the title of the third category.
     */
    final void scrollToPosition(int position, boolean updatePosition) {
        String.valueOf(position);
        int positionToScroll = position;
        // true comes from a tap; false only moves the highlight and the header tag.
        if (updatePosition) {
            categoryAdapter.setSelectedPosition(position);
            if (positionToScroll > 0) {
                int sum = 0;
                for (int i = positionToScroll - 1; i >= 0; i--) {
                    for (int j = 0; j < goodsData.getCgoodsInfoList().size(); j++) {
                        if (goodsData.getCgoodsCateList().get(i).getId() == goodsData.getCgoodsInfoList().get(j).getCgoodsCateId()) {
                            sum++;
                        }
                    }
                }
                positionToScroll = positionToScroll + sum;
            } else {
                positionToScroll = 0;
            }
            // Stored so the child's scroll listener can align this row after a pending jump.
            goodsListFragment.targetPosition = positionToScroll;
            // Stops any running fling so the first and last visible positions read next stay
            // valid.
            goodsListFragment.recyclerView.stopScroll();
            int topItem = goodsListFragment.layoutManager.findFirstVisibleItemPosition();
            int rightBottomItem = goodsListFragment.layoutManager.findLastVisibleItemPosition();
            String.valueOf(topItem);
            String.valueOf(rightBottomItem);
            //滚动当中点击position项,判断要不要滚动
            if (positionToScroll > topItem && positionToScroll <= rightBottomItem) {
                new StringBuilder().append(String.valueOf(positionToScroll)).append("VS").append(topItem);
                // The target is already on screen below the top row, so scrolling by its child's
                // top brings it to the top. Example: topItem 4 and row 7 read child 3, and a top
                // of 300 scrolls by 300.
                int offsetX = goodsListFragment.recyclerView.getChildAt(positionToScroll - topItem).getTop();
                String.valueOf(offsetX);
                goodsListFragment.recyclerView.scrollBy(0, offsetX);
            } else {
                // scrollToPosition only brings the row into view, not necessarily to the top, so
                // scrollPending asks the child's ScrollListener to finish the alignment.
                goodsListFragment.recyclerView.scrollToPosition(positionToScroll);
                goodsListFragment.scrollPending = true;
            }
            // Uses selectedIndex, the last tapped category, as a string to match the "0", "1", …
            // tags GoodsListFragment gives to rows of category 0, 1, ….
            GoodsHeaderDecoration.setCurrentTag(String.valueOf(selectedIndex));
        } else {
            // Consumes the flag set by a tap, so the first scroll-driven call after a tap leaves
            // the selection alone.
            if (skipScroll) {
                skipScroll = false;
            } else {
                categoryAdapter.setSelectedPosition(position);
            }
            GoodsHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        // Centers the selected category in the left column when its row is on screen; getChildAt
        // returns null otherwise and nothing scrolls. Example: a row top of 600 in an 800-high
        // list scrolls by 600 − 400 = 200.
        View view = sortList.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
        if (view != null) {
            int topOnScreenX = view.getTop();
            int parentHeight = sortList.getHeight();
            int offsetToCenter = topOnScreenX - (parentHeight / 2);
            sortList.smoothScrollBy(0, offsetToCenter);
        }
    }
}
