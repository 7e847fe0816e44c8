/*
 * Runs the billing screen: a three-tab pager of item-picking fragments above a cart bar that shows
 * the item count and the total price. Cart totals are recomputed from the CartDBModel table on a
 * background thread on resume, at the end of initEvent, and whenever a CartEvent of type 11, 12 or
 * 13 arrives through EventBus. The results land in shared fields and are drawn through the
 * handler. CartEvent types 1 and 3 play a fly-to-cart animation instead. Leaving by the title bar
 * back view or the back key deletes every cart row before finishing. Reaching the scan tab asks
 * for camera permission through EasyPermissions.
 */
package com.velriro.lxq.manager.module.billing;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.checkstand.MyPagerAdapter;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BillingActivity extends AbsAppCompatActivity implements ViewPager.OnPageChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Points at the most recently created activity; it is assigned in onCreate.
     */
    public static BillingActivity instance = null;
    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Order matches the fragments added in initEvent, so index 1 is the scan tab that the tab and
     * page listeners check before calling toScan.
     */
    private final String[] titles = {"选择商品", "扫码选择", "无码商品"};
    private ImageView cartImage;
    private TextView cartNumText, moneyText, okText;
    /**
     * totalNum and totalPrice are written by the refreshCartTotals worker thread. They are read by
     * updateTotalsTask and by the click listeners, which use totalPrice == 0 to block checkout of
     * an empty cart.
     */
    private int totalNum;
    private double totalPrice;
    /**
     * Created in initEvent and bound to that thread's looper; refreshCartTotals posts to it, so it
     * must exist before any refresh runs or the post throws a NullPointerException.
     */
    private Handler handler = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing;
    }

    @Override
    public void initView() {
        externalHelper = new TitleBar(this, "立即开单");
        externalHelper
                .getBackView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar back arrow empties the cart the same way the hardware back
                        // key does.
                        clearCartAndFinish();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back is consumed on ACTION_DOWN, where it clears the cart and finishes; other
                // back actions and all other keys go to the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    clearCartAndFinish();
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            }
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * The delete runs through ThreadUtils so database work stays off the UI thread; finish comes
     * only after the delete returns, so the cart table is empty once the screen closes.
     */
    private void clearCartAndFinish() {
        ThreadUtils.init();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Delete.table(CartDBModel.class);
                BillingActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing on every resume shows cart changes made while another screen was on top.
        refreshCartTotals();
    }

    @Override
    public void initData() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setPadding(0, 0, 0, 0);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        cartImage = (ImageView) findViewById(R.id.iv_cart);
        cartNumText = (TextView) findViewById(R.id.tv_cart_num);
        moneyText = (TextView) findViewById(R.id.tv_money);
        okText = (TextView) findViewById(R.id.tv_ok);

        touchable = true;
    }


    @Override
    public void initListener() {
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The exact comparison with 0 works because refreshCartTotals resets the total to
                // 0.0 and an empty query adds nothing.
                if (totalPrice == 0) {
                    Toast.makeText(context, "请添加商品~", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(BillingActivity.this, OrderConfirmActivity.class);
                    // Passes the shown strings plus the raw total; for example, a total of 12.5
                    // gives cart_price "￥12.50" and cart_money "12.5".
                    intent.putExtra("cart_num", cartNumText.getText().toString());
                    intent.putExtra("cart_price", moneyText.getText().toString());
                    intent.putExtra("cart_money", totalPrice + "");
                    launch(intent);
                }
            }
        });

        cartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (totalPrice == 0) {
                    Toast.makeText(context, "请添加商品~", Toast.LENGTH_SHORT).show();
                } else {
                    openActivity(OrderDetailActivity.class);
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                }
            }
        });

    }


    @Override
    public void initEvent() {
        handler = new Handler();
        fragments.add(GoodsFragment.newInstance());
        fragments.add(ScanGoodsFragment.newInstance());
        fragments.add(CodelessFragment.newInstance());
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        onPageSelected(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 1 is the scan tab; toScan only asks when the camera permission is
                // missing, so reselecting after a grant does nothing.
                if (position == 1) {
                    toScan();
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 1) {
                    toScan();
                }
            }
        });

        // onPageScrolled is called repeatedly during a swipe with the leftmost visible page, so
        // toScan runs on each call while page 1 is that page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 1) {
                    toScan();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshCartTotals();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Registered in onCreate and unregistered in onDestroy, so cart events posted by the
        // fragments reach event only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void event(CartEvent event) {
        // Types 1 and 3 animate only; they do not refresh the totals.
        if (event.type == 1 || event.type == 3) {
            Point startPoint = event.point;//需要接收参数：起点坐标
            //创建一个抛物线运动的view加入到我们的根视图中
            ShoppingCartAnimationView animationView = new ShoppingCartAnimationView(BillingActivity.this);
            animationView.setStartPosition(startPoint);
            ((ViewGroup) getWindow().getDecorView()).addView(animationView);
            int[] endLocation = new int[2];
            // Window coordinates of the count badge's top-left corner become the arc's end point.
            cartNumText.getLocationInWindow(endLocation);
            Point endPoint = new Point(endLocation[0], endLocation[1]);//坐标终点：购物车的坐标
            animationView.setEndPosition(endPoint);
            animationView.startAnimation();


            // The cart icon pops from 60% to full size on both axes together over 400 ms.
            ObjectAnimator animatorX = new ObjectAnimator();
            animatorX = ObjectAnimator.ofFloat(cartImage, "scaleX", new float[]{0.6f, 1.0f});
            ObjectAnimator animatorY = new ObjectAnimator();
            animatorY = ObjectAnimator.ofFloat(cartImage, "scaleY", new float[]{0.6f, 1.0f});
            animatorX.setInterpolator(new AccelerateInterpolator());
            animatorY.setInterpolator(new AccelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            set.play(animatorX).with(animatorY);
            set.setDuration(400);
            set.start();
        }

        // Types 11, 12 and 13 trigger a database recount instead of an animation.
        if (event.type == 11 || event.type == 12 || event.type == 13) {
            refreshCartTotals();
        }
    }

    /**
     * Counts only rows with addNum != 0. Each row adds addNum to the count and addNum × salePrice
     * to the total. Example: rows (2, 3.10) and (1, 5) give totalNum 3 and totalPrice 6.2 + 5.0 =
     * 11.2, shown as "￥11.20".
     */
    private void refreshCartTotals() {

        new Thread() {
            @Override
            public void run() {
                List<CartDBModel> list = SQLite.select().from(CartDBModel.class).where(CartColumns.addNum.isNot(0)).queryList();
                totalNum = 0;
                totalPrice = 0.0;
                for (CartDBModel cartDBModel : list) {
                    totalNum += cartDBModel.getAddNum();
                    totalPrice += BillingActivity.multiply2(Double.valueOf("" + cartDBModel.getAddNum()), Double.valueOf(cartDBModel.getSalePrice()));
                }
                // The worker thread only fills the fields; the views are updated on the handler's
                // thread.
                handler.post(updateTotalsTask);
            }
        }.start();
    }

    Runnable updateTotalsTask = new Runnable() {
        @Override
        public void run() {
            // An empty cart hides the count badge but still sets its text to "0".
            if (totalNum == 0) {
                cartNumText.setVisibility(View.INVISIBLE);
            } else {
                cartNumText.setVisibility(View.VISIBLE);
            }
            cartNumText.setText(totalNum + "");
            String amount = String.format("%.2f", totalPrice);
            moneyText.setText("￥" + amount);
        }
    };

    /**
     * Multiplies through the decimal text of each double instead of their binary values. Example:
     * 3 × 1.1 as doubles is 3.3000000000000003, but "3.0" × "1.1" in BigDecimal is 3.30, which
     * returns 3.3.
     */
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    @Override
    public void onPermissionsGranted(int code, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 101 is the camera request code used by toScan. On a denial, EasyPermissions checks
        // whether the refusal is permanent and, if so, prompts with the nag text.
        if (requestCode == 101) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.permission_camera_deny_nag),
                    perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions call the grant and deny callbacks and
        // rerun the @AfterPermissionGranted(101) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * After a grant under code 101, EasyPermissions calls this method again; hasPermissions is
     * then true, so nothing more happens here.
     */
    @AfterPermissionGranted(101)
    private void toScan() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.premission_hint_camera),
                    101, Manifest.permission.CAMERA);

        }
    }
}
