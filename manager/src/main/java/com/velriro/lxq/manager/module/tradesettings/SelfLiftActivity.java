/*
 * Shows one switch for the store's self-pickup setting and sends each toggle to the server.
 * initEvent reads the setting bean from the serializable "bean" extra and sets the switch from it.
 * A toggle clones the bean into mPendingSetting and posts only the selfGet flag. The callback
 * adopts the clone only when the result code is 1, and onFinish redraws the switch from
 * mSettingDetail, so a rejected change flips the switch back to the confirmed value.
 */
package com.velriro.lxq.manager.module.tradesettings;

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

public class SelfLiftActivity extends AbsAppCompatActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.sb_delivery)
	SwitchButton mSbDelivery;
	//数据
	private SettingDetailBean mSettingDetail;
	/**
	 * Holds the toggled value while a request is in flight; it replaces mSettingDetail only on
	 * success.
	 */
	private SettingDetailBean mPendingSetting;

	@Override
	public int getLayoutId() {
		return R.layout.trade_setting_activity_self_lift;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		tvTitle.setText(R.string.str_trade_setting_online_activity_shop_self_lift);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initEvent() {
		// Without a valid bean extra, mSettingDetail stays null, updateSwitchState does nothing
		// and no listener is attached, so toggling sends nothing.
		if (getIntent() != null && getIntent().hasExtra("bean")) {
			if (getIntent().getSerializableExtra("bean") instanceof SettingDetailBean) {
				mSettingDetail = (SettingDetailBean) getIntent().getSerializableExtra("bean");
				updateSwitchState();
			}
		}
	}

	@OnClick({R.id.tv_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_left:
				finish();
				break;
		}
	}

	/**
	 * Cloning leaves mSettingDetail untouched until the server confirms; if cloning throws, no
	 * request is sent.
	 */
	CompoundButton.OnCheckedChangeListener mCheckedListener = (buttonView, isChecked) -> {
		try {
			mPendingSetting = (SettingDetailBean) mSettingDetail.clone();
			mPendingSetting.setSelfGet(isChecked);
			showLoading(null);
			List<OkHttpUtils.Param> params = new ArrayList<>();
			// Boolean is sent as "1" or "0".
			params.add(new OkHttpUtils.Param("selfGet", mPendingSetting.isSelfGet() ? "1" : "0"));
			postModel("https://shopapi.velriro.com/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, this.mHttpCallback, this);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	};

	private void updateSwitchState() {
		if (mSettingDetail != null) {
			// Detaching first stops the programmatic setChecked from firing mCheckedListener,
			// which would post another update after every response.
			mSbDelivery.setOnCheckedChangeListener(null);
			mSbDelivery.setChecked(mSettingDetail.isSelfGet());
			mSbDelivery.setOnCheckedChangeListener(mCheckedListener);
		}
	}

	private ResponseCallback mHttpCallback = new ResponseCallback() {
		@Override
		public void onSuccess(Object obj, int pageActionType) {
			super.onSuccess(obj, pageActionType);
			if (obj != null && ((ResponseRoot) obj).getResultCode() == 1) {
				mSettingDetail = mPendingSetting;
			}
		}

		@Override
		public void onFinish(Object obj, int pageActionType) {
			super.onFinish(obj, pageActionType);
			// Redraws from mSettingDetail, so after a rejected or null response the switch shows
			// the old value again.
			updateSwitchState();
		}
	};
}
