/*
 * Lets the user build an order by picking goods from a category list or through a scan fragment,
 * and both paths write into the shared cartGoods list. The goods request fills three index-aligned
 * lists with one entry per category that has goods. The left list highlights one category, and the
 * sectioned right list shows the goods. Add and reduce clicks append or remove a cart entry,
 * adjust the item's stockSelectNum and its category's selectNum, then call updateCart() to
 * recompute the count and total. Checkout posts the cart and any received discount as a sticky
 * event; a GoodsInfoHolder event coming back rebuilds every count from its list.
 */
package com.velriro.lxq.manager.cash.module.main.openbill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.openbill.adapter.CategoryAdapter;
import com.velriro.lxq.manager.cash.module.main.openbill.adapter.GoodsSectionAdapter;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.BezierPointEvaluator;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.CartDiscountHolder;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.DeliveryDiscountBean;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsInfoHolder;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.cash.module.main.openbill.dialog.GoodOptionsDialog;
import com.velriro.lxq.manager.cash.module.main.openbill.fragment.ScanGoodsFragment;
import com.velriro.lxq.manager.cash.module.main.openbill.listener.CartChangeListener;
import com.velriro.lxq.manager.cash.module.main.openbill.listener.GoodsSelectListener;
import com.velriro.lxq.manager.cash.util.RegexUtils;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.widget.headlistview.HaveHeaderListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开单：按分类选商品或扫码添加商品。购物车cartGoods每个单位一条，扫码页与本页共用
 */
public class OpenBillActivity extends BaseActivity implements CartChangeListener, GoodsSelectListener {

    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R.id.lv_category)
    ListView mLvCategory;
    @BindView(R.id.lv_goods)
    HaveHeaderListView mLvGoods;
    @BindView(R.id.fl_scan)
    FrameLayout mFlScan;
    @BindView(R.id.iv_cart)
    ImageView mIvCart;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.tv_good_total)
    TextView mTvGoodTotal;

    /**
     * Holds only the scan fragment, added at index 0 in initView(); showScan() reads it from
     * there.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Public so the scan fragment can be handed this same list instance. updateCart() takes its
     * size as the unit count.
     */
    public List<GoodsListBean.CgoodsInfoListBean> cartGoods = new ArrayList<>();
    /**
     * categories, categoryChecked and goodsGroups stay index-aligned: entry i of each belongs to
     * the same category. The adapters hold these instances, so the lists are refilled in place
     * rather than replaced.
     */
    private List<GoodsListBean.CgoodsCateListBean> categories = new ArrayList<>();
    private List<Boolean> categoryChecked = new ArrayList<>();
    private List<List<GoodsListBean.CgoodsInfoListBean>> goodsGroups = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private GoodsSectionAdapter goodsAdapter;
    /**
     * Last discount received by sticky event. It stays null until one arrives and is passed on
     * unchanged at checkout.
     */
    private DeliveryDiscountBean discount;
    /**
     * Kept so onDestroy() can dismiss the dialog if it is still showing.
     */
    private GoodOptionsDialog optionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy(). Sticky events already posted are
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.open_bill_activity_open_bill;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_open_bill_title);
        // The adapters get the list instances themselves, so later in-place edits only need
        // notifyDataSetChanged().
        categoryAdapter = new CategoryAdapter(this, categories, categoryChecked);
        mLvCategory.setAdapter(categoryAdapter);
        goodsAdapter = new GoodsSectionAdapter(this, categories, goodsGroups);
        goodsAdapter.setListener(this);
        mLvGoods.setAdapter(goodsAdapter);
        mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkCategory(position);
                // Computes the flat row of the tapped category's section: each earlier section
                // takes its goods plus one extra row. Example: with groups of sizes 3 and 2,
                // tapping position 2 gives (3+1)+(2+1) = 7.
                int first = 0;
                for (int i = 0; i < position; i++) {
                    first += goodsGroups.get(i).size() + 1;
                }
                mLvGoods.setSelection(first);
            }
        });
        mLvGoods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only when scrolling stops, so the highlight does not change on every frame.
                // The empty check skips the section lookup before any goods have loaded.
                if (scrollState == SCROLL_STATE_IDLE && !categories.isEmpty()) {
                    checkCategory(goodsAdapter.getSectionForPosition(view.getFirstVisiblePosition()));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Created now, but added to its container only the first time the scan tab is shown.
        ScanGoodsFragment scanFragment = ScanGoodsFragment.newInstance();
        scanFragment.setListener(this);
        fragments.add(scanFragment);
        // Starts with the empty-cart state: the badge is hidden and the total reads zero.
        updateCart();
    }

    @Override
    public void initData() {
        OkGo.<ResponseRoot<GoodsListBean>>get("https://shop-api.example/v1/goods/list-cate-cgoods-info")
                .execute(new DialogCallback<ResponseRoot<GoodsListBean>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseRoot<GoodsListBean>> response) {
                        // When the body or its result object is missing, showGoods is not called
                        // and the lists keep their current contents.
                        if (response.body() != null && response.body().resultObj != null) {
                            showGoods(response.body().resultObj);
                        }
                    }
                });
    }

    /**
     * 只显示有商品的分类，第一个分类选中
     */
    private void showGoods(GoodsListBean bean) {
        // Cleared before the null check, so the early return below leaves the lists empty rather
        // than stale.
        categories.clear();
        categoryChecked.clear();
        goodsGroups.clear();
        if (bean.getCgoodsCateList() == null || bean.getCgoodsInfoList() == null) {
            return;
        }
        for (GoodsListBean.CgoodsCateListBean category : bean.getCgoodsCateList()) {
            List<GoodsListBean.CgoodsInfoListBean> group = new ArrayList<>();
            // Each category scans the whole goods list. Goods whose category id matches no
            // category are never shown.
            for (GoodsListBean.CgoodsInfoListBean goods : bean.getCgoodsInfoList()) {
                if (goods.getCgoodsCateId() == category.getId()) {
                    goods.setGoodsPic(StringBuilderUtils.getPicPath(goods.getGoodsPic()));
                    group.add(goods);
                }
            }
            if (!group.isEmpty()) {
                categories.add(category);
                // True only for the first category kept, so exactly one is highlighted after
                // loading.
                categoryChecked.add(categories.size() == 1);
                goodsGroups.add(group);
            }
        }
        if (categories.isEmpty()) {
            ToastUtils.showShort(R.string.str_open_bill_empty);
        }
        categoryAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();
    }

    private void checkCategory(int position) {
        // Sets exactly one entry to true; a position outside the list leaves every entry false.
        for (int i = 0; i < categoryChecked.size(); i++) {
            categoryChecked.set(i, i == position);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.tv_select, R.id.tv_scan, R.id.iv_cart, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                showScan(false);
                break;
            case R.id.tv_scan:
                showScan(true);
                break;
            case R.id.iv_cart:
            case R.id.tv_ok:
                // iv_cart and tv_ok share this path, and an empty cart stops here with a toast.
                if (cartGoods.isEmpty()) {
                    ToastUtils.showShort(R.string.str_shopping_cart_empty);
                    return;
                }
                // The cart is expanded by each entry's stockSelectNum into one entry per unit
                // before being posted.
                CartDiscountHolder holder = new CartDiscountHolder(expandByStockNum(cartGoods));
                holder.setDiscountBean(discount);
                // Posted sticky so the cart screen still receives it if it subscribes after this
                // call.
                EventBus.getDefault().postSticky(holder);
                goActivity(ShoppingCartActivity.class);
                break;
            default:
        }
    }

    private void showScan(boolean scan) {
        Fragment fragment = fragments.get(0);
        // The fragment is added only once; later switches just toggle the two containers'
        // visibility.
        if (scan && !fragment.isAdded()) {
            // commitNow() finishes the add before returning, so setGoodsList below reaches a
            // fragment that has already been created.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_scan, fragment).commitNow();
            // 扫码页创建时会换一个新列表，加入后再把购物车交给它
            ((ScanGoodsFragment) fragment).setGoodsList(cartGoods);
        }
        // Exactly one of the scan container and the select list is visible, and the active tab is
        // tinted with the theme colour.
        mFlScan.setVisibility(scan ? View.VISIBLE : View.GONE);
        mLlSelect.setVisibility(scan ? View.GONE : View.VISIBLE);
        mTvScan.setTextColor(ContextCompat.getColor(this, scan ? R.color.theme : R.color.text_content));
        mTvSelect.setTextColor(ContextCompat.getColor(this, scan ? R.color.text_content : R.color.theme));
    }

    @Override
    public void onAddClick(final ImageView addIv, final TextView numView, final ImageView reduceIv, final GoodsListBean.CgoodsInfoListBean goodsBean) {
        try {
            // The stock limit applies only when the shop enables stock tracking: once the selected
            // count reaches the stock number, the add is refused. Example: stock "3" with 3
            // already selected shows the toast.
            if (ShopManager.getInstance().isStockEnabled() && Integer.parseInt(goodsBean.getStockNum()) <= goodsBean.getStockSelectNum()) {
                ToastUtils.showShort(R.string.str_bill_good_stock_more_than_max);
                return;
            }
        } catch (NumberFormatException e) {
            // 库存不是数字时不限制
        }
        // With zero or one spec the goods go in at spec index 0 with no dialog. With more specs,
        // the dialog chooses the index.
        if (goodsBean.getSpecList() == null || goodsBean.getSpecList().size() <= 1) {
            addGoods(addIv, numView, reduceIv, goodsBean, 0);
            return;
        }
        optionsDialog = new GoodOptionsDialog.Builder(this)
                .setTitle(goodsBean.getGoodsName())
                .setGoods(goodsBean)
                .setCancelable(true)
                .setPositiveButton(R.string.str_good_order_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A negative index is refused with a toast and the dialog stays open. Any
                        // other value is used as the chosen spec index.
                        if (which < 0) {
                            ToastUtils.showShort(R.string.str_bill_good_empty_mug);
                            return;
                        }
                        dialog.dismiss();
                        addGoods(addIv, numView, reduceIv, goodsBean, which);
                    }
                })
                .show();
    }

    private void addGoods(ImageView addIv, TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean, int spec) {
        // The cart gets its own entry with the chosen spec and a count of 1. The list item keeps
        // only the running number of selected units.
        GoodsListBean.CgoodsInfoListBean unit = goodsBean.clone();
        unit.setSelectSpec(spec);
        unit.setStockSelectNum(1);
        cartGoods.add(unit);
        // This count drives the number shown beside the item and the stock check in onAddClick.
        goodsBean.setStockSelectNum(goodsBean.getStockSelectNum() + 1);
        numView.setText(String.valueOf(goodsBean.getStockSelectNum()));
        numView.setVisibility(View.VISIBLE);
        reduceIv.setVisibility(View.VISIBLE);
        changeCategoryCount(goodsBean, 1);
        updateCart();
        // The animation starts from where the add button is on screen at the moment of the click.
        startCartAnimation(addIv);
    }

    @Override
    public void onReduceClick(ImageView addIv, TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean) {
        // Searches from the end so the most recently added unit of this goods is removed first.
        // Only entries with type 0 and the same id can match.
        for (int i = cartGoods.size() - 1; i >= 0; i--) {
            GoodsListBean.CgoodsInfoListBean unit = cartGoods.get(i);
            if (unit.getType() == 0 && unit.getId() == goodsBean.getId()) {
                cartGoods.remove(i);
                goodsBean.setStockSelectNum(goodsBean.getStockSelectNum() - 1);
                break;
            }
        }
        // The number and the minus button are hidden once the count reaches zero.
        numView.setText(String.valueOf(goodsBean.getStockSelectNum()));
        numView.setVisibility(goodsBean.getStockSelectNum() > 0 ? View.VISIBLE : View.GONE);
        reduceIv.setVisibility(goodsBean.getStockSelectNum() > 0 ? View.VISIBLE : View.GONE);
        changeCategoryCount(goodsBean, -1);
        updateCart();
    }

    @Override
    public void onItemBound(TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean) {
        numView.setText(String.valueOf(goodsBean.getStockSelectNum()));
    }

    /**
     * 扫码页已把商品放进共用的cartGoods，这里只刷新购物车
     */
    @Override
    public void onGoodsSelected(GoodsListBean.CgoodsInfoListBean goodsBean) {
        updateCart();
    }

    private void changeCategoryCount(GoodsListBean.CgoodsInfoListBean goodsBean, int change) {
        for (GoodsListBean.CgoodsCateListBean category : categories) {
            if (category.getId() == goodsBean.getCgoodsCateId()) {
                // Clamped at zero so a category count never goes negative. Every category with a
                // matching id is updated.
                category.setSelectNum(Math.max(0, category.getSelectNum() + change));
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    private void updateCart() {
        // The total adds unit price times stockSelectNum for each entry, while the count is the
        // number of entries. Example: two entries priced 2.5 with stockSelectNum 1 give count 2
        // and total 5.00.
        double total = 0;
        for (GoodsListBean.CgoodsInfoListBean unit : cartGoods) {
            total += unitPrice(unit) * unit.getStockSelectNum();
        }
        int count = cartGoods.size();
        // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
        mTvCartNum.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvCartNum.setText(String.valueOf(count));
        // The total goes through RegexUtils.toFormatNum with 2 and is then printed with %.2f,
        // which always shows two decimals.
        mTvGoodTotal.setText(getString(R.string.str_shopping_cart_good_price, count, String.format("%.2f", RegexUtils.toFormatNum(total, 2))));
    }

    /**
     * 购物车返回时按其中的商品重新计算各商品、各分类的数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCartGoods(GoodsInfoHolder holder) {
        // Removed on receipt so the same sticky event is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(GoodsInfoHolder.class);
        // Every count is reset before the returned units are replayed, so the result depends only
        // on the holder's list.
        cartGoods.clear();
        for (GoodsListBean.CgoodsCateListBean category : categories) {
            category.setSelectNum(0);
        }
        for (List<GoodsListBean.CgoodsInfoListBean> group : goodsGroups) {
            for (GoodsListBean.CgoodsInfoListBean goods : group) {
                goods.setStockSelectNum(0);
            }
        }
        for (GoodsListBean.CgoodsInfoListBean unit : holder.getGoodsInfoList()) {
            cartGoods.add(unit);
            for (List<GoodsListBean.CgoodsInfoListBean> group : goodsGroups) {
                for (GoodsListBean.CgoodsInfoListBean goods : group) {
                    // Only type 0 units count toward list items, the same rule onReduceClick uses.
                    // Each match adds one to its goods and one to that goods' category.
                    if (unit.getType() == 0 && goods.getId() == unit.getId()) {
                        goods.setStockSelectNum(goods.getStockSelectNum() + 1);
                        changeCategoryCount(goods, 1);
                    }
                }
            }
        }
        // Redraws the goods list so its rows show the rebuilt counts.
        goodsAdapter.notifyDataSetChanged();
        updateCart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDiscount(DeliveryDiscountBean discountBean) {
        // A later sticky discount replaces this one. The value is read only at checkout.
        discount = discountBean;
    }

    /**
     * 选中规格的价格：有活动价取特价，没有规格取售价
     */
    public static double unitPrice(GoodsListBean.CgoodsInfoListBean goods) {
        // The spec branch is used only when the selected index is inside the spec list; otherwise
        // the goods' own sale price applies. Example: with 2 specs and selectSpec 1, spec 1 is
        // used; an empty or null spec list falls back to getSalePrice(). Prices are held as
        // strings and parsed with Double.parseDouble.
        if (goods.getSpecList() != null && goods.getSpecList().size() > goods.getSelectSpec()) {
            GoodsListBean.CGoodsSpecBean spec = goods.getSpecList().get(goods.getSelectSpec());
            return Double.parseDouble(goods.isHadActivityPrice() ? spec.getSpecialPrice() : spec.getSalePrice());
        }
        return Double.parseDouble(goods.getSalePrice());
    }

    /**
     * 按购买数量展开，每个单位一条数量为1的副本：A x3, B x1 得到 [A, A, A, B]
     */
    public static List<GoodsListBean.CgoodsInfoListBean> expandByStockNum(List<GoodsListBean.CgoodsInfoListBean> goods) {
        // An entry with stockSelectNum 0 or less adds nothing to the result.
        List<GoodsListBean.CgoodsInfoListBean> result = new ArrayList<>();
        for (GoodsListBean.CgoodsInfoListBean bean : goods) {
            for (int i = 0; i < bean.getStockSelectNum(); i++) {
                GoodsListBean.CgoodsInfoListBean unit = bean.clone();
                unit.setStockSelectNum(1);
                result.add(unit);
            }
        }
        return result;
    }

    /**
     * 加入购物车时一个圆点沿贝塞尔曲线从加号飞到购物车
     */
    private void startCartAnimation(View from) {
        // Positions are taken in window coordinates. Subtracting the root's position converts them
        // into mRlRoot's space, where setX/setY place the dot.
        int[] root = new int[2], start = new int[2], end = new int[2];
        mRlRoot.getLocationInWindow(root);
        from.getLocationInWindow(start);
        mIvCart.getLocationInWindow(end);
        final ImageView dot = new ImageView(this);
        dot.setImageResource(R.drawable.bg_cart_num);
        // The dot's side is half the add button's width plus one pixel, so it is at least one
        // pixel even for a zero-width button.
        mRlRoot.addView(dot, new RelativeLayout.LayoutParams(from.getWidth() / 2 + 1, from.getWidth() / 2 + 1));
        PointF startPoint = new PointF(start[0] - root[0], start[1] - root[1]);
        PointF endPoint = new PointF(end[0] - root[0], end[1] - root[1]);
        // The evaluator gets a control point with the end's x and the start's y. The animator
        // feeds PointF values from start to end over 500 ms.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierPointEvaluator(new PointF(endPoint.x, startPoint.y)), startPoint, endPoint);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                dot.setX(point.x);
                dot.setY(point.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary dot is removed when the animation ends, so each add leaves no
                // extra view behind.
                mRlRoot.removeView(dot);
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity is destroyed.
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        super.onDestroy();
        // Once unregistered, no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
