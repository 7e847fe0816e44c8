/*
 * Shows the shop's pay-on-delivery flag on a switch and saves it when the user toggles it.
 * initData keeps the passed ShopDetailBean as originalBean and sets the switch from it. Each user
 * toggle clones originalBean, applies the new value and posts it. On success the clone becomes
 * originalBean. On an error or an empty result, the switch is reset from originalBean.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.ShopDetailBean;
import com.velriro.lxq.manager.cash.widget.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class CashDeliveryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.sb_delivery)
    SwitchButton mSbDelivery;

    //原始数据
    private ShopDetailBean originalBean;
    //操作的数据
    private ShopDetailBean editBean;

    @Override
    public int getContextResourceId() {
        return R.layout.trade_setting_activity_cash_delivery;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.str_trade_setting_online_activity_shop_delivery);
        tvTip.setText(buildTipText());
    }

    @Override
    public void initData() {
        // Without a valid bean the switch never gets its listener, so toggling it saves nothing.
        if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof ShopDetailBean) {
            originalBean = (ShopDetailBean) getIntent().getSerializableExtra("bean");
            refreshSwitch();
        }
    }

    private void refreshSwitch() {
        if (originalBean != null) {
            // The listener is detached while the switch is set in code, so restoring the saved
            // value never triggers a save. It is attached again afterwards.
            mSbDelivery.setOnCheckedChangeListener(null);
            mSbDelivery.setChecked(originalBean.isCanPayOnDelivery());
            mSbDelivery.setOnCheckedChangeListener(checkedListener);
        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Each change clones originalBean afresh, so the request carries the saved state plus only
     * this one change. If clone throws, nothing is sent and the switch keeps its new position.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                editBean = (ShopDetailBean) originalBean.clone();
                editBean.setCanPayOnDelivery(isChecked);
                saveCanPayOnDelivery(editBean);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Colors the tip in two parts split at the last 下单. The text before it takes the explain
     * color, and the text from it to the end takes the theme color.
     */
    private SpannableStringBuilder buildTipText() {
        String text = getString(R.string.str_cash_delivery_activity_tip);
        int offset = text.lastIndexOf("下单");
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_explain)), 0, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_INCLUSIVE lets the theme color also cover any text later appended at the
        // end.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), offset, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }


    private void saveCanPayOnDelivery(final ShopDetailBean bean) {
        // Sends only the flag, as 1 for on and 0 for off.
        OkGo.<ResponseRoot>post("https://api.example/v1/takeoutset/takeoutset-update")
                .params("canPayOnDelivery", bean.isCanPayOnDelivery() ? 1 : 0)
                .execute(new DialogCallback<ResponseRoot>(this) {
                    @Override
                    public void onError(Response<ResponseRoot> response) {
                        super.onError(response);
                        // Puts the switch back to the last saved value without sending another
                        // request.
                        refreshSwitch();
                    }

                    @Override
                    public void onSuccess(Response<ResponseRoot> response) {
                        // Only a body with resultObj makes the new value the saved state;
                        // otherwise the switch goes back to the saved value.
                        if (response.body() != null && response.body().resultObj != null) {
                            originalBean = bean;
                        } else {
                            refreshSwitch();
                        }
                    }
                });
    }

}
