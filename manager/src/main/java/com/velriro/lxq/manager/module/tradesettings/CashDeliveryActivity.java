/*
 * Shows one switch for the shop's pay-on-delivery setting and sends each toggle to the server. The
 * current SettingDetailBean arrives as the "bean" intent extra in initEvent. A toggle clones it
 * into mPendingSetting and posts only the canPayOnDelivery flag. The response callback makes the
 * clone the new mSettingDetail when the result code is 1, and after each request the switch is
 * reset from mSettingDetail.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.takeoutsettings.bean.SettingDetailBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CashDeliveryActivity extends AbsAppCompatActivity {

	@BindView(R.id.sb_delivery)
	SwitchButton mSbDelivery;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_tip)
	TextView tvTip;
	
	private SettingDetailBean mSettingDetail;
	/**
	 * Copy that holds the toggled value while a request is in flight; it becomes mSettingDetail
	 * only when the result code is 1.
	 */
	private SettingDetailBean mPendingSetting;

	@Override
	public int getLayoutId() {
		return R.layout.trade_setting_activity_cash_delivery;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		tvTitle.setText(R.string.str_trade_setting_online_activity_shop_delivery);
	}

	@Override
	public void initData() {
		String text = getString(R.string.str_cash_delivery_activity_tip);
		// The colours split at the last occurrence of this substring: text before it gets
		// text_explain and the rest gets theme. The tip string must contain the substring, because
		// lastIndexOf returns -1 otherwise and that is not a valid span bound.
		int index = text.lastIndexOf("下单");
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_explain)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), index, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvTip.setText(sb);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initEvent() {
		if (getIntent() != null && getIntent().hasExtra("bean") && getIntent().getSerializableExtra("bean") instanceof SettingDetailBean) {
			mSettingDetail = (SettingDetailBean) getIntent().getSerializableExtra("bean");
			refreshSwitch();
		}
	}
	private void refreshSwitch() {
		if (mSettingDetail != null) {
			// The listener is detached around setChecked so that showing the saved value does not
			// fire mCheckedListener and post another update.
			mSbDelivery.setOnCheckedChangeListener(null);
			mSbDelivery.setChecked(mSettingDetail.isCanPayOnDelivery());
			mSbDelivery.setOnCheckedChangeListener(mCheckedListener);
		}
	}

	CompoundButton.OnCheckedChangeListener mCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			try {
				// Works on a clone so that a request that fails or is refused leaves
				// mSettingDetail unchanged.
				mPendingSetting = (SettingDetailBean) mSettingDetail.clone();
				mPendingSetting.setCanPayOnDelivery(isChecked);
				showLoading(null);
				List<OkHttpUtils.Param> params = new ArrayList<>();
                // The boolean is sent as "1" or "0".
                params.add(new OkHttpUtils.Param("canPayOnDelivery",
                        mPendingSetting.isCanPayOnDelivery()?"1":"0"));
				postModel("https://api.store-backend.example/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, mResponseCallback, CashDeliveryActivity.this);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	};

	private ResponseCallback mResponseCallback = new ResponseCallback() {

		@Override
		public void onFinish(Object model, int requestId) {
			super.onFinish(model, requestId);
			// Sets the switch from whatever mSettingDetail holds when the request completes, so a
			// toggle the server did not accept goes back to the saved value.
			refreshSwitch();
		}

		@Override
		public void onSuccess(Object model, int requestId) {
			super.onSuccess(model, requestId);
			if (model != null && ((ResponseRoot) model).getResultCode() == 1) {
				mSettingDetail = mPendingSetting;
			}
		}
	};

	@OnClick({R.id.tv_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_left:
				finish();
				break;
		}
	}
}
