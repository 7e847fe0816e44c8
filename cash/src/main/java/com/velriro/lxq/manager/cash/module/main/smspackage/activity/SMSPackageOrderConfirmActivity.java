/*
 * Confirms and pays for one SMS package whose product code arrives as the "productCode" intent
 * extra. initData selects Alipay by default and loads the order details, and refreshOrderView
 * fills the shop, service and price views from the response. On confirm, the code first checks
 * that the chosen payment app is installed. submitOrder then posts the order and hands the
 * returned data to the WeChat SDK, or to Alipay's PayTask on a worker thread. A successful Alipay
 * result, delivered through payHandler, broadcasts "sms_package_status" over EventBus and closes
 * the screen. This activity also closes itself whenever it receives that event.
 */
package com.velriro.lxq.manager.cash.module.main.smspackage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.base.callback.DialogCallback;
import com.velriro.lxq.manager.cash.base.callback.ResponseRoot;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopserve.bean.ShopServeOrderBean;
import com.velriro.lxq.manager.cash.module.main.smspackage.SMSPackageBean;
import com.velriro.lxq.manager.cash.util.PriceUtils;
import com.velriro.lxq.manager.cash.util.alipay.PayResult;
import com.velriro.lxq.manager.cash.util.sharesdk.DemoUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SMSPackageOrderConfirmActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.ll_shop_name)
	LinearLayout llShopName;
	@BindView(R.id.tv_shop_name)
	TextView tvShopName;
	@BindView(R.id.tv_serve_item)
	TextView tvServeItem;
	@BindView(R.id.tv_serve_name)
	TextView tvServeName;
	@BindView(R.id.tv_serve_price)
	TextView tvServePrice;
	@BindView(R.id.tv_original_price)
	TextView tvOriginalPrice;
	@BindView(R.id.tv_wechat)
	TextView tvWechat;
	@BindView(R.id.tv_alipay)
	TextView tvAlipay;
	@BindView(R.id.tv_serve_charge)
	TextView tvServeCharge;
	@BindView(R.id.tv_service_hotline)
	TextView tvServiceHotline;
	@BindView(R.id.tv_payment_amount)
	TextView tvPaymentAmount;
	@BindView(R.id.tv_ok)
	TextView tvConfirm;
	/**
	 * Holds either "wechat" or "alipay". Only selectPayMethod sets it, and it is sent to the
	 * server as the payType parameter.
	 */
	private String payType;
	/**
	 * Null until loadPackageOrder succeeds with a result. submitOrder does nothing while it is
	 * null.
	 */
	private SMSPackageBean packageBean;
	private String productCode;

	@Override
	public int getContextResourceId() {
		return R.layout.shop_manage_activity_shop_serve_order_confirm;
	}

	@Override
	public void initView() {
		tvTitle.setText(R.string.confirm_order);
		tvConfirm.setText(R.string.str_store_pay_activity_balance_pay);
	}

	@Override
	public void initData() {
		// Created here so that payWithWechat has an API instance to send its request through.
		wxApi = WXAPIFactory.createWXAPI(this, WXPAY_APPID);

		// Alipay is preselected, so payType already has a value before the user picks a method.
		selectPayMethod(R.id.tv_alipay);

		productCode = getIntent().getStringExtra("productCode");
		loadPackageOrder();
	}

	/**
	 * The DialogCallback shows its progress dialog while the details load. A null result leaves
	 * the views unfilled and makes submitOrder return early.
	 */
	private void loadPackageOrder() {
		((GetRequest) OkGo.get("https://api.shop.example/api/product/sms/get-sms-pack-order").tag(this)).
				params("productCode", productCode).execute(
				new DialogCallback<ResponseRoot<SMSPackageBean>>(this) {
					@Override
					public void onSuccess(Response<ResponseRoot<SMSPackageBean>> response) {
						packageBean = response.body().getResultObj();
						if (packageBean != null) {
							refreshOrderView();
						}
					}
				});
	}

	private void refreshOrderView() {
		tvShopName.setText(ShopManager.getInstance().getShopName());
		// A null or empty name or content is shown as an empty string.
		String serviceName = TextUtils.isEmpty(packageBean.getServiceName()) ? "" : packageBean.getServiceName();
		tvServeName.setText(serviceName);
		String serviceContent = TextUtils.isEmpty(packageBean.getServiceContent()) ? "" : packageBean.getServiceContent();
		tvServeItem.setText(serviceContent);
		// The discounted price, formatted and wrapped in the currency string, is reused for the
		// amount line and the confirm button.
		String discountPrice = getString(R.string.symbol_of_rmb, PriceUtils.formatPrice(packageBean.getDiscountPrice()));
		tvServePrice.setText(discountPrice);
		tvOriginalPrice.setText(getString(R.string.symbol_of_rmb, PriceUtils.formatPrice(packageBean.getOriginalPrice())));
		// An original price of exactly 0 hides the struck-through price but keeps its space in the
		// layout.
		tvOriginalPrice.setVisibility(packageBean.getOriginalPrice() == 0 ? View.INVISIBLE : View.VISIBLE);
		//增加删除线
		tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		//增加抗锯齿
		tvOriginalPrice.getPaint().setAntiAlias(true);

		String prefix = getString(R.string.should_pay, discountPrice);
		int length = prefix.length();
		// The first three characters of the should_pay text get the content color, and the rest,
		// including the price, gets the theme color. Example: with a three-character label
		// followed by a seven-character price, indices 0 to 3 use the content color and 3 to 10
		// use the theme color. Text shorter than three characters would make setSpan throw.
		SpannableStringBuilder style = new SpannableStringBuilder(prefix);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_content)),
				0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)),
				3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPaymentAmount.setText(style);
		tvConfirm.setText(getString(R.string.confirm_pay, discountPrice));
	}

	/**
	 * For confirm, only the app for the selected payType is checked. When DemoUtils.isValidClient
	 * rejects that package name, a toast is shown and nothing is submitted.
	 */
	@OnClick({R.id.iv_back, R.id.tv_service_hotline, R.id.tv_wechat, R.id.tv_alipay, R.id.tv_ok})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_service_hotline:
				callServiceHotline();
				break;
			case R.id.tv_wechat:
				selectPayMethod(R.id.tv_wechat);
				break;
			case R.id.tv_alipay:
				selectPayMethod(R.id.tv_alipay);
				break;
			case R.id.tv_ok:
				if ("wechat".equals(payType) && !DemoUtils.isValidClient("com.tencent.mm")) {
					ToastUtils.showShort(R.string.not_install_wechat);
				} else if ("alipay".equals(payType) && !DemoUtils.isValidClient("com.eg.android.AlipayGphone")) {
					ToastUtils.showShort(R.string.not_install_alipay);
				} else {
					submitOrder();
				}
				break;
		}
	}

	/**
	 * Posts productCode, payType and the formatted discount price. The returned order goes to
	 * WeChat when payType is "wechat" and to Alipay otherwise, with a null Alipay order string
	 * replaced by an empty one. A null result does nothing.
	 */
	private void submitOrder() {
		if (packageBean == null) {
			return;
		}
		((PostRequest) ((PostRequest) ((PostRequest) OkGo.post("https://api.shop.example/api/product/sms/submit-sms-pack-order").tag(this)).
				params("productCode", productCode)).params("payType", payType)).
				params("payAmount", PriceUtils.formatPrice(packageBean.getDiscountPrice())).
				execute(new DialogCallback<ResponseRoot<ShopServeOrderBean>>(this) {
					@Override
					public void onSuccess(Response<ResponseRoot<ShopServeOrderBean>> response) {
						ShopServeOrderBean orderBean = response.body().getResultObj();
						if (orderBean != null) {
							if ("wechat".equals(payType)) {
								payWithWechat(orderBean);//微信支付
							} else {
								String orderInfo = TextUtils.isEmpty(orderBean.getOrderInfo()) ? "" : orderBean.getOrderInfo();
								payWithAlipay(orderInfo);
							}
						}
					}
				});
	}

	/**
	 * Each call reloads all three drawables and sets their bounds to their minimum size, which
	 * setCompoundDrawables needs in order to draw them. The check mark is placed right of the
	 * chosen option only. Any id other than tv_wechat selects Alipay.
	 */
	private void selectPayMethod(int viewId) {
		Drawable drawable = getResources().getDrawable(R.drawable.ic_check);
		Drawable checkWechat = getResources().getDrawable(R.drawable.wechat_pay_logo);
		Drawable checkAlipay = getResources().getDrawable(R.drawable.alipay_logo);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		checkWechat.setBounds(0, 0, checkWechat.getMinimumWidth(), checkWechat.getMinimumHeight());
		checkAlipay.setBounds(0, 0, checkAlipay.getMinimumWidth(), checkAlipay.getMinimumHeight());
		if (viewId == R.id.tv_wechat) {
			tvWechat.setCompoundDrawables(checkWechat, null, drawable, null);
			tvAlipay.setCompoundDrawables(checkAlipay, null, null, null);
			payType = "wechat";
		} else {
			tvWechat.setCompoundDrawables(checkWechat, null, null, null);
			tvAlipay.setCompoundDrawables(checkAlipay, null, drawable, null);
			payType = "alipay";
		}
	}

	/**
	 * ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than placing
	 * the call.
	 */
	private void callServiceHotline() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("tel:4000000000"));
		startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						ToastUtils.showShort(R.string.pay_success);
						// Tells SMSPackageActivity to reload its balance. This activity subscribes
						// to the same tag, so its own event() also calls finish.
						EventBus.getDefault().post(new TaggedValue<>("sms_package_status"));
						finish();
					}
					break;
				}
			}
		}
	};

	/**
	 * 支付宝支付
	 *
	 * @param orderInfo 服务端发来的 order_string
	 */
	private void payWithAlipay(final String orderInfo) {
		// PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its
		// result map is passed back to payHandler as message 1.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(SMSPackageOrderConfirmActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				payHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * IWXAPI是第三方app和微信通信的openapi接口
	 */
	private IWXAPI wxApi;

	/**
	 * 微信支付 APPID
	 */
	private static final String WXPAY_APPID = "YOUR_WECHAT_APP_ID";

	/**
	 * 微信支付
	 */
	private void payWithWechat(ShopServeOrderBean orderBean) {

		// The server's order fields are checked one at a time. The first empty one shows its own
		// toast and stops before any request is sent.
		if (TextUtils.isEmpty(orderBean.getPartnerid())) {
			ToastUtils.showShort(R.string.partnerid_empty);
			return;
		}
		if (TextUtils.isEmpty(orderBean.getPrepayid())) {
			ToastUtils.showShort(R.string.prepayid_empty);
			return;
		}
		if (TextUtils.isEmpty(orderBean.getNoncestr())) {
			ToastUtils.showShort(R.string.noncestr_empty);
			return;
		}
		if (TextUtils.isEmpty(orderBean.getTimestamp())) {
			ToastUtils.showShort(R.string.timestamp_empty);
			return;
		}
		if (TextUtils.isEmpty(orderBean.getSign())) {
			ToastUtils.showShort(R.string.sign_empty);
			return;
		}

		final PayReq req = new PayReq();
		req.appId = WXPAY_APPID;// 微信开放平台申请的APPID
		req.partnerId = orderBean.getPartnerid();// 微信支付的商户号
		req.prepayId = orderBean.getPrepayid();// 预支付订单号
		// The SDK expects this fixed package value for app payments.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = orderBean.getNoncestr();// 随机字符串
		req.timeStamp = orderBean.getTimestamp();// 时间戳
		req.sign = orderBean.getSign();// 签名
		// No WeChat result is handled in this class. The screen stays open until a
		// sms_package_status event arrives.
		wxApi.sendReq(req);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void event(TaggedValue value) {
		// Closes the confirm screen whenever a sms_package_status event is posted, including the
		// one this screen posts after a successful Alipay payment.
		if ("sms_package_status".equals(value.getName())) {
			finish();
		}
	}
}
