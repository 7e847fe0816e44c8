/*
 * Hosts four order lists as tabs of a CommonTabLayout and steers them with a drop-down filter
 * panel and with per-state order counts fetched from the server. initData builds the fragments and
 * registers each one in callbacks, in tab order, then requests the counts. A successful count
 * response stores orderNum, and updateBadges paints badges on the first two tabs. Choosing a
 * filter entry closes the panel, retitles the header, stores currentType and pushes it to every
 * non-null listener. An EventBus TaggedValue named "good_order" reloads the counts; the
 * subscription runs from onCreate until onDestroy.
 */
package com.velriro.lxq.manager.cash.module.main.goodorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.goodorder.listener.OrderFilterListener;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.OrderNumBean;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TabEntity;
import com.velriro.lxq.manager.cash.module.main.goodorder.fragment.ContinueOrderFragment;
import com.velriro.lxq.manager.cash.module.main.goodorder.fragment.NewOrderFragment;
import com.velriro.lxq.manager.cash.util.AnimatorUtil;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.widget.MsgView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tablayout)
    CommonTabLayout mTablayout;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_distribution)
    TextView mTvDistribution;
    @BindView(R.id.tv_own)
    TextView mTvOwn;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * These three are the sendModel values that filterByType passes for the tv_all,
     * tv_distribution and tv_own entries.
     */
    private final String allType = "";
    private final String distributionType = "merSend";
    private final String ownType = "selfGet";


    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * initData reads tabTitles and tabIcons in parallel, and setTabData pairs entry i with
     * fragments.get(i), so all three must stay four long and in the same order.
     */
    private final String[] tabTitles = {"新订单", "进行中", "已完成", "已退款"};
    private int[] tabIcons = new int[]{
            R.drawable.ic_order_checkbox_p,
            R.drawable.ic_order_checkbox_n,
            R.drawable.ic_order_checkbox_p,
            R.drawable.ic_order_checkbox_n
    };

    /**
     * Holds the last chosen filter, which refreshOrders sends again to the last two lists; it
     * starts equal to allType.
     */
    private String currentType = "";
    /**
     * Filled in the same order as fragments, so index 2 is the "closed" list and index 3 is the
     * "refunded" list.
     */
    private ArrayList<OrderFilterListener> callbacks = new ArrayList<>();
    /**
     * Stays null until the first count response that has a resultObj; updateBadges reads it
     * directly, so it runs only from that response.
     */
    private OrderNumBean orderNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets event receive TaggedValue posts on the main thread; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContextResourceId() {
        return R.layout.good_order_activity_good_order;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.str_good_order_activity_all);
        mTvRight.setText(R.string.help);
        // Collapses the filter panel at start-up; the closing animation ends by setting it GONE.
        hideOrderPanel();

    }

    @Override
    public void initData() {
        NewOrderFragment newOrderFragment = new NewOrderFragment();
        ContinueOrderFragment continueOrderFragment = ContinueOrderFragment.newInstance("accepted");
        ContinueOrderFragment doneOrderFragment = ContinueOrderFragment.newInstance("closed");
        ContinueOrderFragment refuseOrderFragment = ContinueOrderFragment.newInstance("refunded");

        // Registration order must match the fragments list below, because refreshOrders picks
        // listeners by index.
        addCallback(newOrderFragment);
        addCallback(continueOrderFragment);
        addCallback(doneOrderFragment);
        addCallback(refuseOrderFragment);

        fragments.add(newOrderFragment);
        fragments.add(continueOrderFragment);
        fragments.add(doneOrderFragment);
        fragments.add(refuseOrderFragment);


        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIcons[i], tabIcons[i]));
        }
        // Tab i switches the R.id.fragment container to fragments.get(i).
        mTablayout.setTabData(tabEntities, this, R.id.fragment, fragments);

        // Callers can pass autoReceive=true to open on tab 1, the "accepted" list, instead of tab
        // 0.
        if (getIntent().getBooleanExtra("autoReceive", false))
            mTablayout.setCurrentTab(1);

        loadOrderNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedValue taggedValue) {
        String taggedStr = taggedValue.getName();
        // Posts with an empty or null name are ignored; only "good_order" triggers a reload.
        if (TextUtils.isEmpty(taggedStr)) return;
        if ("good_order".equals(taggedStr)) {
            loadOrderNum();
        }
    }


    public void loadOrderNum() {
        OkGo.<ResponseRoot<OrderNumBean>>get("https://shopapi.example/v1/order/goods/order-state-number")
                .execute(new JsonCallback<ResponseRoot<OrderNumBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<OrderNumBean>> response) {
                        // A missing body or resultObj leaves the previous orderNum and badges as
                        // they were.
                        if (response.body() == null || response.body().resultObj == null) return;
                        orderNum = response.body().resultObj;
                        updateBadges();

                    }
                });
    }


    public void updateBadges() {

        int newNum = orderNum.getNewOrderNum();
        int goingNum = orderNum.getGoingOrderNum();

        MsgView msg0 = mTablayout.getMsgView(0);
        MsgView msg1 = mTablayout.getMsgView(1);

        // Both badge backgrounds are reset to the theme colour on every update, whether or not the
        // badge is then shown.
        msg0.setBackgroundColor(getResources().getColor(R.color.theme));
        msg1.setBackgroundColor(getResources().getColor(R.color.theme));


        if (mTablayout != null) {

            // Badge counts are capped at 99
            if (newNum > 0) {
                // For example, 150 new orders shows 99 and 42 shows 42.
                if (newNum > 99)
                    mTablayout.showMsg(0, 99);
                else
                    mTablayout.showMsg(0, newNum);
            } else {
                // Zero or negative counts remove the badge instead of showing 0.
                mTablayout.hideMsg(0);
            }
            // The badge offset is applied whether the badge was just shown or hidden.
            mTablayout.setMsgMargin(0, -5, 10);

            if (goingNum > 0) {
                if (goingNum > 99)
                    mTablayout.showMsg(1, 99);
                else
                    mTablayout.showMsg(1, goingNum);
            } else {
                mTablayout.hideMsg(1);
            }
            mTablayout.setMsgMargin(1, -5, 10);
        }

    }

    /**
     * Reloads the counts and sends currentType again, but only to the listeners at index 2 and 3;
     * the size checks skip an index that was never registered.
     */
    public void refreshOrders() {
        loadOrderNum();

        if (callbacks.size() >= 3 && callbacks.get(2) != null) {
            callbacks.get(2).setSendMode(currentType);
        }
        if (callbacks.size() >= 4 && callbacks.get(3) != null) {
            callbacks.get(3).setSendMode(currentType);
        }
    }

    /**
     * One handler serves every clickable view and is reached through the debouncing listeners set
     * up in GoodOrderActivity_ViewBinding; it branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_title, R.id.tv_all, R.id.tv_distribution, R.id.tv_own, R.id.ll_order, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // The title acts as a toggle, judged by the panel's current visibility.
                if (mLlOrder.getVisibility() == View.VISIBLE) hideOrderPanel();
                else showOrderPanel();
                break;
            case R.id.tv_all:
                filterByType(view, allType);
                break;
            case R.id.tv_distribution:
                filterByType(view, distributionType);
                break;
            case R.id.tv_own:
                filterByType(view, ownType);
                break;
            // Tapping the panel's own container, outside its three entries, closes it.
            case R.id.ll_order:
                hideOrderPanel();
                break;
            case R.id.tv_right:
                Intent i = new Intent(mContext, CommonWebViewActivity.class);
                // Opens the goods-order help page in the in-app web view; the URL comes from
                // StringBuilderUtils.
                i.putExtra("params-url", StringBuilderUtils.getGoodsOrderHelp());
                goActivity(i);
                break;
        }
    }

    /**
     * Closes the panel, copies the tapped entry's label into the title unless that label is empty,
     * then stores and broadcasts the mode. For example, tapping tv_own puts its label in the title
     * and sends "selfGet" to all four lists.
     */
    private void filterByType(View view, String sendModel) {
        hideOrderPanel();
        if (view != null && view instanceof TextView &&
                !TextUtils.isEmpty(((TextView) view).getText())) {
            mTvTitle.setText(((TextView) view).getText().toString());
        }
        currentType = sendModel;
        dispatchType(currentType);
    }

    public void addCallback(OrderFilterListener callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        } else if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * Null entries are skipped, so one missing listener does not stop the others from getting the
     * mode.
     */
    private void dispatchType(String sendModel) {
        if (callbacks == null) return;
        int count = callbacks.size();
        for (int i = 0; i < count; i++) {
            if (callbacks.get(i) != null)
                callbacks.get(i).setSendMode(sendModel);
        }
    }


    /**
     * The panel is made visible before it animates, so the drop from 0 to the parent's height can
     * be seen. The panel ends as tall as its parent.
     */
    private void showOrderPanel() {
        mLlOrder.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = AnimatorUtil.createDropAnim(mLlOrder, 0, ((View) mLlOrder.getParent()).getHeight());
        valueAnimator.start();

        Drawable drawable = getResources().getDrawable(R.drawable.ic_order_checkbox_p);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first or the arrow would not show at its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
        mTvTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 5));
    }

    /**
     * Animates from the current height down to 0. The panel is set GONE only when the animation
     * ends, so it stays visible while it collapses.
     */
    private void hideOrderPanel() {
        int height = mLlOrder.getHeight();

        ValueAnimator valueAnimator = AnimatorUtil.createDropAnim(mLlOrder, height, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLlOrder.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();

        Drawable drawable = getResources().getDrawable(R.drawable.ic_order_checkbox_n);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
        mTvTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(this, 5));
    }

}
