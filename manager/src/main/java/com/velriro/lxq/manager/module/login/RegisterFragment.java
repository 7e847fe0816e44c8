/*
 * Runs a phone-number registration screen in four steps: check the number, verify an SMS code,
 * submit a password and nickname, then offer login. Button clicks in RegisterClickListener check
 * the input and send requests. Each response callback then posts the current flowStep to a
 * DelayHandler. The handler's case for that step shows the next step layout and reports the step
 * to the host activity. The same handler drives the one-second countdown on the get-code button
 * through message 120. The shared fields phone, flowStep and countdownSeconds tie these paths
 * together, so flowStep must be set before the request whose callback posts it.
 */
package com.velriro.lxq.manager.module.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.interfaces.ActivityCallback;
import com.velriro.lxq.manager.base.interfaces.ResponseCallback;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.okhttp.OkHttpUtils.Param;
import com.velriro.lxq.manager.utils.ActivityStack;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.velriro.lxq.manager.utils.Md5Utils;
import com.velriro.lxq.manager.utils.ViewUtils;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RegisterFragment extends AbsFragment{

	private final String TAG = RegisterFragment.class.getSimpleName();
	private LinearLayout stepOneLayout, stepTwoLayout, stepThreeLayout,  stepFourLayout, agreementLayout;
	/**
	 * Holds the four step layouts with zero-based indexes; handler case n shows stepLayouts[n] and
	 * hides the other three.
	 */
	private LinearLayout[] stepLayouts;
	private TextView nextOneButton, nextTwoButton, nextThreeButton, okButton, resetHintText, resetOkHintText, resetSuccessText;
	private EditText accountInput, codeInput, passwordInput, nickNameInput;
	private CheckBox agreementCheckBox;
	/**
	 * Seconds left before the get-code button is enabled again; it is reset to 60 when the
	 * countdown reaches zero.
	 */
	int countdownSeconds = 60;
	Button getCodeButton;
	/**
	 * Set by each next button before its request; the success callback posts it as the handler
	 * message code. For example, next-one sets 1, so case 1 shows stepLayouts[1], the code-entry
	 * step.
	 */
	int flowStep = 0;
	private int requestType;
	/**
	 * The number used by every request and saved as the last account. It is kept here because
	 * callbacks and later steps read it after the input field may have changed.
	 */
	private String phone = "", passwordMd5;
	private int checkState = 0;
	/**
	 * Keeps the most recently posted countdown tick so onDestroy can remove it.
	 */
	Runnable countdownRunnable;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public final void initParams() {

	}

	@Override
	public final void initView() {
		loadingDialog = new LoadingDialog(hostActivity);

		stepOneLayout = (LinearLayout) ViewUtils.find(rootView, R.id.linLay_forget_one);
		stepTwoLayout = (LinearLayout) ViewUtils.find(rootView, R.id.linLay_forget_two);
		stepThreeLayout = (LinearLayout) ViewUtils.find(rootView, R.id.linLay_forget_three);
		stepFourLayout = (LinearLayout) ViewUtils.find(rootView, R.id.linLay_forget_four);
		agreementCheckBox = (CheckBox) ViewUtils.find(rootView, R.id.cbox_sel);
		resetHintText = (TextView) ViewUtils.find(rootView, R.id.tv_account_hint);
		resetOkHintText = (TextView) ViewUtils.find(rootView, R.id.tv_account_ok_hint);
		resetSuccessText = (TextView) ViewUtils.find(rootView, R.id.tv_reset_success);

		// The array order must match the handler cases 1 to 3, which use the message code as an
		// index.
		stepLayouts = new LinearLayout[4];
		stepLayouts[0] = stepOneLayout;
		stepLayouts[1] = stepTwoLayout;
		stepLayouts[2] = stepThreeLayout;
		stepLayouts[3] = stepFourLayout;

		// Only step one is visible at first; the handler switches steps afterwards.
		stepOneLayout.setVisibility(View.VISIBLE);
		stepTwoLayout.setVisibility(View.GONE);
		stepThreeLayout.setVisibility(View.GONE);
		stepFourLayout.setVisibility(View.GONE);

		nextOneButton = (TextView) ViewUtils.find(rootView, R.id.btn_next_one);
		nextTwoButton = (TextView)ViewUtils.find(rootView, R.id.btn_next_two);
		nextThreeButton = (TextView)ViewUtils.find(rootView, R.id.btn_next_three);
		okButton = (TextView)ViewUtils.find(rootView, R.id.btn_ok);
		okButton.setText("马上登录");

		getCodeButton = (Button)ViewUtils.find(rootView, R.id.btn_getCode);

		agreementLayout = (LinearLayout) ViewUtils.find(rootView, R.id.linLay_agreement);
		
		accountInput = (EditText)ViewUtils.find(rootView, R.id.edt_account);
		codeInput = (EditText)ViewUtils.find(rootView, R.id.edt_code);
		passwordInput = (EditText)ViewUtils.find(rootView, R.id.edt_password);
		nickNameInput = (EditText)ViewUtils.find(rootView, R.id.edt_nickName);

		passwordInput.setFilters(AppTools.tools.InputFilterEdt());
		nickNameInput.setFilters(AppTools.tools.InputFilterEdtMaxLength(12));		
	}

	@Override
	public final void initListener() {
		// One listener serves all six clickable views and dispatches on the view id.
		RegisterClickListener clickListener = new RegisterClickListener();
		nextOneButton.setOnClickListener(clickListener);
		nextTwoButton.setOnClickListener(clickListener);
		nextThreeButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);	
		agreementLayout.setOnClickListener(clickListener);
	}

	@Override
	public final void initData() {

	}

	final class RegisterClickListener implements View.OnClickListener
	{

		@Override
		public final void onClick(View view) {
			// Collects one validation message, which is toasted once after the switch.
			String errorMsg = null;
			switch (view.getId())
			{
			case R.id.btn_next_one://获取验证码
				// Records a Umeng analytics event for this button before the input is checked.
				MobclickAgent.onEvent(appContext, "RegisterUI_SendValidateCode");
				flowStep = 1;
				// This local variable hides the field; the field is updated only after both the
				// format check and the agreement check pass.
				String phone = accountInput.getText().toString().trim();
				if(CommonUtils.mUtils.checkPhone(phone))
				{
					if(agreementCheckBox.isChecked()){
						checkState = 1;
						loadingDialog.setLoadingText("检查帐号中.....");
						loadingDialog.show();
						RegisterFragment.this.phone = phone;
						checkPhoneValid();
					}
					else
						errorMsg = "请同意《商户收银账号服务协议》";
				}
				else
					errorMsg = getResources().getString(R.string.register_account_hint);
				break;
			case R.id.btn_next_two://验证按钮
				MobclickAgent.onEvent(appContext, "RegisterUI_SetPasswordClick");
				flowStep = 2;
				String code = codeInput.getText().toString().trim();
				if(!TextUtils.isEmpty(code))
				{
					requestType = 2;// 验证码
					showLoading("验证中....");
					checkPhoneCode(code);
				}
				else
					errorMsg = getResources().getString(R.string.register_code_hint);
				break;
			case R.id.btn_next_three://下一步
				MobclickAgent.onEvent(appContext, "RegisterUI_CommitPasswordCode");
				flowStep = 3;
				// submitRegister toasts its own errors, so errorMsg stays null on this path
				// whichever value it returns.
				if(submitRegister())
					return;
				break;
			case R.id.btn_ok:
				// Stores the number as the last account if one was entered, then asks the login
				// screen by local broadcast to show its input form.
				if(!TextUtils.isEmpty(RegisterFragment.this.phone)) {
					AccountHelper.getInstance();
					AccountHelper.saveLastAccount(appContext, RegisterFragment.this.phone);
				}
				Intent login = new Intent("com.velriro.zjs.shopmanager.action.login.input");
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(login);
				finishActivity();
				break;
			case R.id.btn_getCode:
				// Reads the field again because this case also runs through performClick from the
				// check-phone callback.
				RegisterFragment.this.phone = accountInput.getText().toString();
				if(!CommonUtils.mUtils.checkPhone(RegisterFragment.this.phone))
				{
					ToastUtils.show(appContext ,appContext.getString(R.string.register_account_hint));
				}
				else
				{
					requestType = 1;//发送验证码
					sendVerifyCode();// 发送验证码
				}
				break;
			case R.id.linLay_agreement:
				Intent intent = new Intent(appContext, CommonWebViewActivity.class);
				// Opens the service agreement in a web view; the page is picked by the key passed
				// to the help-preview URL builder.
				intent.putExtra("params-url",CommonUtils.mUtils.getHTTP_LXQ_HELP_PREVIEW("onstreet-income-account-agreement"));
				startActivity(intent);
				break;
			default:
				break;
			}
			// Shows the message only for the validation failures in steps one and two.
			if(!CommonUtils.mUtils.isEmptys(errorMsg))
				ToastUtils.show(appContext, errorMsg);
		}
	}

	/**
	 * Sends a GET request asking the server whether the number can be registered;
	 * checkPhoneCallback receives the result.
	 */
	private void checkPhoneValid() {
		List<Param> params = new LinkedList<Param>();
		params.add(new Param("phone", phone));
		getModel("https://shopapi.merchant.example/v1/merchants/check-phone?", params, ResponseRoot.class, checkPhoneCallback, this);		
	}
	
	ResponseCallback checkPhoneCallback = new ResponseCallback(){
		public void onSuccess(Object data, int code) {
			super.onSuccess(data, code);
			if(null != data){
				ResponseRoot responseRoot = (ResponseRoot) data;
				// Only result code 8 moves the flow on; any other code shows the server message
				// and keeps step one visible.
				if(responseRoot.getResultCode() == 8)// 结果码8：进入获取验证码步骤
				{
					// flowStep is 1 here, so the handler shows step two and dismisses the loading
					// dialog.
					handler.sendEmptyMsg(flowStep);
					// Clicks the get-code button by code, so the SMS is sent as soon as step two
					// appears.
					getCodeButton.performClick();
				}
				else
				{
					ToastUtils.show(appContext, responseRoot.getResultMsg());
				}
			}
		};
		public void onFailure(Object data, int code) {
			super.onFailure(data, code);
			// Network and parse failures close the loading dialog here, because the handler, which
			// closes it on success, is not reached.
			dismissDialog();
			showErrorNet();
		};
		@Override
		public void onParseError(Object data, int code) {
			super.onParseError(data, code);
			dismissDialog();
			ToastUtils.show(appContext,"数据解析异常！");
		};
	};

	/**
	 * Disables and greys the button and shows the full count first. Message 120 then starts the
	 * per-second countdown before the SMS request goes out.
	 */
	private void sendVerifyCode(){
		getCodeButton.setEnabled(false);
		getCodeButton.setTextColor(getResources().getColor(R.color.gray));
		getCodeButton.setText(getResources().getString(R.string.txt_countdown_d, countdownSeconds));
		
		handler.sendEmptyMsg(120);
		
		if(CommonUtils.mUtils.isEmptys(phone))
			return;
		
		List<OkHttpUtils.Param> params = new LinkedList<Param>();
		params.add(new Param("phone", phone));
		params.add(new Param("type", "1"));
		// type 1 is sent with the number; the reply is only read in sendCodeCallback.
		postModel("https://shopapi.merchant.example/v1/sms/send-sms?", params, ResponseRoot.class, sendCodeCallback, this);
	}
	
	private ResponseCallback sendCodeCallback = new ResponseCallback()
	{
		public void onSuccess(Object obj, int id) {
			super.onSuccess(obj, id);
			if (null != obj) {
				ResponseRoot rootBean = (ResponseRoot) obj;
				rootBean.getResultCode();
			}
		};
		
	};
	
	/**
	 * Runs on message codes: 10, 12, 13 and 14 choose an error text; 120 schedules a countdown
	 * tick; 1 to 3 switch the visible step.
	 */
	DelayHandler handler = new DelayHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			String errorText = null;
			switch (msg.what) {

			case 10:
				errorText = getString(R.string.request_net_error);
				break;
			case 14:
				errorText = getString(R.string.request_get_error);
				break;
			case 12:
				errorText = getString(R.string.request_post_error);
				break;
			case 13:
				errorText = getString(R.string.empty_null);
				break;
			// Each tick is a new Runnable posted one second later. While the count is above zero
			// it lowers the count, updates the text and posts 120 again. From 60 the button shows
			// 59 after one second and reaches 0 after 60 ticks. The next tick resets the count to
			// 60 and enables the button in red.
			case 120:// 获取验证码倒计时，每秒一次
				countdownRunnable = new Runnable()
				{	
					@Override
					public void run() {
						if(countdownSeconds > 0)
						{
							countdownSeconds --;
							getCodeButton.setText(getResources().getString(R.string.txt_countdown, countdownSeconds+""));
							
							handler.removeMsg(120);
							
							handler.sendEmptyMsg(120);
							
							getCodeButton.setEnabled(false);
						}
						else
						{
							countdownSeconds = 60;
							getCodeButton.setTextColor(getResources().getColor(R.color.red));
							getCodeButton.setText("获取验证码");
							getCodeButton.setEnabled(true);
						}						
					}
				};
				handler.postDelay(countdownRunnable, 1000);
				break;
			// Fills both hint texts with the number as returned by phonetoHid before showing the
			// code-entry layout.
			case 1:
				resetHintText.setText(getResources().getString(R.string.reset_account_hint, CommonUtils.mUtils.phonetoHid(phone)));
				resetOkHintText.setText(getResources().getString(R.string.reset_account_ok_hint, CommonUtils.mUtils.phonetoHid(phone)));
				for (int i = 0; i < stepLayouts.length; i++) {
					if (i == msg.what)
						stepLayouts[msg.what].setVisibility(View.VISIBLE);
					else
						stepLayouts[i].setVisibility(View.GONE);
				}
				// Steps passed to the host are one-based, so showing index 1 reports step 2.
				notifyStep(2);
				break;
			// Reached after verifyCodeCallback gets result code 1; it shows the password and
			// nickname layout and reports step 3.
			case 2:
				for (int i = 0; i < stepLayouts.length; i++) {
					if (i == msg.what)
						stepLayouts[msg.what].setVisibility(View.VISIBLE);
					else
						stepLayouts[i].setVisibility(View.GONE);
			    }
				notifyStep(3);
				break;
			// Shows the final layout with the success text and reports step 4.
			case 3:
				resetSuccessText.setText("帐号注册成功，赶紧去登录吧！");
				for (int i = 0; i < stepLayouts.length; i++) {
					if (i == msg.what)
						stepLayouts[msg.what].setVisibility(View.VISIBLE);
					else
						stepLayouts[i].setVisibility(View.GONE);
				}
				notifyStep(4);
				break;
			default:
				break;
			}
			// Every message closes the loading dialog, countdown ticks included, and then toasts
			// any error text chosen above.
			dismissDialog();
			if (!TextUtils.isEmpty(errorText))
				ToastUtils.show(appContext,errorText);
			// Returning false lets the handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending countdown tick so that no tick touches the views after the fragment
		// is destroyed.
		if (handler != null) {
			handler.removeRunnable(countdownRunnable);
		}
	}

	/**
	 * 关联流程点
	 */
	public final void notifyStep(final int i) {
		// Does nothing when the host activity does not implement ActivityCallback.
		if (hostActivity instanceof ActivityCallback) {
			((ActivityCallback) hostActivity).notifyStep(i);
		}
	}

	/** 校验手机验证码*/
	private void checkPhoneCode(String code){
		// Posts the saved number with the entered code; verifyCodeCallback checks the reply.
		List<OkHttpUtils.Param> params = new LinkedList<Param>();
		params.add(new Param("phone", phone));
		params.add(new Param("checkCode", code));
		postModel("https://shopapi.merchant.example/v1/sms/check-sms-code?", params, ResponseRoot.class, verifyCodeCallback, this);
	}

	private ResponseCallback verifyCodeCallback = new ResponseCallback()
	{	
		@Override
		public void onSuccess(Object object, int id) {
			super.onSuccess(object, id);
			if(null != object)
			{
				ResponseRoot bean = (ResponseRoot) object;
				// Result code 1 means the code was accepted; flowStep is 2 here, so the handler
				// moves to the password step.
				if(bean.getResultCode() == 1)
				{
					handler.sendEmptyMsg(flowStep);
					nextTwoButton.setText("短信验证");
				}
				else
				{
					ToastUtils.show(appContext, bean.getResultMsg());
				}
				nextTwoButton.setEnabled(true);
			}
		}
		
		public void onFailure(Object data, int code) {
			super.onFailure(data, code);
			dismissDialog();
			showErrorNet();
		};
		@Override
		public void onParseError(Object data, int code) {
			super.onParseError(data, code);
			dismissDialog();
			ToastUtils.show(appContext,"数据解析异常！");
		};
	};

	/**
	 * Returns true when input fails a check and nothing is sent. It returns false only after the
	 * register request has been posted.
	 */
	protected final boolean submitRegister()
	{
		boolean isLogin = true;
		String password = passwordInput.getText().toString().trim();
		String nickName = nickNameInput.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show(appContext, "密码不能为空");
		} else if (password.length() >= 6 && password.length() <= 20) {
			if(CommonUtils.mUtils.isEmptys(nickName))
				ToastUtils.show(appContext, "昵称不能为空");
			else if(!CommonUtils.mUtils.isUsername(nickName))
				ToastUtils.show(appContext, "昵称只能输入12个汉字、字母和数字");
			else
			{
				isLogin = false;
				loadingDialog.setLoadingText("提交中......");
				loadingDialog.show();
				checkState = 2;
				// The server gets only the MD5 digest of the trimmed password, never the plain
				// text.
				passwordMd5 = Md5Utils.md5(password);
				List<Param> params = new ArrayList<OkHttpUtils.Param>();
				params.add(new Param("phone", phone));
				params.add(new Param("password", passwordMd5));
				params.add(new Param("name", nickName));
				postModel("https://shopapi.merchant.example/v1/merchants/register?", params, ResponseRoot.class, registerCallback, this);
			}
		} else {
			ToastUtils.show(appContext, passwordInput.getHint().toString());
		}
		return isLogin;
	}

	public final void saveUserInfo(String result)
	{
		try {
			// Parses the register result JSON. The nested merchants and authenticationInfo values
			// are converted back to text and parsed again, and missing fields become empty
			// strings.
			Map<String, Object> data = JsonUtils.toMap(result);
			String userHead = "", phone = "", name = "", merId = "";
			if(data.containsKey("merchants"))
			{
				 Map<String, Object> dataMer = JsonUtils.toMap(data.get("merchants").toString());
				 userHead = dataMer.get("headPic") != null ? dataMer.get("headPic").toString() : "";
				 phone = dataMer.get("phone") != null ? dataMer.get("phone").toString() : "";
				 name = dataMer.get("name") != null ? dataMer.get("name").toString() : "";
				 merId = dataMer.get("id") != null ? dataMer.get("id").toString() : "";
			}
			String token = "";
			if(data.containsKey("authenticationInfo"))
			{
				 Map<String, Object> dataToken = JsonUtils.toMap(data.get("authenticationInfo").toString());
				 // If the token key is missing, the token stays empty but the other account data
				 // is still saved below.
				 token = dataToken.containsKey("token") ?  dataToken.get("token").toString() : "";
			}
			// All values are saved only after parsing succeeds; an exception skips every save, the
			// logged-in flag included, and is swallowed.
			AccountHelper.getInstance();
			AccountHelper.saveLastAccount(appContext, phone);
			AccountHelper.getInstance();
			AccountHelper.saveHeadPic(appContext, userHead);
			AccountHelper.getInstance();
			AccountHelper.saveName(appContext, name);
			AccountHelper.getInstance();
			AccountHelper.saveMerchantId(appContext, merId);
			AccountHelper.getInstance();
			AccountHelper.savePhone(appContext, phone);
			AccountHelper.getInstance();
			AccountHelper.saveToken(appContext, token);
			AccountHelper.getInstance();
			AccountHelper.saveLoginState(appContext, true);
		} catch (Exception e) {
		}
	}

	private ResponseCallback registerCallback = new ResponseCallback()
	{	
		@Override
		public void onSuccess(Object object, int id) {
			super.onSuccess(object, id);
			if(null != object)
			{
				ResponseRoot bean = (ResponseRoot) object;
				// Result code 1 means the account was created. The response holds the merchant
				// data and token saved by saveUserInfo.
				if(bean.getResultCode() == 1)
				{
					ToastUtils.show(appContext, "恭喜，注册成功！");
					saveUserInfo(bean.getResultObj());
					// Opens ShopExChangeActivity with a bundle of type 32 and isBack set to true.
					BundleBean bb = new BundleBean();
					bb.setType(32);
					bb.setmBean(null);
					Intent intent4 = new Intent(appContext, ShopExChangeActivity.class);
					intent4.putExtra("bean", bb);
					intent4.putExtra("isBack", true);
					startActivity(intent4);
					finishActivity();

					//保存账号记录;
					LoginFragment.saveAccountHistory(phone);
					// Also closes the login activity under this fragment, so going back does not
					// return to login.
					ActivityStack.finishActivity(AppLoginActivity.class);
					finishActivity();
				}
				else
				{
					ToastUtils.show(appContext, bean.getResultMsg());
				}
			}
		}
	};
}
