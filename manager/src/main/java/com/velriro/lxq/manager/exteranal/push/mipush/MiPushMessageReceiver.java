/*
 * Receives MiPush SDK callbacks and sends each one to the right part of the app. Pass-through
 * messages go unchanged to MiPushIntentService, which does the parsing and builds the
 * notification. A notification click is parsed into a PushBeanResult, and getIntent picks the
 * activity to open by message type. Command results record the registration id, alias, account,
 * topic and accept-time window in fields, and a successful registration id is also saved to shared
 * preferences. A failed registration result is passed to PushHelper, and an SDK permission request
 * opens PermissionActivity on API 23 and above.
 */
package com.velriro.lxq.manager.exteranal.push.mipush;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.bean.ResponseRoot;
import com.velriro.lxq.manager.exteranal.push.PushHelper;
import com.velriro.lxq.manager.exteranal.push.bean.BasePushBean;
import com.velriro.lxq.manager.exteranal.push.bean.CashierPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.CertPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.DefaultPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.PaymentPushBean;
import com.velriro.lxq.manager.exteranal.push.bean.PushBeanResult;
import com.velriro.lxq.manager.exteranal.push.bean.SchoolNoticePushBean;
import com.velriro.lxq.manager.exteranal.push.bean.TakeOutPushBean;
import com.velriro.lxq.manager.module.cashiermanage.CashierManageActivity;
import com.velriro.lxq.manager.module.channel.activity.CertificateReviewResultActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutOrderActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.utils.AppTools;
import com.velriro.lxq.manager.utils.JsonUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 小米推送结果
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
	private static final String TAG = "MiPushMessageReceiver";
	/**
	 * These fields are set only from message topic or alias and from successful command results.
	 * Besides the registration id copied to preferences, none of them is written elsewhere here.
	 */
	private String mStartTime;
	private String mEndTime;
	private String mAlias;
	private String mAccount;
	private String mTopic;
	private String mRegId;

	/**
	 * 透传消息
     */
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		String log = context.getString(R.string.recv_passthrough_message, message.content);
		// A topic takes precedence: a message with both a topic and an alias updates only mTopic.
		if (!TextUtils.isEmpty(message.topic)) {
			mTopic = message.topic;
		} else if (!TextUtils.isEmpty(message.alias)) {
			mAlias = message.alias;
		}
		// Only the content is forwarded. Shop filtering, parsing and the notification all happen
		// in MiPushIntentService.
		Intent intent = new Intent(context, MiPushIntentService.class);
		intent.putExtra("content",message.content);  //透传的内容
		context.startService(intent);
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		String log = context.getString(R.string.click_notification_message, message.content);
		if (!TextUtils.isEmpty(message.topic)) {
			mTopic = message.topic;
		} else if (!TextUtils.isEmpty(message.alias)) {
			mAlias = message.alias;
		}

		Message msg = Message.obtain();
		String content = message.content;
		if(!TextUtils.isEmpty(content)){
			// Same parsing chain as the pass-through path, but with no shop check, so a click
			// opens its target for any shop.
			ResponseRoot responseRoot = JSONObject.parseObject(content, ResponseRoot.class);
			if(responseRoot == null){
				return;
			}
			PushBeanResult r = JsonUtils.toObject(responseRoot.getResultObj(), PushBeanResult.class);
			int msgType = r.getMsgType();
			Intent intent = getIntent(context,r,msgType);
			// Starting an activity from a receiver context works because getIntent adds
			// FLAG_ACTIVITY_NEW_TASK.
			context.startActivity(intent);
		}

	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		String log = context.getString(R.string.arrive_notification_message, message.content);
		if (!TextUtils.isEmpty(message.topic)) {
			mTopic = message.topic;
		} else if (!TextUtils.isEmpty(message.alias)) {
			mAlias = message.alias;
		}

		Message msg = Message.obtain();
		msg.obj = message.content;
		msg.what = 1;
	}

	/**
	 * resultCode 0 marks success. On success, each known command stores its first argument in the
	 * matching field; on failure, message.reason goes into the log string. Unrecognised commands
	 * log only message.reason.
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.command;
		List<String> arguments = message.commandArguments;
		// With a null or one-element argument list, cmdArg2 is null, and an empty list leaves both
		// null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log = "";
		if ("register".equals(command)) {
			if (message.resultCode == 0) {
				mRegId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else if ("set-alias".equals(command)) {
			if (message.resultCode == 0) {
				mAlias = cmdArg1;
				log = context.getString(R.string.set_alias_success, mAlias);
			} else {
				log = context.getString(R.string.set_alias_fail, message.reason);
			}
		} else if ("unset-alias".equals(command)) {
			if (message.resultCode == 0) {
				mAlias = cmdArg1;
				log = context.getString(R.string.unset_alias_success, mAlias);
			} else {
				log = context.getString(R.string.unset_alias_fail, message.reason);
			}
		} else if ("set-account".equals(command)) {
			if (message.resultCode == 0) {
				mAccount = cmdArg1;
				log = context.getString(R.string.set_account_success, mAccount);
			} else {
				log = context.getString(R.string.set_account_fail, message.reason);
			}
		} else if ("unset-account".equals(command)) {
			if (message.resultCode == 0) {
				mAccount = cmdArg1;
				log = context.getString(R.string.unset_account_success, mAccount);
			} else {
				log = context.getString(R.string.unset_account_fail, message.reason);
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.resultCode == 0) {
				mTopic = cmdArg1;
				log = context.getString(R.string.subscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.subscribe_topic_fail, message.reason);
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.resultCode == 0) {
				mTopic = cmdArg1;
				log = context.getString(R.string.unsubscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail, message.reason);
			}
		} else if ("accept-time".equals(command)) {
			if (message.resultCode == 0) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
			} else {
				log = context.getString(R.string.set_accept_time_fail, message.reason);
			}
		} else {
			log = message.reason;
		}
		Message msg = Message.obtain();
		msg.obj = log;
	
		// The id is saved under "MiPushRegID" with commit(), which writes synchronously before the
		// method returns. An empty id is not saved.
		if (message.resultCode == 0 && "register".equals(command)) {
			String regId = arguments.get(0);
			if(!TextUtils.isEmpty(regId)) {
				SharedPreferences.Editor editor = AccountHelper.getInstance().getPreferences(context).edit();
				editor.putString("MiPushRegID", regId);
				editor.commit();
			}
		}
	}

	/**
	 * Only the register command is handled here. A failure is passed to
	 * PushHelper.handleRegisterFail in addition to the log string.
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.command;
		List<String> arguments = message.commandArguments;
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log = "";
		if ("register".equals(command)) {
			if (message.resultCode == 0) {
				mRegId = cmdArg1;
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
				PushHelper.getInstance().handleRegisterFail();
			}
		}
	}

	@Override
	public void onRequirePermissions(Context context, String[] permissions) {
		super.onRequirePermissions(context, permissions);
		// Runtime permissions apply only when both the device and the app's target SDK are 23 or
		// higher. Otherwise nothing beyond the superclass call happens.
		if (Build.VERSION.SDK_INT >= 23
				&& context.getApplicationInfo().targetSdkVersion >= 23) {
			Intent intent = new Intent();
			intent.putExtra("permissions", permissions);
			intent.setComponent(new ComponentName(context.getPackageName(),
					PermissionActivity.class.getCanonicalName()));
			// NEW_TASK is required to start an activity from a non-activity context.
			// EXCLUDE_FROM_RECENTS keeps this short-lived screen out of the recents list.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		}
	}


	/**
	 * Formats the current time as month-day and 12-hour clock with no AM/PM: 14:05:09 on March 2
	 * becomes "03-02 02:05:09".
	 */
	@SuppressLint("SimpleDateFormat")
	private static String getSimpleDate() {
		return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
	}


	/**
	 * Each element is followed by a space after a leading space: {"a","b"} gives " a b ", and an
	 * empty array gives " ".
	 */
	public String arrayToString(String[] arrays){
		String result = " ";
		for(int i = 0,length = arrays.length;i < length;i++){
			result+=arrays[i]+" ";
		}
		return result;
	}
	/**
	 * Maps message types to beans the same way as MiPushIntentService's switch, but posts no
	 * events.
	 */
	private BasePushBean getPushData(int msgType) {
		BasePushBean pushBean;
		switch (msgType) {
			case 7:
				pushBean = new PaymentPushBean();
				break;
			case 8:
				pushBean = new CertPushBean();
				break;
			case 13:
				pushBean = new SchoolNoticePushBean();
				break;
			case 15:
				pushBean = new TakeOutPushBean();
				break;
			case 16:
				pushBean = new CashierPushBean();
				break;
			default:
				pushBean = new DefaultPushBean();
				break;
		}
		return pushBean;
	}
	/**
	 * Picks the activity a tapped notification opens, from msgType and the fields of r.
	 */
	private Intent getIntent(Context context,PushBeanResult r,int msgType) {
		Intent intent = new Intent();
		switch (msgType) {
			case 7:
				//订单信息:
				intent.setClass(context, T1_PaymentRecordInfoActivity.class);
				intent.putExtra("id", r.getRelationId());
				break;
			case 8://资质审核信息
				// certStatus 1 opens MainActivity and any other value opens the review result
				// screen. Both get type 3 and a channel code that is empty when missing.
				if (r.getCertStatus() == 1) {
					//认证成功
					intent.setClass(context, MainActivity.class);
				} else {
					//审核不通过
					intent.setClass(context, CertificateReviewResultActivity.class);
				}
				intent.putExtra("type", 3);
				intent.putExtra("channelCode", TextUtils.isEmpty(r.getChunnelCode()) ? "" : r.getChunnelCode());
				break;
			case 13: //校园通知
				intent.setClass(context, CommonWebViewActivity.class);
				// The school article page is addressed by relationId, which CommonWebViewActivity
				// receives as its URL under "params-url".
				intent.putExtra("params-url", "http://m.shop.example//wap/shop/schoolArticleDetail?articleId=" + r.getRelationId());
				break;
			case 15://外卖订单消息
				intent.setClass(context, TakeOutOrderActivity.class);
				// The auto-receive setting is read when the notification is tapped, not when the
				// push arrived.
				intent.putExtra("autoReceive", AccountHelper.getInstance().isAutoReceive(context));
				break;
			case 16:
				intent.setClass(context, CashierManageActivity.class);
				break;
			default:
				intent.setClass(context, MainActivity.class);
				break;
		}
		// Same flags and isBackMain extra as MiPushIntentService uses, so a tap opens the same
		// target either way.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtra("isBackMain", AppTools.isBackground(context));
		return intent;
	}
}
