/*
 * Runs the open-bill screen, where a product list page, a barcode scan page and an uncoded goods
 * page report picks to this activity, which keeps one shared cart with one entry per unit. Every
 * add goes through addToCart and each reduce drops one matching entry, after which refreshCart
 * redraws the badge and the summed price. Confirming posts the cart as a sticky EventBus event and
 * opens ShoppingCartActivity, which groups it by product. On exit that screen posts an
 * OrderGoodPrice, which onCartChanged expands back to per-unit entries and uses to reset the
 * pages. Selecting the scan tab asks for the camera permission first.
 */
package com.velriro.lxq.manager.module.openbill;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkstand.MyPagerAdapter;
import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;
import com.velriro.lxq.manager.module.openbill.bean.OrderGoodPrice;
import com.velriro.lxq.manager.module.openbill.fragment.CustomGoodsFragment;
import com.velriro.lxq.manager.module.openbill.fragment.ScanGoodsFragment;
import com.velriro.lxq.manager.module.openbill.fragment.SelectGoosFragment;
import com.velriro.lxq.manager.module.openbill.listener.CartChangeListener;
import com.velriro.lxq.manager.module.openbill.listener.CartItemListener;
import com.velriro.lxq.manager.module.openbill.listener.GoodsViewListener;
import com.velriro.lxq.manager.utils.MoneyUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开单：选择商品、扫码选择、无码商品三个页面共用一个购物车，cartGoods每件商品一项
 */
public class OpenBillActivity extends AbsAppCompatActivity implements CartItemListener, CartChangeListener,
        GoodsViewListener, EasyPermissions.PermissionCallbacks {

    /**
     * Tab titles in the same order as the fragments added in initEvent.
     */
    private final String[] titles = {"选择商品", "扫码选择", "无码商品"};
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds one entry per unit, each with a count of 1, so its size is the unit count shown on the
     * badge. onCartChanged replaces the whole list rather than editing it.
     */
    public List<GoodsListBean.CgoodsInfoListBean> cartGoods = new ArrayList<>();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView cartNumText, moneyText;

    @Override
    public int getLayoutId() {
        return R.layout.open_bill_activity_open_bill;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "立即开单");
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        cartNumText = (TextView) findViewById(R.id.tv_cart_num);
        moneyText = (TextView) findViewById(R.id.tv_money);
        // Sets a flag on the base activity; its effect is not defined in this class.
        touchable = true;
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartGoods.isEmpty()) {
                    ToastUtils.showToast(R.string.str_bill_good_empty_good);
                } else {
                    // Posts a fresh list built by expandByStockNum rather than cartGoods itself.
                    // ShoppingCartActivity.getInfo merges that list into one entry per product and
                    // raises counts on the entries it keeps.
                    EventBus.getDefault().postSticky(expandByStockNum(cartGoods));
                    openActivity(ShoppingCartActivity.class);
                    overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        SelectGoosFragment selectFragment = (SelectGoosFragment) SelectGoosFragment.newInstance();
        selectFragment.goodsListener = this;
        ScanGoodsFragment scanFragment = ScanGoodsFragment.newInstance();
        scanFragment.goodsSelectListener = this;
        CustomGoodsFragment customFragment = (CustomGoodsFragment) CustomGoodsFragment.newInstance();
        customFragment.goodsViewListener = this;
        // The order matters: onCartChanged and toScan cast by index, so 0 is the select page, 1
        // the scan page and 2 the custom page.
        fragments.add(selectFragment);
        fragments.add(scanFragment);
        fragments.add(customFragment);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1) {
                    toScan();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Draws the empty state at the start: the badge is hidden and the price shows zero.
        refreshCart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky OrderGoodPrice to onCartChanged right away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 购物车页返回时带回的商品（每种商品一项，数量在stockSelectNum）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCartChanged(OrderGoodPrice order) {
        // Removing the sticky event stops the same cart from being delivered again at a later
        // registration.
        EventBus.getDefault().removeStickyEvent(OrderGoodPrice.class);
        // The cart page sends grouped entries, so A x2 and B x1 come back here as [A, A, B].
        cartGoods = expandByStockNum(order.getGoodPriceList());
        // fragments stays empty until initEvent fills it, so this guard skips the page resets
        // before then. The select page gets its own expanded copy, and the scan and custom pages
        // get empty lists.
        if (fragments.size() > 0) {
            ((SelectGoosFragment) fragments.get(0)).setSelectedGoods(expandByStockNum(cartGoods));
            ((ScanGoodsFragment) fragments.get(1)).scannedGoods = new ArrayList<>();
            ((CustomGoodsFragment) fragments.get(2)).goodsList = new ArrayList<>();
        }
        refreshCart();
    }

    /**
     * 按购买数量展开，每件商品一项，数量为1
     */
    public static List<GoodsListBean.CgoodsInfoListBean> expandByStockNum(List<GoodsListBean.CgoodsInfoListBean> goods) {
        // A null input gives an empty list, and an entry with a count of 0 or less adds nothing.
        List<GoodsListBean.CgoodsInfoListBean> result = new ArrayList<>();
        if (goods != null) {
            for (GoodsListBean.CgoodsInfoListBean bean : goods) {
                for (int i = 0; i < bean.getStockSelectNum(); i++) {
                    // Each unit is the bean's clone() result with its count set to 1, and the
                    // input bean's count is not changed.
                    GoodsListBean.CgoodsInfoListBean item = bean.clone();
                    item.setStockSelectNum(1);
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void addToCart(GoodsListBean.CgoodsInfoListBean goods) {
        // Adds exactly one unit, whatever count the picked bean carries.
        GoodsListBean.CgoodsInfoListBean item = goods.clone();
        item.setStockSelectNum(1);
        cartGoods.add(item);
        refreshCart();
    }

    private void refreshCart() {
        double total = 0;
        for (GoodsListBean.CgoodsInfoListBean bean : cartGoods) {
            // Sums one sale price per entry and passes the total through MoneyUtils.round after
            // each addition. A null or non-numeric sale price makes Double.parseDouble throw.
            total = MoneyUtils.round(total + Double.parseDouble(bean.getSalePrice()));
        }
        cartNumText.setVisibility(cartGoods.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        cartNumText.setText(String.valueOf(cartGoods.size()));
        moneyText.setText("￥" + MoneyUtils.format(total));
    }

    @Override
    public void onAdd(ImageView ivAdd, TextView tvNum, ImageView ivReduce, GoodsListBean.CgoodsInfoListBean goods) {
        addToCart(goods);
    }

    @Override
    public void onReduce(ImageView ivAdd, TextView tvNum, ImageView ivReduce, GoodsListBean.CgoodsInfoListBean goods) {
        // Removes only the first entry whose type is not 2 and whose id matches, so entries of
        // type 2 are never removed here. If nothing matches, the cart stays the same but is still
        // redrawn.
        for (int i = 0; i < cartGoods.size(); i++) {
            GoodsListBean.CgoodsInfoListBean item = cartGoods.get(i);
            if (item.getType() != 2 && item.getId() == goods.getId()) {
                cartGoods.remove(i);
                break;
            }
        }
        refreshCart();
    }

    @Override
    public void refresh(TextView tvNum, ImageView ivReduce, GoodsListBean.CgoodsInfoListBean goods) {
    }

    @Override
    public void onGoodsAdded(GoodsListBean.CgoodsInfoListBean goods) {
        // Both onGoodsAdded overloads ignore their view and add one unit.
        addToCart(goods);
    }

    @Override
    public void onGoodsAdded(LinearLayout view, GoodsListBean.CgoodsInfoListBean goods) {
        addToCart(goods);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 101 is the camera request code used by toScan. The library call shows its prompt only
        // when the denial is permanent.
        if (requestCode == 101) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permission_camera_deny_nag), perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the granted or denied callbacks and
        // runs toScan again through its annotation once access is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Because of this annotation, a grant for request 101 calls toScan again, and that second pass
     * takes the branch that starts the scan animation.
     */
    @AfterPermissionGranted(101)
    private void toScan() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.premission_hint_camera), 101, Manifest.permission.CAMERA);
        } else {
            ((ScanGoodsFragment) fragments.get(1)).startScanAnimation();
        }
    }
}
