/*
 * Edits city delivery settings: delivery fee, minimum order amount, free-delivery threshold and
 * delivery range. The "bean" extra fills the fields, and its clone mPendingSetting collects edits;
 * the range picker writes into that clone. The OK button validates the three amounts, copies them
 * in and posts them with the range. On result code 1 the clone becomes mSettingDetail, goes back
 * to the caller in the result intent and the screen closes; onFinish refills fields and a fresh
 * clone from mSettingDetail. Each amount field cuts input past two decimal places.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.takeoutsettings.bean.SettingDetailBean;
import com.velriro.lxq.manager.module.tradesettings.bean.DistributionAreaItem;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.KeyboardUtils;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SetCityDistributionActivity extends AbsAppCompatActivity {
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.edt_distribution_fee)
	EditText mEtDistributionFee;
	@BindView(R.id.edt_mini_fee)
	EditText mEtMiniFee;
	@BindView(R.id.edt_full_free)
	EditText mEtFullFree;
	@BindView(R.id.tv_distribution_area)
	TextView mTvDistributionArea;

	//选择配送范围
	OptionsPickerView mPickerView;
	//数据
	private SettingDetailBean mSettingDetail;
	/**
	 * Null until fillViews runs with a bean; each fillViews call replaces it with a fresh clone.
	 */
	SettingDetailBean mPendingSetting;

	@Override
	public int getLayoutId() {
		return R.layout.trade_setting_activity_set_city_distribution;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		mTvTitle.setText(R.string.str_set_city_distribution_activity_title);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initEvent() {
		if (getIntent() != null && getIntent().hasExtra("bean")) {
			if (getIntent().getSerializableExtra("bean") instanceof SettingDetailBean) {
				mSettingDetail = (SettingDetailBean) getIntent().getSerializableExtra("bean");
				fillViews(mSettingDetail);
			}
		}

		mEtDistributionFee.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s == null ? "" : s.toString();
				if (s != null && !TextUtils.isEmpty(temp)) {
					//小数点后最多保留两位，多余的直接截掉
					if (temp.contains(".")) {
						// Length from the dot to the end counts the dot plus decimals, so over 3
						// means more than two decimals; "12.345" gives 6 - 2 = 4 and becomes
						// "12.34". setText re-enters this watcher, but the shortened text passes
						// the check, so it stops there.
						int tempInt = temp.length() - temp.indexOf(".");
						if (tempInt > 3) {
							String msg = temp.substring(0, temp.indexOf(".") + 3);
							mEtDistributionFee.setText(msg);
							mEtDistributionFee.setSelection(mEtDistributionFee.getText().toString().length());
						}
					}
				}
			}
		});

		// Same two-decimal truncation for the minimum order field.
		mEtMiniFee.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s == null ? "" : s.toString();
				if (s != null && !TextUtils.isEmpty(temp)) {
					//小数点后最多保留两位，多余的直接截掉
					if (temp.contains(".")) {
						int tempInt = temp.length() - temp.indexOf(".");
						if (tempInt > 3) {
							String msg = temp.substring(0, temp.indexOf(".") + 3);
							mEtMiniFee.setText(msg);
							mEtMiniFee.setSelection(mEtMiniFee.getText().toString().length());
						}
					}
				}
			}
		});

		// Same two-decimal truncation for the free-delivery threshold.
		mEtFullFree.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s == null ? "" : s.toString();
				if (s != null && !TextUtils.isEmpty(temp)) {
					//小数点后最多保留两位，多余的直接截掉
					if (temp.contains(".")) {
						int tempInt = temp.length() - temp.indexOf(".");
						if (tempInt > 3) {
							String msg = temp.substring(0, temp.indexOf(".") + 3);
							mEtFullFree.setText(msg);
							mEtFullFree.setSelection(mEtFullFree.getText().toString().length());
						}
					}
				}
			}
		});

	}

	private void fillViews(SettingDetailBean bean) {
		if (bean != null) {
			try {
				// Cloning from mSettingDetail rather than bean discards an unsaved picker choice
				// on each refill; if cloning fails, the old clone stays.
				mPendingSetting = (SettingDetailBean) mSettingDetail.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			mEtDistributionFee.setText(TextUtils.isEmpty(bean.getSendFee()) ? "" : mSettingDetail.getSendFee());
			mEtMiniFee.setText(TextUtils.isEmpty(bean.getBeginOrderMoney()) ? "" : mSettingDetail.getBeginOrderMoney());
			mEtFullFree.setText(TextUtils.isEmpty(bean.getFreeLimit()) ? "" : mSettingDetail.getFreeLimit());
			// Puts the cursor after each prefilled value.
			mEtDistributionFee.setSelection(mEtDistributionFee.getText().length());
			mEtMiniFee.setSelection(mEtMiniFee.getText().length());
			mEtFullFree.setSelection(mEtFullFree.getText().length());
			//配送范围
			String[] valuesStr = getResources().getStringArray(R.array.str_array_distribution_area_name);
			String[] valuesType = getResources().getStringArray(R.array.str_array_distribution_area_type);
			// Shown when sendRange, even null, matches no type code; the name and type arrays are
			// read as parallel, so the i-th code maps to the i-th name.
			String value = "不限制";
			for (int i = 0; i < valuesType.length; i++) {
				if (valuesType[i].equals(bean.getSendRange())){
					value = valuesStr[i];
					break;
				}
			}
			mTvDistributionArea.setText(value);
		}
	}

	@OnClick({R.id.tv_left, R.id.tv_ok, R.id.ll_distribution_area})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_left:
				finish();
				break;
			case R.id.ll_distribution_area:
				//点击选择配送范围
				KeyboardUtils.getInstance(this).hideSoftInput(mEtDistributionFee);
				KeyboardUtils.getInstance(this).hideSoftInput(mEtMiniFee);
				KeyboardUtils.getInstance(this).hideSoftInput(mEtFullFree);
				final List<DistributionAreaItem> list = new ArrayList<>();
				// Picker preselects this index, the current range's position, or 0 when none
				// matches.
				int defout = 0;
				String[] valuesStr = getResources().getStringArray(R.array.str_array_distribution_area_name);
				String[] valuesType = getResources().getStringArray(R.array.str_array_distribution_area_type);
				for (int i = 0; i < valuesType.length; i++) {
					list.add(new DistributionAreaItem(valuesStr[i], valuesType[i]));
					if (valuesType[i].equals(mPendingSetting.getSendRange()))
						defout = i;
				}
				// options1 indexes list; the choice updates only the pending copy and label, and
				// nothing is posted until OK.
				OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, (options1, options2, options3, v0) -> {
					final DistributionAreaItem item = list.get(options1);
					String tx = item.name;
					mPendingSetting.setSendRange(item.type);
					mTvDistributionArea.setText(tx);
				})
						.setLayoutRes(R.layout.trade_setting_layout_select_distribution_area,
								v -> {
									// The custom layout's OK calls returnData, which fires the
									// selection callback above, then dismisses; cancel dismisses
									// without changing the pending range.
									final TextView tvOk = (TextView) v.findViewById(R.id.tv_ok);
									final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
									tvOk.setOnClickListener(v1 -> {
										mPickerView.returnData();
										mPickerView.dismiss();
									});
									tvCancel.setOnClickListener(v12 -> mPickerView.dismiss());
								});
				//默认选中当前的配送范围
				builder.setSelectOptions(defout);
				builder.isDialog(false);
				builder.setLineSpacingMultiplier(2.0f);
				mPickerView = builder.build();
				mPickerView.setPicker(list);
				mPickerView.show();
				break;
			case R.id.tv_ok:
				//保存配送信息
				//配送费
				if (TextUtils.isEmpty(mEtDistributionFee.getText())) {
					ToastUtils.show("请输入配送费");
					break;
				} else {
					// parseFee gives -1 for unparsable text, so "." fails the lower bound; "10000"
					// fails the upper bound.
					if (0 > parseFee(mEtDistributionFee.getText().toString()) || parseFee(mEtDistributionFee.getText().toString()) > 9999) {
						ToastUtils.show("配送费范围为0-9999元");
						break;
					}
				}
				//起送费
				if (TextUtils.isEmpty(mEtMiniFee.getText())) {
					ToastUtils.show("请输入起送费");
					break;
				} else {
					if (0 > parseFee(mEtMiniFee.getText().toString()) || parseFee(mEtMiniFee.getText().toString()) > 9999) {
						ToastUtils.show("起送费范围为0-9999元");
						break;
					}
				}
				//满免配送费
				if (!TextUtils.isEmpty(mEtFullFree.getText())) {
					if (0 > parseFee(mEtFullFree.getText().toString()) || parseFee(mEtFullFree.getText().toString()) > 9999) {
						ToastUtils.show("满免配送费范围为0-9999元");
						break;
					}
				}
				mPendingSetting.setSendFee(TextUtils.isEmpty(mEtDistributionFee.getText()) ? "0" : mEtDistributionFee.getText().toString());
				mPendingSetting.setBeginOrderMoney(TextUtils.isEmpty(mEtMiniFee.getText()) ? "0" : mEtMiniFee.getText().toString());
				// A blank threshold is sent as an empty string.
				mPendingSetting.setFreeLimit(TextUtils.isEmpty(mEtFullFree.getText()) ? "" : mEtFullFree.getText().toString());
				//提交数据
				showLoading(null);
				List<OkHttpUtils.Param> params = new ArrayList<>();
				// Only these four fields are posted.
				params.add(new OkHttpUtils.Param("sendFee", mPendingSetting.getSendFee()));
				params.add(new OkHttpUtils.Param("beginOrderMoney", mPendingSetting.getBeginOrderMoney()));
				params.add(new OkHttpUtils.Param("freeLimit", mPendingSetting.getFreeLimit()));
				params.add(new OkHttpUtils.Param("sendRange", mPendingSetting.getSendRange()));
				postModel("https://shopapi.velriro.com/v1/takeoutset/takeoutset-update?", params, ResponseRoot.class, mHttpCallback, this);
				break;
		}
	}

	/**
	 * Returns -1 for text Double.parseDouble rejects, e.g. "abc", which callers treat as out of
	 * range.
	 */
	private double parseFee(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPickerView!=null && mPickerView.isShowing()){
			mPickerView.dismiss();
		}
	}

	private ResponseCallback mHttpCallback = new ResponseCallback() {
		@Override
		public void onSuccess(Object obj, int pageActionType) {
			super.onSuccess(obj, pageActionType);
			if (obj != null && ((ResponseRoot) obj).getResultCode() == 1) {
				mSettingDetail = mPendingSetting;
				// The updated bean goes back to the caller under "bean", with result code 0.
				setResult(0, new Intent().putExtra("bean", mSettingDetail));
				finish();
			}
		}

		@Override
		public void onFinish(Object obj, int pageActionType) {
			super.onFinish(obj, pageActionType);
			// Resets fields to mSettingDetail, so after a rejected request typed edits are
			// replaced by the confirmed values.
			fillViews(mSettingDetail);
		}
	};
}
