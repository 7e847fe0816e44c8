/*
 * Runs a four-screen password reset: it checks the phone number with the server, sends and
 * verifies an SMS code, then submits a new password. Each button click sends one request through
 * getModel or postModel with its own ResponseCallback. A successful callback sends currentStep to
 * delayHandler, and that message number picks which step layout is shown and which step the host
 * activity is told about. The shared fields phone and currentStep carry state between steps.
 * delayHandler also drives the 90-second resend countdown through CountdownTask.
 */
package com.velriro.lxq.manager.module.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.interfaces.ActivityCallback;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.webview.StringWebActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.Md5Utils;
import com.velriro.lxq.manager.utils.ViewUtils;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * 重置密码
 */
public class ResetPasswordFragment extends AbsFragment {


	private LinearLayout stepOneLayout, stepTwoLayout, stepThreeLayout, stepFourLayout;
	private TextView accountHintView, accountOkHintView, resetSuccessView;
	/**
	 * Holds the four step layouts in order; index 1 to 3 matches the message numbers sent by
	 * successful callbacks, and index 0 is the phone entry screen.
	 */
	private LinearLayout[] stepLayouts;

	private TextView nextOneButton, nextTwoButton, nextThreeButton, okButton;

	private EditText phoneEdit, passwordEdit, rePasswordEdit, codeEdit;
	private CheckBox agreeCheckBox;
	private LinearLayout agreementLayout;

	/**
	 * Seconds left before the code button becomes usable again; CountdownTask puts it back to 90
	 * once it reaches zero.
	 */
	int countdownSeconds = 90;
	Button codeButton;
	/**
	 * Holds the most recently posted countdown task so onDestroy can remove it from the handler.
	 */
	Runnable countdownTask;

	/**
	 * Set by each next button before its request and later sent as the message number on success,
	 * so 1 shows the second layout, 2 the third and 3 the fourth.
	 */
	int currentStep = 0;

	/**
	 * Filled only after step one's format check passes; the SMS, code-check and reset requests all
	 * send this saved value, not the current edit text.
	 */
	private String phone = "";
	private int flowType = 0; // 1表示获取Code的类型，2表示修改密码
	/**
	 * Becomes 1 once a code has been sent and 2 when code verification starts.
	 */
	private int smsStage = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_resetpassword;
	}

	@Override
	public void setup() {

	}

	@Override
	public void initData() {

		loadingDialog = new LoadingDialog(hostActivity);

		stepOneLayout = (LinearLayout) ViewUtils.findView(rootView,R.id.linLay_forget_one);
		stepTwoLayout = (LinearLayout) ViewUtils.findView(rootView,R.id.linLay_forget_two);
		stepThreeLayout = (LinearLayout) ViewUtils.findView(rootView,R.id.linLay_forget_three);
		stepFourLayout = (LinearLayout) ViewUtils.findView(rootView,R.id.linLay_forget_four);

		accountHintView = (TextView) ViewUtils.findView(rootView,R.id.tv_account_hint);
		accountOkHintView = (TextView) ViewUtils.findView(rootView,R.id.tv_account_ok_hint);

		resetSuccessView = (TextView) ViewUtils.findView(rootView,R.id.tv_reset_success);

		stepLayouts = new LinearLayout[4];
		stepLayouts[0] = stepOneLayout;
		stepLayouts[1] = stepTwoLayout;
		stepLayouts[2] = stepThreeLayout;
		stepLayouts[3] = stepFourLayout;

		// Only the phone entry step is visible at first; showStepLayout switches the screens after
		// that.
		stepOneLayout.setVisibility(View.VISIBLE);
		stepTwoLayout.setVisibility(View.GONE);
		stepThreeLayout.setVisibility(View.GONE);
		stepFourLayout.setVisibility(View.GONE);

		nextOneButton = (TextView) ViewUtils.findView(rootView,R.id.btn_next_one);
		nextTwoButton = (TextView) ViewUtils.findView(rootView,R.id.btn_next_two);
		nextThreeButton = (TextView) ViewUtils.findView(rootView,R.id.btn_next_three);
		okButton = (TextView) ViewUtils.findView(rootView,R.id.btn_ok);


		codeButton = (Button) ViewUtils.findView(rootView,R.id.btn_getCode);
		phoneEdit = (EditText) ViewUtils.findView(rootView,R.id.edt_account);
		codeEdit = (EditText) ViewUtils.findView(rootView,R.id.edt_code);

		passwordEdit = (EditText) ViewUtils.findView(rootView,R.id.edt_password);
		rePasswordEdit = (EditText) ViewUtils.findView(rootView,R.id.edt_repassword);

		agreeCheckBox = (CheckBox) ViewUtils.findView(rootView,R.id.cbox_sel);

		agreementLayout = (LinearLayout) ViewUtils.findView(rootView,R.id.linLay_agreement);
		agreementLayout.setVisibility(View.GONE);


		// Both password fields get the same input filter, so the equality check in step three
		// compares text that was entered under the same rules.
		passwordEdit.setFilters(AppTools.tools.InputFilterEdt());
		rePasswordEdit.setFilters(AppTools.tools.InputFilterEdt());
	}

	@Override
	public void initListener() {

		ButtonClickListener buttonClickListener = new ButtonClickListener();
		nextOneButton.setOnClickListener(buttonClickListener);
		nextTwoButton.setOnClickListener(buttonClickListener);
		nextThreeButton.setOnClickListener(buttonClickListener);
		okButton.setOnClickListener(buttonClickListener);

		codeButton.setOnClickListener(buttonClickListener);
	}

	@Override
	public void initEvent() {

	}

	/**
	 * One listener is shared by every button and picks the action by view id; a check that fails
	 * sets msg, which is shown as a toast after the switch.
	 */
	final class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			String msg = null;
			switch (view.getId()) {
				case R.id.btn_next_one:
					MobclickAgent.onEvent(appContext, "ForgetPasswordUI_SendValidateCodeClick");
					// currentStep is set before the format check, so it is 1 even when the number
					// is rejected.
					currentStep = 1;
					String phoneStr = phoneEdit.getText().toString().trim();
					if (CommonUtils.mUtils.checkPhone(phoneStr)) {
						flowType = 1; // 1表示获取Code的类型
						loadingDialog.setMessage("检查中帐号.....");
						loadingDialog.show();

						phone = phoneStr;
						List<OkHttpUtils.Param> phoneParams = new LinkedList<>();
						phoneParams.add(new OkHttpUtils.Param("phone", phoneStr));
						// The check-phone callback only moves forward when the result code is 7.
						getModel("https://shopapi.example/v1/merchants/check-phone?", phoneParams, ResponseRoot.class,
								checkPhoneCallback, ResetPasswordFragment.this);

					} else {
						msg = getResources().getString(R.string.register_account_hint);
					}


					break;

				case R.id.linLay_agreement:
					// Passes the title, a help preview URL and type 10 to StringWebActivity as the
					// "bean" extra.
					BundleBean bean = new BundleBean();
					bean.setTitle("在街上收银账户服务协议");
					bean.setUrl(CommonUtils.mUtils.getHTTP_LXQ_HELP_PREVIEW("onstreet-income-account-agreement"));
					bean.setType(10);
					Intent intent = new Intent(appContext, StringWebActivity.class);
					intent.putExtra("bean", bean);
					startActivity(intent);
					break;

				case R.id.btn_next_two:
					MobclickAgent.onEvent(appContext, "ForgetPasswordUI_SetPasswordClick");
					currentStep = 2;
					String code = codeEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(code)) {
						smsStage = 2;
						showLoading("验证中....");

						List<OkHttpUtils.Param> codeParams = new LinkedList<>();
						// Verifies the code against the phone saved in step one, not the phone
						// edit text.
						codeParams.add(new OkHttpUtils.Param("phone", phone));
						codeParams.add(new OkHttpUtils.Param("checkCode", code));
						postModel("https://shopapi.example/v1/sms/check-sms-code?", codeParams,
								ResponseRoot.class, checkCodeCallback, ResetPasswordFragment.this);
					} else {
						msg = getResources().getString(R.string.register_code_hint);
					}

					break;

				case R.id.btn_next_three:
					MobclickAgent.onEvent(appContext, "ForgetPasswordUI_CommitPasswordClick");
					currentStep = 3;

					String password = passwordEdit.getText().toString().trim();
					String rePassword = rePasswordEdit.getText().toString().trim();

					// Both fields are trimmed first; an empty field or a mismatch shows its own
					// toast and returns, which skips the shared msg toast at the end.
					if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(rePassword) ) {
						if (password.equals(rePassword)) {
							loadingDialog.setMessage("提交中......");
							loadingDialog.show();

							flowType = 2;

							// Only the MD5 hash of the new password is sent to the reset endpoint.
							String passwordMd5 = Md5Utils.md5(password);
							List<OkHttpUtils.Param> resetParams = new LinkedList<>();
							resetParams.add(new OkHttpUtils.Param("phone", phone));
							resetParams.add(new OkHttpUtils.Param("password", passwordMd5));
							postModel("https://shopapi.example/v1/merchants/reset-password?", resetParams, ResponseRoot.class,
									resetPasswordCallback, ResetPasswordFragment.this);

						} else {
							ToastUtils.show(appContext, "密码两次输入不一样");
							return ;
						}
					}
					else {
						ToastUtils.show(appContext, "密码不能为空");
						return ;
					}

					break;

				case R.id.btn_ok:
					MobclickAgent.onEvent(appContext, "ForgetPasswordUI_SetSucceedClick");
					finishActivity();
					break;

				case R.id.btn_getCode:
					// Sends the phone saved by step one; the check-phone callback also reaches
					// this point through performClick.
					getCode(phone);
					break;

				default:
					break;
			}

			if (!CommonUtils.mUtils.isEmptys(msg)) {
				ToastUtils.show(appContext, msg);
			}
		}

	}

	/**
	 * 请求结果及倒计时的处理
	 */
	DelayHandler delayHandler = new DelayHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			String msg = null;

			// Messages 1 to 3 are step successes, 120 is a countdown tick, and 10, 12, 13 and 14
			// map to error strings that are shown as a toast.
			switch (message.what) {
				case 10:
					msg = getString(R.string.request_net_error);
					break;
				case 12:
					msg = getString(R.string.request_post_error);
					break;

				case 14:
					msg = getString(R.string.request_get_error);

					break;

				case 13:
					msg = getString(R.string.empty_null);
					break;

				case 1: // 帐号校验通过
					accountHintView.setText(appContext.getString(R.string.reset_account_hint, CommonUtils.mUtils.phonetoHid(phone)));
					accountOkHintView.setText(appContext.getString(R.string.reset_account_ok_hint, CommonUtils.mUtils.phonetoHid(phone)));

					// The message number is used as the layout index, so 1 shows the second layout
					// while the host is told step 2.
					showStepLayout(message.what);

					showStep(2);
					break;

				case 2: // 验证码校验通过
					showStepLayout(message.what);

					showStep(3);
					break;

				case 120: // 倒计时每秒刷新
					countdownTask = new CountdownTask(ResetPasswordFragment.this);
					// Each tick schedules a new CountdownTask 1000 ms later, and the task sends
					// 120 again while seconds remain, which makes a one-second loop: 90, 89, and
					// so on down to 0.
					delayHandler.postDelayed(countdownTask, 1000);

					break;

				case 3: // 密码重置成功
					resetSuccessView.setText(getString(R.string.reset_account_success, CommonUtils.mUtils.phonetoHid(phone)));
					showStepLayout(message.what);
					showStep(4);
					break;
				default:
					break;
			}
			// Runs for every message, including each countdown tick.
			dismissDialog();

			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.show(appContext, msg);
			}

			// Returning false lets the Handler's own handleMessage run after this callback, as
			// Handler.Callback defines.
			return false;
		}
	});

	/**
	 * 只显示指定序号的步骤布局
	 */
	private void showStepLayout(int position) {
		// A position outside 0 to 3 hides all four layouts.
		for (int i = 0; i < stepLayouts.length; i++) {
			if (i == position) {
				stepLayouts[position].setVisibility(View.VISIBLE);
			} else {
				stepLayouts[i].setVisibility(View.GONE);
			}
		}
	}

	public void showStep(int step) {
	// The host activity is told the step number only when it implements ActivityCallback;
	// otherwise only the layouts change.
	if (hostActivity instanceof  ActivityCallback){
		((ActivityCallback) hostActivity).notifyStep(step);
	}
	}

	ResponseCallback checkPhoneCallback = new ResponseCallback() {
		@Override
		public void onResponse(Object o, int i) {
			super.onResponse(o, i);
			if(o!=null) {
				ResponseRoot respone=(ResponseRoot)o;
				if(respone.getResultCode()==7) {//帐号已存在 进入下一步 发送验证码
					// currentStep is 1 here, so the second layout appears; performClick then goes
					// through ButtonClickListener to getCode, so the SMS is requested without
					// another tap.
					delayHandler.sendEmptyMessage(currentStep);
					codeButton.performClick();
				}else {
					ToastUtils.show(appContext, respone.getResultMsg());
				}
			}
		}

		@Override
		public void onFailure(Object o, int i) {
			super.onFailure(o, i);
			dismissDialog();
			showErrorNet();
		}

		@Override
		public void onParseError(Object o, int i) {
			super.onParseError(o, i);
			dismissDialog();
			ToastUtils.show(appContext, "数据解析异常！");
		}
	};

	/**
	 * 获取验证码
	 */
	private void getCode(String phone) {

		// The format check runs before the empty check, and only the format check shows a toast.
		if (!CommonUtils.mUtils.checkPhone(phone)) {
			ToastUtils.show(appContext,appContext.getString(R.string.register_account_hint));
			return;
		}

		if (CommonUtils.mUtils.isEmptys(phone)) {
			return;
		}

		List<OkHttpUtils.Param> params = new LinkedList<>();
		params.add(new OkHttpUtils.Param("phone", phone));
		// The type value is sent as the string "2".
		params.add(new OkHttpUtils.Param("type", "2"));
		postModel("https://shopapi.example/v1/sms/send-sms?", params, ResponseRoot.class, sendCodeCallback, this);


	}

	ResponseCallback resetPasswordCallback = new ResponseCallback() {
		@Override
		public void onResponse(Object o, int id) {
			// The dialog is dismissed only when a response object arrives.
			if (o!=null) {
				dismissDialog();
				ResponseRoot responseRoot = (ResponseRoot) o;
				switch (responseRoot.getResultCode()) {
					case 1:
						// currentStep is 3 here, which leads to message 3: the success text is
						// filled in and the fourth layout is shown.
						delayHandler.sendEmptyMessage(currentStep);
						break;

					default:
						ToastUtils.show(appContext, responseRoot.getResultMsg());
						break;
				}
			}
		}

	};

	/**
	 * 发送验证码
	 */
	private ResponseCallback sendCodeCallback = new ResponseCallback() {
		@Override
		public void onResponse(Object o, int i) {
			super.onResponse(o, i);
			if(o!=null) {
				ResponseRoot respone=(ResponseRoot)o;
				if (respone.getResultCode()==1){ // 获取验证码
                    smsStage = 1;
                    // While the countdown runs, the button is disabled and gray and shows the
                    // starting value of countdownSeconds; message 120 then starts the ticks.
                    codeButton.setEnabled(false);
                    codeButton.setTextColor(getResources().getColor(R.color.gray));
                    codeButton.setText(appContext.getString(R.string.txt_countdown_d, countdownSeconds));

                    delayHandler.sendEmptyMessage(120);
                }
				else {
					ToastUtils.show(getActivity(), respone.getResultMsg());
				}
			}
		}
	};

	/**
	 * 校验验证码
	 */
	private ResponseCallback checkCodeCallback = new ResponseCallback() {
		@Override
		public void onResponse(Object o, int i) {
			super.onResponse(o, i);
			if (o != null) {
				ResponseRoot respone = (ResponseRoot) o;

				if (respone.getResultCode() == 1) { // 验证码通过
					// currentStep is 2 here, so the third layout appears and the host is told step
					// 3.
					delayHandler.sendEmptyMessage(currentStep);

					nextTwoButton.setText("短信验证");
					nextTwoButton.setEnabled(true);
				}
				else {
					ToastUtils.show(appContext, respone.getResultMsg());
				}
			}
		}

		@Override
		public void onFailure(Object o, int i) {
			super.onFailure(o, i);
			dismissDialog();
			showErrorNet();
		}

		@Override
		public void onParseError(Object o, int i) {
			super.onParseError(o, i);
			dismissDialog();
			ToastUtils.show(appContext, "数据解析异常！");
		}
	};

	private class CountdownTask implements Runnable {
		final ResetPasswordFragment fragment;

		CountdownTask(ResetPasswordFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Each run takes one second off and updates the button text; at zero it stops the loop
			// instead.
			if (countdownSeconds > 0) {
				countdownSeconds--;
				codeButton.setText(appContext.getString(R.string.txt_countdown, "" + countdownSeconds));

				// Removes any pending 120 before sending a new one, so only one tick chain exists
				// even if ticks overlap.
				delayHandler.removeMessages(120);
				delayHandler.sendEmptyMessage(120);

				codeButton.setEnabled(false);
			} else {
				// At zero the counter goes back to 90 and no 120 is sent, so the loop ends and the
				// button turns red and becomes usable again.
				countdownSeconds = 90;
				codeButton.setTextColor(getResources().getColor(R.color.red));
				codeButton.setText("获取验证码");

				codeButton.setEnabled(true);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (delayHandler != null) {
			// Removes the pending countdown task and then drops the handler reference.
			delayHandler.removeCallbacks(countdownTask);
			delayHandler = null;
		}
	}
}
