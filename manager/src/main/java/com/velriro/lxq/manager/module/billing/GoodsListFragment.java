/*
 * Shows the right-hand goods list of the billing screen. initData flattens the "right"
 * GoodsListBean into goodsItems, one title row per category followed by its goods, and each row is
 * tagged with the category's index. It also wires the adapter's shop button: a click posts a
 * CartEvent, then a worker thread inserts or updates the cart row for that goods number and posts
 * CartEvent(11), which GoodsFragment uses to recount categories. Cart events of several types copy
 * quantities back into the rows. ScrollListener finishes the jumps GoodsFragment.scrollToPosition
 * requests through scrollPending and targetPosition.
 */
package com.velriro.lxq.manager.module.billing;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 右侧显示的商品列表界面<br/>
 */

public class GoodsListFragment extends AbsFragment implements BillingPage {
    //=============数据
    List<GoodsBean> goodsItems = new ArrayList<>();
    //=============控件
    RecyclerView recyclerView;//商品列表界面
    /**
     * Holds the goodsItems list instance itself, so rows added to it later in initData show after
     * the notify at the end.
     */
    private GoodsAdapter goodsAdapter;
    private GoodsHeaderDecoration decoration;//商品标题界面以及他的颜色分割
    //=============控件数据
    LinearLayoutManager layoutManager;//商品列表界面的randerView处理类
    //=============回调
    BillingPage parentPage;
    //=============变量
    boolean scrollPending = false;//是否在滚动
    /**
     * A row index in goodsItems, title rows included, not a category index.
     */
    int targetPosition = 0;//当前滚动位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so event() only receives between these two
        // callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到购物车添加商品事件，更新商品列表显示数目
     *
     * @param cartEvent 购物车添加事件
     */
    @Subscribe
    public void event(CartEvent cartEvent) {
        // For these types, each goods row takes addNum from the event row with the same
        // goodsNumber. An empty event list resets every goods row to 0. Title rows are skipped.
        if (cartEvent.type == 3 || cartEvent.type == 4
                || cartEvent.type == 7 || cartEvent.type == 8
                || cartEvent.type == 5 || cartEvent.type == 13) {
            List<GoodsBean> goodsBeanList = cartEvent.goodsList;
            for (int i = 0; i < goodsItems.size(); i++) {
                if (!goodsItems.get(i).isTitle()) {
                    for (GoodsBean good : goodsBeanList) {
                        // Called on the row's goodsNumber, so every goods row needs one that is
                        // not null.
                        if (goodsItems.get(i).getGoodsNumber().equals(good.getGoodsNumber())) {
                            goodsItems.get(i).setAddNum(good.getAddNum());
                            goodsAdapter.notifyItemChanged(i);
                        }
                    }
                    if (goodsBeanList.size() == 0) {
                        goodsItems.get(i).setAddNum(0);
                        goodsAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_billing_goodslist;
    }

    @Override
    public final void initEvent() {

    }

    @Override
    public final void initData() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        // The tap listener here is empty; only shopButtonClickListener below reacts to clicks.
        goodsAdapter = new GoodsAdapter(appContext, goodsItems, new OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(int position) {
            }
        });
        recyclerView.setAdapter(goodsAdapter);
        if (goodsItems != null && goodsItems.size() > 0) {
            decoration = new GoodsHeaderDecoration(appContext, goodsItems);
            recyclerView.addItemDecoration(decoration);
            decoration.billingPage = parentPage;
        }
        //点击购物车动画
        goodsAdapter.shopButtonClickListener = new GoodsAdapter.OnShopButtonClickListener() {
            @Override
            public void onShopButtonClick(Point point, final GoodsBean good, final int type) {
                // The type and point come from the adapter, and the whole current row list goes
                // with the event.
                EventBus.getDefault().post(new CartEvent(type, point, goodsItems));

                new StringBuilder("animShopButtonLocation: ").append(point.x).append("==").append(point.y);
                ThreadUtils.getInstance();
                // Database work runs off the calling thread; the only UI effect is the CartEvent
                // posted at its end.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Whether a row with this goods number exists decides between update and
                        // insert.
                        List<CartDBModel> dbDatas = SQLite.select().
                                from(CartDBModel.class).
                                where(CartColumns.goodsNumber.is(good.getGoodsNumber())).
                                queryList();
                        //数据库添加购物车
                        new StringBuilder("run: goodsNumber=").append(good.getGoodsNumber());
                        ModelAdapter<CartDBModel> goodsModelAdapter = FlowManager.getModelAdapter(CartDBModel.class);
                        CartDBModel cartDBModel = new CartDBModel();
                        cartDBModel.setCateName(good.getCateName());
                        cartDBModel.setGoodsName(good.getGoodsName());
                        cartDBModel.setCgoodsCateId(good.getCgoodsCateId());
                        cartDBModel.setAddNum(good.getAddNum());
                        cartDBModel.setBarCode(good.getBarCode());
                        cartDBModel.setStockNum(good.getStockNum());
                        cartDBModel.setGoodsNumber(good.getGoodsNumber());
                        cartDBModel.setSalePrice(good.getSalePrice());
                        cartDBModel.setGoodsPic(good.getGoodsPic());
                        cartDBModel.setStockNum(good.getStockNum());
                        new StringBuilder("run: add_num=").append(good.getAddNum());
                        new StringBuilder("run: DB_size=").append(dbDatas.size());
                        // An existing row only gets its addNum changed; the fields copied into
                        // cartDBModel are used only on the first insert. A quantity set to 0 keeps
                        // the row, which the isNot(0) queries then skip.
                        if (dbDatas.size() > 0) {
                            SQLite.update(CartDBModel.class).set(CartColumns.addNum.eq(good.getAddNum())).where(CartColumns.goodsNumber.is(good.getGoodsNumber())).execute();//商品数量
                        } else {
                            goodsModelAdapter.insert(cartDBModel);//存入数据库
                        }
                        List<CartDBModel> cartDBModels = SQLite.select().from(CartDBModel.class).queryList();
                        new StringBuilder("run: size=").append(cartDBModels.size());
                        List<CartDBModel> newCars = SQLite.select().from(CartDBModel.class).where(CartColumns.addNum.isNot(0)).queryList();
                        for (CartDBModel newCar : newCars) {
                            int SortDbNum = newCar.getAddNum();
                            double singleNum = Double.valueOf("" + SortDbNum).doubleValue();
                            double singleTotal = Double.valueOf(newCar.getSalePrice()).doubleValue();
                            BillingActivity.multiply2(singleNum, singleTotal);
                        }
                        // Type 11 makes GoodsFragment.event recount category totals from the table
                        // just written.
                        EventBus.getDefault().post(new CartEvent(11));
                    }
                });

            }
        };

        //设置商品列表显示的数据
        GoodsListBean data = (GoodsListBean) getArguments().getSerializable("right");
        // Builds rows in category order. Example: categories A(id 5) and B(id 8) with goods x(8),
        // y(5) and z(5) give A "0", y, z, B "1", x. Goods keep their server order within a
        // category.
        List<GoodsListBean.CgoodsCateListBean> cgoodsCateList = data.getCgoodsCateList();
        List<GoodsListBean.CgoodsInfoListBean> cgoodsInfoList = data.getCgoodsInfoList();
        for (int i = 0; i < cgoodsCateList.size(); i++) {
            GoodsBean cgc = new GoodsBean();
            cgc.setTitle(true);//表示是标题行，不是商品行
            cgc.setCateName(cgoodsCateList.get(i).getCateName());
            cgc.setId(cgoodsCateList.get(i).getId());
            // The category index, as a string, is the tag GoodsFragment passes to
            // GoodsHeaderDecoration.setCurrentTag.
            cgc.setTag(String.valueOf(i));
            goodsItems.add(cgc);
            for (int j = 0; j < cgoodsInfoList.size(); j++) {
                if (cgoodsCateList.get(i).getId() == cgoodsInfoList.get(j).getCgoodsCateId()) {
                    GoodsBean cgi = new GoodsBean();
                    cgi.setTag(String.valueOf(i));
                    String goodsName = cgoodsInfoList.get(j).getGoodsName();
                    cgi.setCateName(cgoodsCateList.get(i).getCateName());
                    cgi.setGoodsName(goodsName);
                    cgi.setGoodsNumber(cgoodsInfoList.get(j).getGoodsNumber());
                    cgi.setSalePrice(cgoodsInfoList.get(j).getSalePrice());
                    cgi.setStockNum(cgoodsInfoList.get(j).getStockNum());
                    cgi.setBarCode(cgoodsInfoList.get(j).getBarCode());
                    cgi.setGoodsPic(cgoodsInfoList.get(j).getGoodsPic());
                    cgi.setCgoodsCateId(cgoodsInfoList.get(j).getCgoodsCateId());
                    goodsItems.add(cgi);
                }
            }
        }
        // Rows were added after the adapter was attached, so a full refresh is needed to show
        // them.
        goodsAdapter.notifyDataSetChanged();
        if (goodsItems != null && goodsItems.size() > 0) {
            if (decoration != null) {
                decoration.goodsItems = goodsItems;
            }
        }
    }

    @Override
    public final void initListener() {
        // Without this listener, a jump that sets scrollPending is never aligned to the top.
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    /**
     * Second step of a jump. Once the target row has been brought into view, its child's top
     * offset is scrolled away so the row ends at the top.
     */
    private final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            //滚动停止后，若有待定位的位置则把它移到顶部
            if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollPending = false;
                // targetPosition 7 with findFirstVisibleItemPosition() at 4 reads child 3; a top of
                // 120 then scrolls by 120.
                int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                //n如果正常的话，在这个范围内，否则跳过
                if (n >= 0 && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.smoothScrollBy(0, top);//滚动到n相对于roottView的y轴方向，上水平移动up height
                }
            }
        }

        /**
         * Aligns with an instant scrollBy. The flag is cleared first because scrollBy triggers
         * onScrolled again and would otherwise repeat the alignment.
         */
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            if (scrollPending) {
                scrollPending = false;
                int n = targetPosition - layoutManager.findFirstVisibleItemPosition();
                // Skips the alignment when the target row is not among the laid-out children.
                if (n >= 0 && n < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(n).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
        }
    }

    @Override
    public final void onFirstLoad(Object data) {
        if (!loaded) {
            loaded = true;
        }
    }

    //左侧联动效果
    @Override
    public final void scrollToCategory(int position, boolean updatePosition) {
        parentPage.scrollToCategory(position, updatePosition);
    }
}
