/*
 * Shows the cart for the bill being opened, one row per goods and spec, with the quantity kept in
 * each row's stockSelectNum. Goods arrive as a sticky CartDiscountHolder that holds one entry per
 * unit; getCart folds those entries into rows, and updateCart recomputes the count and the total
 * after every change. The add, reduce and clear actions edit goodsList, which the adapter also
 * displays. Checkout and back both expand the rows into one entry per unit again and post them as
 * sticky events: checkout sends them to GoodPaymentActivity and back sends them to the opening
 * page.
 */
package com.velriro.lxq.manager.cash.module.main.openbill;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.module.main.openbill.adapter.ShopCartAdapter;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.CartDiscountHolder;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.DeliveryDiscountBean;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsInfoHolder;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.cash.module.main.openbill.bean.OrderDiscountHolder;
import com.velriro.lxq.manager.cash.module.main.openbill.listener.CartChangeListener;
import com.velriro.lxq.manager.cash.util.RegexUtils;
import com.velriro.lxq.manager.cash.widget.SimpleAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车：同一商品同一规格合并为一行，可加减数量、清空，去结算时按单位展开交给确认开单页
 */
public class ShoppingCartActivity extends BaseActivity implements CartChangeListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.lv_good)
    RecyclerView mLvGood;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.tv_good_total)
    TextView mTvGoodTotal;

    /**
     * Rows shown by the adapter. The same list object is handed to ShopCartAdapter, so removals
     * and clears here only need a notifyDataSetChanged.
     */
    private List<GoodsListBean.CgoodsInfoListBean> goodsList = new ArrayList<>();
    /**
     * Discount that travels along with the cart. It stays null if neither event carried one, and
     * checkout forwards it as it is.
     */
    private DeliveryDiscountBean discount;
    private ShopCartAdapter adapter;
    private SimpleAlertDialog clearDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky handlers can run as soon as this registers, and getCart uses adapter and the
        // bound views, so those must exist by then.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.open_bill_activity_shopping_cart;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_shopping_cart_title);
        setRightTitle(R.string.str_shopping_cart_clear);
        adapter = new ShopCartAdapter(R.layout.open_bill_layout_good_info_item, goodsList);
        adapter.setListener(this);
        mLvGood.setLayoutManager(new LinearLayoutManager(this));
        mLvGood.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    /**
     * 开单页的商品每个单位一条：非无码商品按id和规格合并，无码商品按noCodeId合并
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCart(CartDiscountHolder holder) {
        // The event is removed once it is consumed, so it is not delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(CartDiscountHolder.class);
        discount = holder.getDiscountBean();
        goodsList.clear();
        // The first unit of each key is added as a clone and later matching units only raise that
        // row's stockSelectNum. If each unit carries 1, the units A spec 0, A spec 0 and A spec 1
        // become row A spec 0 with 2 and row A spec 1 with 1.
        for (GoodsListBean.CgoodsInfoListBean unit : holder.getGoodsInfoList()) {
            boolean merged = false;
            for (GoodsListBean.CgoodsInfoListBean row : goodsList) {
                // For type 2 the key is noCodeId alone. For any other type the key is id plus
                // selectSpec, and a type 2 row never matches a non-type 2 unit.
                if (unit.getType() == 2 ? row.getType() == 2 && row.getNoCodeId() == unit.getNoCodeId()
                        : row.getType() != 2 && row.getId() == unit.getId() && row.getSelectSpec() == unit.getSelectSpec()) {
                    row.setStockSelectNum(row.getStockSelectNum() + 1);
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                goodsList.add(unit.clone());
            }
        }
        adapter.setGoodsList(goodsList);
        updateCart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDiscount(DeliveryDiscountBean discountBean) {
        EventBus.getDefault().removeStickyEvent(DeliveryDiscountBean.class);
        discount = discountBean;
    }

    /**
     * Count is the sum of quantities and the total is the sum of unit price times quantity. For
     * example, rows at 2.5 × 3 and 4 × 1 give a count of 4 and a total of 11.50. The badge is
     * hidden when the cart is empty.
     */
    private void updateCart() {
        int count = 0;
        double total = 0;
        for (GoodsListBean.CgoodsInfoListBean row : goodsList) {
            count += row.getStockSelectNum();
            total += OpenBillActivity.unitPrice(row) * row.getStockSelectNum();
        }
        mTvCartNum.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvCartNum.setText(String.valueOf(count));
        mTvGoodTotal.setText(getString(R.string.str_shopping_cart_good_price, count, String.format("%.2f", RegexUtils.toFormatNum(total, 2))));
    }

    /**
     * 有活动价的规格商品不能超过该规格的库存
     */
    @Override
    public void onAddClick(ImageView addIv, TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean) {
        // The limit applies only to goods with an activity price whose selected spec index is
        // below the spec list size. For example, with a spec stock of 5 and 5 already selected,
        // the toast shows and the quantity stays at 5.
        if (goodsBean.isHadActivityPrice() && goodsBean.getSpecList() != null && goodsBean.getSpecList().size() > goodsBean.getSelectSpec()
                && goodsBean.getStockSelectNum() >= goodsBean.getSpecList().get(goodsBean.getSelectSpec()).getStockNum()) {
            ToastUtils.showShort(R.string.str_bill_good_stock_more_than_max);
            return;
        }
        goodsBean.setStockSelectNum(goodsBean.getStockSelectNum() + 1);
        numView.setText(String.valueOf(goodsBean.getStockSelectNum()));
        updateCart();
    }

    @Override
    public void onReduceClick(ImageView addIv, TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean) {
        // At zero the row leaves the list and the whole list is refreshed. Otherwise only the
        // number on that row is updated.
        goodsBean.setStockSelectNum(goodsBean.getStockSelectNum() - 1);
        if (goodsBean.getStockSelectNum() <= 0) {
            goodsList.remove(goodsBean);
            adapter.notifyDataSetChanged();
        } else {
            numView.setText(String.valueOf(goodsBean.getStockSelectNum()));
        }
        updateCart();
    }

    @Override
    public void onItemBound(TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean) {
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Clearing happens only in the positive button handler, and the cancel button just
                // closes the dialog. The dialog is kept so onDestroy can close it if it is still
                // showing.
                clearDialog = new SimpleAlertDialog.Builder(this)
                        .setMessage(R.string.str_shopping_cart_clear_tip)
                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goodsList.clear();
                                adapter.notifyDataSetChanged();
                                updateCart();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.tv_ok:
                // An empty cart stops checkout here, so no holder is posted.
                if (goodsList.isEmpty()) {
                    ToastUtils.showShort(R.string.str_shopping_cart_empty);
                    return;
                }
                // The payment page gets one entry per unit, built from each row's quantity,
                // together with the current discount.
                OrderDiscountHolder holder = new OrderDiscountHolder(OpenBillActivity.expandByStockNum(goodsList));
                holder.setDiscountBean(discount);
                EventBus.getDefault().postSticky(holder);
                goActivity(GoodPaymentActivity.class);
                break;
            default:
        }
    }

    /**
     * 返回开单页时把购物车的商品（每单位一条）带回去
     */
    @Override
    public void onBackPressed() {
        // The opening page gets the cart back as one entry per unit, including after any adds,
        // reductions or clears made here.
        EventBus.getDefault().postSticky(new GoodsInfoHolder(OpenBillActivity.expandByStockNum(goodsList)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would outlive the activity window, so it is closed before
        // teardown. Unregistering stops event delivery to the destroyed activity.
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
