/*
 * Shows the four online trade settings as text and opens a per-setting editor for each row. The
 * shop's settings are fetched again on every onResume, so a return from an editor shows its
 * changes. The fetched detail is kept in a field and passed to the editor that is opened. Until a
 * fetch has set detail, the rows do nothing and only back works.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.bean.NameValue;
import com.velriro.lxq.manager.cash.base.callback.JsonCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.ShopDetailBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 线上交易设置：营业时间、同城配送、到店自提、货到付款，每项进入各自的设置页，返回时重新加载
 */
public class TradeSettingOnlineActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBusinessTime;
    private TextView tvDistribution;
    private TextView tvSelfLift;
    private TextView tvDelivery;
    /**
     * Null before the first successful fetch or when the server returns no result object. onClick
     * checks it before opening an editor.
     */
    private ShopDetailBean detail;

    @Override
    public int getContextResourceId() {
        return R.layout.trade_setting_activity_trade_setting_online;
    }

    @Override
    public void initView() {
        setTitle(R.string.str_trade_setting_online_activity_title);
        tvBusinessTime = findViewById(R.id.tv_business_time);
        tvDistribution = findViewById(R.id.tv_distribution);
        tvSelfLift = findViewById(R.id.tv_self_lift);
        tvDelivery = findViewById(R.id.tv_delivery);
        // The activity itself is the single click listener for back and the four rows; onClick
        // switches on the view id.
        for (int id : new int[]{R.id.iv_back, R.id.ll_business_time, R.id.ll_distribution, R.id.ll_self_lift, R.id.ll_delivery}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Loading here rather than in initData is what refreshes the rows after an editor screen
     * finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    private void loadDetail() {
        // The request is tagged with the activity so it can be cancelled by that tag. Only success
        // is handled here; the callback class decides what a failure does.
        OkGo.<ResponseRoot<ShopDetailBean>>get("https://shopapi.example/v1/takeoutset/takeoutset-detail").tag(this)
                .execute(new JsonCallback<ResponseRoot<ShopDetailBean>>() {
                    @Override
                    public void onSuccess(Response<ResponseRoot<ShopDetailBean>> response) {
                        // The field is overwritten even when the result is null, so a later empty
                        // response disables the row clicks while the labels keep their old text.
                        detail = response.body().getResultObj();
                        if (detail != null) {
                            // An empty or null open time shows the "not set" string whatever the
                            // close time is. Otherwise the two are joined with a dash, for example
                            // "09:00" and "21:00" give "09:00-21:00".
                            tvBusinessTime.setText(TextUtils.isEmpty(detail.getOpenTime()) ? getString(R.string.not_set)
                                    : detail.getOpenTime() + "-" + detail.getCloseTime());
                            // Each switch flag picks one of two fixed strings for on and off.
                            tvDistribution.setText(detail.isMerSend() ? R.string.trade_online_on : R.string.trade_online_off);
                            tvSelfLift.setText(detail.isSelfGet() ? R.string.trade_online_on : R.string.trade_online_off);
                            tvDelivery.setText(detail.isCanPayOnDelivery() ? R.string.trade_online_on : R.string.trade_online_off);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Until a fetch has set detail, row clicks are ignored so that no editor gets a null bean.
        if (detail == null) {
            return;
        }
        Class<?> screen;
        switch (v.getId()) {
            case R.id.ll_business_time:
                screen = BusinessTimeActivity.class;
                break;
            case R.id.ll_distribution:
                screen = CityDistributionActivity.class;
                break;
            case R.id.ll_self_lift:
                screen = SelfLiftActivity.class;
                break;
            // Back is handled above, and only the four rows are registered, so this branch is
            // reached only by the delivery row.
            default:
                screen = CashDeliveryActivity.class;
                break;
        }
        // The whole detail object is handed to the editor under the key "bean".
        goActivity(screen, new NameValue("bean", detail));
    }
}
