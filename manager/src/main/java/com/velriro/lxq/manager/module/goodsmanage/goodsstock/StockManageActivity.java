/*
 * Screen for stocking a single goods item in or out. It shows two StockFragment pages, stock-in
 * first and stock-out second, in a ViewPager driven by a sliding tab layout. initEvent reads the
 * goods number and stock count from the launching intent and passes the same values to both pages.
 * The views it uses are bound in initData, so it has to run after initData. The title bar's
 * right-hand text opens StockHistoryActivity for the same goods number, and the back icon closes
 * the screen.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodsstock;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.module.home.MyPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * @desc：出入库页面
 */
public class StockManageActivity extends AbsAppCompatActivity {

    /**
     * The position of each page must match its title in tabTitles: index 0 is stock-in and index 1
     * is stock-out.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private MyPagerAdapter pagerAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private StockFragment stockOutFragment;
    private StockFragment stockInFragment;
    /**
     * Stays 0 when the intent has no "stock" extra. Likewise goodsNumber stays null when there is
     * no "goodsNumber" extra.
     */
    private int stockCount;
    private String goodsNumber;

    @Override
    public final int getLayoutId() {
        return R.layout.goods_manage_activity_stock_manage;
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void initData() {
        // The @BindView fields are null until this runs, so every use of tablayout, viewpager or
        // the title views has to come after it.
        ButterKnife.bind(this);
        tablayout.setPadding(0, 0, 0, 0);
        // The title order must line up with the order in which the fragments are added below.
        tablayout.setTextsize(18);
        tvTitle.setText(R.string.goods_manage_stock_in_out);
        tvRight.setText(R.string.record);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        tabTitles = new String[]{
                getString(R.string.goods_manage_goods_stock_in),
                getString(R.string.goods_manage_goods_stock_out)
        };
        if (getIntent() != null && getIntent().hasExtra("stock")) {
            stockCount = getIntent().getIntExtra("stock",0) ;
        }
        if (getIntent() != null && getIntent().hasExtra("goodsNumber")) {
            goodsNumber = getIntent().getStringExtra("goodsNumber") ;
        }
       // The two pages get the same goods number and count and differ only in the mode string.
       stockInFragment = StockFragment.newInstance(goodsNumber, stockCount, "stockIn");
       stockOutFragment = StockFragment.newInstance(goodsNumber, stockCount, "stockOut");
        fragments.add(stockInFragment);
        fragments.add(stockOutFragment);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // The tab layout builds its tabs from the pager's adapter, which is why the adapter is set
        // first.
        tablayout.setViewPager(viewpager);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(context, StockHistoryActivity.class);
                // Passes goodsNumber as it is, including null when the launching intent did not
                // supply one.
                intent.putExtra("goodsNumber",goodsNumber) ;
                launch(intent);
                break;
            default:
                break;
        }
    }
}
