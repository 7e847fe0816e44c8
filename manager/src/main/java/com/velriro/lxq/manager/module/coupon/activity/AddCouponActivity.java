/*
 * Collects the fields of a new coupon, checks them, and posts them as one JSON string to the
 * voucher endpoint. setupViews and initEvent prepare the input limits, one shared date picker and
 * the per-person limit dialog. onViewClicked sends each tap to one of those pickers, to
 * GetConditionActivity, or through validation to requestAddCoupon. Picker and dialog callbacks
 * write into the views and into selectedLimit, getType and credit, and the submit branch reads
 * them back. A successful response posts a "coupon_add" EventMessage on the default EventBus and
 * closes the screen.
 */
package com.velriro.lxq.manager.module.coupon.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.EventMessage;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.coupon.bean.AddCouponBean;
import com.velriro.lxq.manager.module.coupon.bean.AddLimitBean;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.DateUtils;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.velriro.lxq.manager.widget.CustomToast;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.XEditText;
import com.velriro.lxq.manager.widget.dialog.singleselectdialog.SelectCallback;
import com.velriro.lxq.manager.widget.dialog.singleselectdialog.SingleSelectDialog;
import com.velriro.lxq.manager.widget.dialog.timedialog.TimePickerDialog1;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCouponActivity extends AbsAppCompatActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.edt_value)
	XEditText edtValue;
	@BindView(R.id.edt_condition)
	XEditText edtCondition;
	@BindView(R.id.edt_distribution_total)
	XEditText edtDistributionTotal;
	@BindView(R.id.tv_per_limit)
	TextView tvPerLimit;
	@BindView(R.id.ll_per_limit)
	LinearLayout llPerLimit;
	@BindView(R.id.tv_start_time)
	TextView tvStartTime;
	@BindView(R.id.ll_start_time)
	LinearLayout llStartTime;
	@BindView(R.id.tv_end_time)
	TextView tvEndTime;
	@BindView(R.id.ll_end_time)
	LinearLayout llEndTime;
	@BindView(R.id.tv_limit_level)
	TextView tvLimitLevel;
	@BindView(R.id.ll_limit_level)
	LinearLayout llLimitLevel;
	@BindView(R.id.tv_get_condition)
	TextView tvGetCondition;
	@BindView(R.id.ll_get_condition)
	LinearLayout llGetCondition;
	@BindView(R.id.tv_sync)
	TextView tvSync;
	@BindView(R.id.sbtn_sync)
	SwitchButton sbtnSync;
	@BindView(R.id.tv_notice)
	TextView tvNotice;
	@BindView(R.id.sbtn_notice)
	SwitchButton sbtnNotice;
	@BindView(R.id.tv_ok)
	TextView tvOk;
	@BindView(R.id.rl_sync)
	RelativeLayout rlSync;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.rl_notice)
	RelativeLayout rlNotice;

	/**
	 * Kept next to singleSelectDialog so the per-limit click can set the title again before it
	 * shows the dialog, which is built only once.
	 */
	protected SingleSelectDialog.SingleSelectBuilder singleSelectBuilder;
	protected SingleSelectDialog singleSelectDialog = null;
	/**
	 * Replaced by whichever bean is picked in the single-select dialog; its limit number becomes
	 * the personGetNum sent on submit.
	 */
	protected AddLimitBean selectedLimit = new AddLimitBean();
	protected int perLimitMode;
	/**
	 * Receiving rule returned by GetConditionActivity; when it is null or empty the submit sends
	 * "freeGet". credit is the point value returned with it and stays 0 until a result arrives.
	 */
	protected String getType;
	protected int credit;

	private TimePickerDialog1.Builder timePickerBuilder;
	private TimePickerDialog1 timePickerDialog;
	/**
	 * Set by showTimePicker before the shared date picker opens, so its callback knows whether to
	 * fill the start field (1) or the end field (2).
	 */
	int pickerType;
	private String valueText;

	@Override
	public int getLayoutId() {
		return R.layout.coupon_activity_add;
	}

	@Override
	public void initData() {
		ButterKnife.bind(this);
		setupViews();
	}

	@Override
	public void initListener() {
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration pairs with the unregister in onDestroy. The empty event handler below meets
		// EventBus's rule that a registered class must have at least one @Subscribe method.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void event(EventMessage message) {

	}

	@Override
	public void initView() {

	}

	/**
	 * Sets numeric limits on the three inputs and builds one date picker that both time rows
	 * reuse. The two amount fields get 9999.99 and 0 with 2 as the second argument, and the
	 * distribution total gets 99999 and 0 with 0.
	 */
	public void setupViews() {
		tvTitle.setText(R.string.add_coupon_title);

		edtValue.setMaxmumFilter(9999.99, 2);
		edtValue.setMinNumFilter(0, 2);

		edtCondition.setMaxmumFilter(9999.99, 2);
		edtCondition.setMinNumFilter(0, 2);

		edtDistributionTotal.setMaxmumFilter(99999, 0);
		edtDistributionTotal.setMinNumFilter(0, 0);

		// The picker starts at the current time and cannot go below it, so no past date can be
		// picked; the upper bound is daysToMillis(10) past that time.
		long currentTimeMillis = System.currentTimeMillis();
		timePickerBuilder = new TimePickerDialog1.Builder();
		timePickerDialog = TimePickerDialog1.newInstance(timePickerBuilder
				.setMinMillis(currentTimeMillis)
				.setMaxMillis(currentTimeMillis + daysToMillis(10))
				.setCurrentMillis(currentTimeMillis)
				.setType(Type.YEAR_MONTH_DAY)
				.setYearLabel("")
				.setMonthLabel("")
				.setDayLabel("")
				.setNormalTextColor(getResources().getColor(R.color.text_explain))
				.setSelectedTextColor(getResources().getColor(R.color.text_title))
				.setSelectedBackgroundColor(getResources().getColor(R.color.time_item_selected_bg))
				.disableCyclic()
				.setTitle(getResources().getString(R.string.start_time))
				.setCallback(new OnDateSetListener() {
					@Override
					public void onDateSet(Fragment picker, long millseconds) {
						// The picked time is formatted with FORMAT_YEAR_TO_DAY. These same strings
						// are later compared on submit and sent as validBeginDate and
						// validEndDate.
						String text = DateUtils.millisecondsConversionTime(DateUtils.FORMAT_YEAR_TO_DAY, millseconds);
						if (pickerType == 1) {
							tvStartTime.setText(text);
						} else if (pickerType == 2) {
							tvEndTime.setText(text);
						}
					}
				})
				.config);

	}

	@Override
	public void initEvent() {
		// Only the per-limit dialog is set up here. If the dialog has not been built when the
		// per-limit row is tapped, the click shows init_data_fail instead.
		initSingleSelectDialog();
	}

	@OnClick({R.id.tv_ok, R.id.ll_start_time, R.id.ll_end_time, R.id.iv_back, R.id.ll_per_limit, R.id.ll_limit_level, R.id.tv_get_condition})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_ok:
				// Checks run in form order and stop at the first failure, each with its own toast,
				// so one tap shows at most one message.
				valueText = edtValue.getText().toString().trim();
				if (TextUtils.isEmpty(valueText)) {
					ToastUtils.show(R.string.coupon_enter_value_hint);
					return;
				}

				if (Double.valueOf(valueText) <= 0) {
					ToastUtils.show(R.string.coupon_enter_value_greater_than_0_hint);
					return;
				}

				String useLimit = edtCondition.getText().toString().trim();
				if (TextUtils.isEmpty(useLimit)) {
					ToastUtils.show(R.string.coupon_enter_use_limit_hint);
					return;
				}
				// The value must be strictly below the use limit. A value of 10 with a limit of 50
				// passes, while a value of 10 with a limit of 10 is rejected.
				if (Double.valueOf(valueText) >= Double.valueOf(useLimit)) {
					ToastUtils.show(R.string.coupon_user_limit_bigger_than_value);
					return;
				}
				String publishNum = edtDistributionTotal.getText().toString().trim();
				if (TextUtils.isEmpty(publishNum)) {
					ToastUtils.show(R.string.coupon_enter_distribution_hint);
					return;
				}
				String per = tvPerLimit.getText().toString().trim();
				if (TextUtils.isEmpty(per)) {
					ToastUtils.show(R.string.coupon_select_per_limit_hint);
					return;
				}
				String startTime = tvStartTime.getText().toString().trim();
				if (TextUtils.isEmpty(startTime)) {
					ToastUtils.show(R.string.coupon_select_start_time_hint);
					return;
				}
				String endTime = tvEndTime.getText().toString().trim();
				if (TextUtils.isEmpty(endTime)) {
					ToastUtils.show(R.string.coupon_select_end_time_hint);
					return;
				}
				// Compares the formatted date strings as text. An end date equal to the start date
				// passes, because only a negative result is rejected.
				if (endTime.compareTo(startTime) < 0) {
					ToastUtils.show(R.string.coupon_start_time_earlier_than_end_time);
					return;
				}

				AddCouponBean addCouponBean = new AddCouponBean();
				addCouponBean.setParValue(valueText);
				addCouponBean.setUseLimit(useLimit);
				addCouponBean.setPublishNum(publishNum);
				// The unlimited option carries -1, so it is sent as "-1"; the other options send 1
				// through 5.
				addCouponBean.setPersonGetNum(selectedLimit.getLimitNum() + "");
				addCouponBean.setValidBeginDate(startTime);
				addCouponBean.setValidEndDate(endTime);
				addCouponBean.setGetLevel(0);
				// With no choice made in GetConditionActivity, the coupon is sent as free to get
				// and credit stays 0.
				addCouponBean.setGetConditionType(TextUtils.isEmpty(getType) ? "freeGet" : getType);
				addCouponBean.setGetPoint(credit);
				// Each switch maps to 1 when checked and 0 when not.
				addCouponBean.setWarnUser(sbtnNotice.isChecked() ? 1 : 0);
				addCouponBean.setCanSyncWechat(sbtnSync.isChecked() ? 1 : 0);
				requestAddCoupon(JSON.toJSONString(addCouponBean));
				break;
			case R.id.ll_start_time:
				showTimePicker(1);
				break;
			case R.id.ll_end_time:
				showTimePicker(2);
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_per_limit:
				perLimitMode = 1;
				if (singleSelectDialog != null) {
					String title = getResources().getString(R.string.coupon_per_limit);
					singleSelectBuilder.setTitle(title);
					singleSelectDialog.show(getSupportFragmentManager(), "");
				} else {
					ToastUtils.show(R.string.init_data_fail);
				}
				break;
			case R.id.tv_get_condition:
				Intent intent = new Intent(context, GetConditionActivity.class);
				if (!TextUtils.isEmpty(getType)) {
					intent.putExtra("getType", getType);
					intent.putExtra("credit", credit);
				}
				// Request code 411 must match the check in onActivityResult, which reads getType
				// and credit back. The current values are passed only after a type has already
				// been chosen.
				launchForResult(intent, 411);
				break;
		}
	}

	/**
	 * Builds the per-person limit options in display order: unlimited as -1, then 1 through 5. The
	 * dialog is created only while singleSelectDialog is null, so a later call keeps the first
	 * dialog and its list. The option list is still rebuilt on every call and then dropped.
	 */
	public void initSingleSelectDialog() {
		List<BaseBean> list = new ArrayList<>();
		AddLimitBean limitBean = new AddLimitBean(getString(R.string.coupon_paper_unlimited), -1);
		list.add(limitBean);
		AddLimitBean limitBean1 = new AddLimitBean(getString(R.string.coupon_paper_1), 1);
		list.add(limitBean1);
		AddLimitBean limitBean2 = new AddLimitBean(getString(R.string.coupon_paper_2), 2);
		list.add(limitBean2);
		AddLimitBean limitBean3 = new AddLimitBean(getString(R.string.coupon_paper_3), 3);
		list.add(limitBean3);
		AddLimitBean limitBean4 = new AddLimitBean(getString(R.string.coupon_paper_4), 4);
		list.add(limitBean4);
		AddLimitBean limitBean5 = new AddLimitBean(getString(R.string.coupon_paper_5), 5);
		list.add(limitBean5);
		if (singleSelectDialog == null) {
			singleSelectBuilder = new SingleSelectDialog.SingleSelectBuilder();
			singleSelectBuilder.params.callback = new SelectCallback() {
				@Override
				public void onSelected(BaseBean bean) {
					// A null selection leaves both selectedLimit and the shown text as they were.
					if (bean != null) {
						selectedLimit = (AddLimitBean) bean;
						tvPerLimit.setText(selectedLimit.getLimitName());
					}
				}
			};
			singleSelectBuilder.params.cyclic = false;
			SingleSelectDialog.SingleSelectBuilder titledBuilder = singleSelectBuilder.setTitle(getResources().getString(R.string.coupon_per_limit));
			titledBuilder.params.normalTextColor = getResources().getColor(R.color.text_explain);
			titledBuilder.params.selectedTextColor = getResources().getColor(R.color.text_title);
			titledBuilder.params.themeColor = getResources().getColor(R.color.time_item_selected_bg);
			titledBuilder.params.textSize = 16;
			titledBuilder.params.data = list;
			singleSelectDialog = SingleSelectDialog.newInstance(titledBuilder.params);
		}
	}

	/**
	 * Stores the target field in pickerType before showing the single shared picker, then sets its
	 * title: type 1 gets start_time and any other type gets end_time. Nothing happens if
	 * setupViews has not built the picker.
	 */
	private void showTimePicker(int type) {
		pickerType = type;
		if (timePickerDialog != null) {
			String title;
			if (type == 1) {
				title = getResources().getString(R.string.start_time);
			} else {
				title = getResources().getString(R.string.end_time);
			}
			timePickerBuilder.setTitle(title);
			timePickerDialog.show(getSupportFragmentManager(), "time");
		}
	}


	/**
	 * Shows a loading view that addCouponCallback dismisses. The coupon JSON is sent as the single
	 * form parameter voucherJsonStr.
	 */
	protected void requestAddCoupon(String param) {
		showLoading(null);
		List<OkHttpUtils.Param> list = new ArrayList<>();
		list.add(new OkHttpUtils.Param("voucherJsonStr", param));
		postModel("https://shopapi.example/v1/ticket/voucher/add-voucher-info?", list, ResponseRoot.class, addCouponCallback, this);
	}

	/**
	 * A result code of 1 counts as success: listeners get a "coupon_add" EventMessage and the
	 * screen closes. Any other code shows the server's resultMsg and keeps the form open for
	 * another try. A null result only removes the loading view.
	 */
	private ResponseCallback addCouponCallback = new ResponseCallback() {

		@Override
		public void onResponse(Object result, int code) {
			super.onResponse(result, code);

			AddCouponActivity.this.dismissDialog();
			if (result != null) {
				ResponseRoot response = (ResponseRoot) result;
				if (response.getResultCode() == 1) {
					EventMessage<String> message = new EventMessage<>("coupon_add");
					EventBus.getDefault().post(message);
					AddCouponActivity.this.finish();
				} else {
					CustomToast.show(AddCouponActivity.this.context, response.getResultMsg());
				}
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 411 is read, so a cancelled return keeps the earlier
		// getType and credit. "freeGet" shows the free label. Any other type shows credit
		// formatted into coupon_credit_value; a credit of 200 puts "200" into that string.
		if (requestCode == 411 && resultCode == RESULT_OK) {
			getType = data.getStringExtra("getType");
			credit = data.getIntExtra("credit", 0);
			if ("freeGet".equals(getType)) {
				tvGetCondition.setText(R.string.coupon_free_get);
			} else {
				tvGetCondition.setText(getString(R.string.coupon_credit_value, String.valueOf(credit)));
			}
		}
	}
}
