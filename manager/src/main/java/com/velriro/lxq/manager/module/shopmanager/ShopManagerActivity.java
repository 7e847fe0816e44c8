/*
 * Hosts one settings or account screen in a shared frame layout, picking the fragment and title
 * from the type carried by a serialized BundleBean. initData reads that bean and the back-to-main
 * flag from the launch intent, or from the saved state bundle after recreation, and then adds the
 * chosen fragment to the container. For two of the types a right-hand title button forwards a
 * confirm call to the fragment. Both the title-bar back button and the system back key start
 * MainActivity first when the flag is set.
 */
package com.velriro.lxq.manager.module.shopmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.BitmapCallback;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.module.login.ChangeLoginPassWordFragment;
import com.velriro.lxq.manager.module.login.ExchangeShopFragment;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.mine.AboutFragment;
import com.velriro.lxq.manager.module.mine.FeedBackFragment;

public class ShopManagerActivity extends AbsAppCompatActivity {

    private TextView titleView;
    private TextView rightTextView;
    private String title;
    /**
     * Remains -1 until initData copies the type out of the bean, and stays -1 when no bean
     * arrives.
     */
    private int type = -1;
    /**
     * The confirm listeners read this at click time. It stays null for any type outside the
     * switch, so nothing is added to the container.
     */
    Fragment fragment = null;
    private BundleBean bean = null;
    private String pendingTitle = null;
    //是否返回到主页
    private boolean backToMain = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存数据
        super.onSaveInstanceState(outState);
        // Writes only when a bean exists. The bundle is also kept in the inherited savedState
        // field, which initData checks to choose where it reads from.
        if (bean != null && outState != null) {
            savedState = outState;
            outState.putSerializable("bean", bean);
            outState.putBoolean("isBackMain", backToMain);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 恢复数据
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            bean = (BundleBean) savedInstanceState.getSerializable("bean");
            backToMain = savedInstanceState.getBoolean("isBackMain", false);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.commom_framelayout;
    }

    @Override
    public final void initView() {

        titleView = findViewById(R.id.common_title);
        // Titles over 10 characters keep their first 8 plus "...", so a 12-character title shows
        // as 11 characters. Null or empty titles pass through unchanged.
        if (!TextUtils.isEmpty(title) && title.length() > 10) {
            title = title.subSequence(0, 8).toString() + "...";
        }
        titleView.setText(title);
        rightTextView = findViewById(R.id.common_two_right_one);
        ImageButton finishButton = findViewById(R.id.common_left_one);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (backToMain) {
                    backToMainIfNeeded();
                }
                // When the flag is set, MainActivity is started before finish closes this screen.
                finish();
            }
        });
    }

    @Override
    public final void initData() {
        // A null savedState means a fresh launch, so the intent extras are read. After recreation
        // the values written in onSaveInstanceState are used instead.
        if (savedState == null) {
            bean = (BundleBean) getIntent().getSerializableExtra("bean");
            backToMain = getIntent().getBooleanExtra("isBackMain", false);
        } else {
            bean = (BundleBean) savedState.getSerializable("bean");
            backToMain = savedState.getBoolean("isBackMain", false);
        }
        if (bean != null) {

            type = bean.getType();

            // Only types 25, 26, 27, 32 and 78 pick a title and fragment, and type 27 also hands
            // the whole bean to ShopCategoryListFragment. Any other value just hides the right
            // button, so no fragment is added.
            switch (type) {

                case 25: //关于我们
                    title = "关于我们";
                    fragment = new AboutFragment();
                    break;
                case 26: //意见反馈
                    title = "意见反馈";
                    fragment = new FeedBackFragment();
                    break;
                case 27: //主营类目
                    title = "主营类目";
                    fragment = ShopCategoryListFragment.newInstance(type, bean);
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText("确定");
                    rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked at click time, so a fragment that does not implement
                            // BitmapCallback leaves the button doing nothing.
                            if (fragment instanceof BitmapCallback) {
                                ((BitmapCallback) fragment).confirm();
                            }
                        }
                    });
                    break;
                case 32: //切换店铺
                    title = "店铺切换";
                    fragment = ExchangeShopFragment.newInstance();
                    rightTextView.setVisibility(View.VISIBLE);
                    rightTextView.setText(getResources().getString(R.string.complete));
                    rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (fragment instanceof BitmapCallback) {
                                ((BitmapCallback) fragment).confirm();
                            }
                        }
                    });
                    break;
                case 78: //登录密码修改

                    title = "登录密码修改";
                    fragment = new ChangeLoginPassWordFragment();
                    break;
                default:
                    rightTextView.setVisibility(View.GONE);
                    break;
            }
            titleView.setText(title);
            if (fragment != null) {
                // commitAllowingStateLoss does not throw when it runs after the state has been
                // saved, though the fragment may then be missing after a restore.
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
                taskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100L);
            }
        }
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {

    }

    @Override
    public void onBackPressed() {
        // Runs before the default handling so that MainActivity is started before this activity is
        // popped.
        backToMainIfNeeded();
        super.onBackPressed();
    }

    public final void backToMainIfNeeded() {
        if (backToMain) {
            openActivity(MainActivity.class);
        }
    }
}
