/*
 * Shows the logistics screen. It has three tabs, each backed by a LogisticsStateFragment filtered
 * by delivery state, a title bar whose right button opens MyAccountActivity, and a mail button
 * that opens SenderActivity. On creation it may request today's coupons, and couponCallback shows
 * any it gets in a CouponDialog and records the time, so the request is skipped until a later day.
 * The callback and onDestroy share the dialog reference, and both dismiss a dialog that is still
 * showing.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.BaseV2Activity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.velriro.lxq.manager.module.jdlogistics.dialog.CouponDialog;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsCouponBean;
import com.velriro.lxq.manager.module.jdlogistics.fragment.LogisticsStateFragment;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TabEntity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 京东物流
 */
public class JDLogisticsActivity extends BaseV2Activity {

    /**
     * Filled by the view binding during ButterKnife.bind, then given the tab entities and
     * fragments built in onCreate.
     */
    @BindView(R.id.tablayout)
    CommonTabLayout mTablayout;
    /**
     * Zero is passed as both the selected and unselected icon of each tab. This array needs at
     * least as many entries as tabTitles, or the loop in onCreate goes out of bounds.
     */
    private int[] tabIcons = {0, 0, 0};
    @BindView(R.id.fragment)
    FrameLayout mFragment;
    /**
     * Order must match tabTitles: index 0 shows all states, 1 delivering and 2 receipted, because
     * the tab layout pairs tabs and fragments by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = {"全部", "配送中", "已签收"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdlogistics_activity_jdlogistics);
        ButterKnife.bind(this);

        // The empty string is the filter for the "all" tab; the other two tabs pass the state
        // values "delivering" and "receipted".
        LogisticsStateFragment fragAll = LogisticsStateFragment.newInstance("");
        LogisticsStateFragment fragDelivering = LogisticsStateFragment.newInstance("delivering");
        LogisticsStateFragment fragSigned = LogisticsStateFragment.newInstance("receipted");
        fragments.add(fragAll);
        fragments.add(fragDelivering);
        fragments.add(fragSigned);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIcons[i], tabIcons[i]));
        }
        // When a tab is selected, the tab layout puts the fragment at the same index into the
        // R.id.fragment container.
        mTablayout.setTabData(tabEntities, this, R.id.fragment, fragments);

        new TitleBar(this, getString(R.string.jslogistics_activity_title), getString(R.string.jslogistics_activity_right)).getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MyAccountActivity.class);
            }
        });

        //从未请求过或上次请求不在今天时，请求今日优惠券
        AccountHelper.getInstance();
        // The stored value defaults to 0 when nothing has ever been saved, which is what the first
        // condition below tests.
        long couponTime = AccountHelper.getPreferences(this).getLong("jdLogisticsCouponTime", 0);
        // The time is saved only when the response holds at least one coupon, so on a day with no
        // coupons the request repeats on every visit.
        if (couponTime == 0 || DateUtils.daysBetween(couponTime, System.currentTimeMillis()) > 0) {
            String url = "https://shopapi.example/api/coupon/list-coupon-today?";
            requestGet(url, new ArrayList<OkHttpUtils.Param>(), ResponseRoot.class, couponCallback, this);
        }
    }

    @OnClick(R.id.tv_mail)
    public void onViewClicked() {
        openActivity(SenderActivity.class);
    }

    private CouponDialog couponDialog;
    private ResponseCallback couponCallback = new ResponseCallback() {
        @Override
        public void onSuccess(Object response, int requestCount) {
            super.onSuccess(response, requestCount);
            if (response != null) {
                ResponseRoot responseRoot = (ResponseRoot) response;
                if (responseRoot.getResultCode() == 1) {
                    String resultJson = responseRoot.getResultObj();
                    List<JDLogisticsCouponBean> coupons = JsonUtils.parseArray(resultJson, JDLogisticsCouponBean.class);

                    if (coupons != null && coupons.size() > 0) {
                        // Closes any dialog left from an earlier response before the reference is
                        // replaced, so two dialogs never stack.
                        dismissCouponDialog();
                        //保存领取优惠券的时间
                        AccountHelper.getInstance();
                        AccountHelper.saveJdLogisticsCouponTime(JDLogisticsActivity.this, System.currentTimeMillis());
                        couponDialog = new CouponDialog(JDLogisticsActivity.this, coupons);
                        couponDialog.show();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the window of the destroyed
        // activity.
        dismissCouponDialog();
        super.onDestroy();
    }

    private void dismissCouponDialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
    }

}
