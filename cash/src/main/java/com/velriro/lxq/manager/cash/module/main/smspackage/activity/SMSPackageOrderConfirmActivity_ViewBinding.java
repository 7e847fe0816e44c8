/*
 * Binds the SMS package order confirmation screen's views into SMSPackageOrderConfirmActivity and
 * releases them. For five views, back, WeChat, Alipay, service hotline and confirm, one lookup
 * feeds both a typed field and a click listener. All five call target.onViewClicked, which tells
 * them apart by the view's id. The rest are plain field bindings. unbind nulls every field,
 * removes the five listeners, and refuses to run twice.
 */
package com.velriro.lxq.manager.cash.module.main.smspackage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SMSPackageOrderConfirmActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and nulled by the first unbind; null means the bindings are already
	 * cleared.
	 */
	private SMSPackageOrderConfirmActivity target;

	/**
	 * These hold the five clickable views only so unbind can detach their listeners, even though
	 * the activity's own fields are nulled first.
	 */
	private View ivBackClickListenerView;
	private View tvWechatClickListenerView;
	private View tvAlipayClickListenerView;
	private View tvServiceHotlineClickListenerView;
	private View tvConfirmClickListenerView;

	@UiThread
	public SMSPackageOrderConfirmActivity_ViewBinding(final SMSPackageOrderConfirmActivity target, View source) {
		this.target = target;

		View view;
		// For views that are both a field and a click source, the plain lookup comes first, then
		// castView checks the type against the same instance. The description names both uses for
		// the error message.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackClickListenerView = view;
		// The debouncing listener drops a repeat tap arriving before it re-enables itself, so a
		// double tap on back or confirm reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		// line is bound as a plain View with no type check.
		target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
		target.llShopName = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'llShopName'", LinearLayout.class);
		target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
		target.tvServeItem = Utils.findRequiredViewAsType(source, R.id.tv_serve_item, "field 'tvServeItem'", TextView.class);
		target.tvServeName = Utils.findRequiredViewAsType(source, R.id.tv_serve_name, "field 'tvServeName'", TextView.class);
		target.tvServePrice = Utils.findRequiredViewAsType(source, R.id.tv_serve_price, "field 'tvServePrice'", TextView.class);
		target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
		target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
		tvWechatClickListenerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
		target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
		tvAlipayClickListenerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.tvServeCharge = Utils.findRequiredViewAsType(source, R.id.tv_serve_charge, "field 'tvServeCharge'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_service_hotline, "field 'tvServiceHotline' and method 'onViewClicked'");
		target.tvServiceHotline = Utils.castView(view, R.id.tv_service_hotline, "field 'tvServiceHotline'", TextView.class);
		tvServiceHotlineClickListenerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'", TextView.class);
		// The confirm field is bound to the view with id tv_ok, not an id named after the field. A
		// layout change must keep tv_ok.
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvConfirm' and method 'onViewClicked'");
		target.tvConfirm = Utils.castView(view, R.id.tv_ok, "field 'tvConfirm'", TextView.class);
		tvConfirmClickListenerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SMSPackageOrderConfirmActivity target = this.target;
		// Throws on a second call rather than touching the already-cleared listener views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The activity's fields are nulled before the listeners are removed. The order does not
		// matter, since the listener views are this binding's own references.
		target.ivBack = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.line = null;
		target.llShopName = null;
		target.tvShopName = null;
		target.tvServeItem = null;
		target.tvServeName = null;
		target.tvServePrice = null;
		target.tvOriginalPrice = null;
		target.tvWechat = null;
		target.tvAlipay = null;
		target.tvServeCharge = null;
		target.tvServiceHotline = null;
		target.tvPaymentAmount = null;
		target.tvConfirm = null;

		// Detaching each listener drops the anonymous class's reference to the activity.
		ivBackClickListenerView.setOnClickListener(null);
		ivBackClickListenerView = null;
		tvWechatClickListenerView.setOnClickListener(null);
		tvWechatClickListenerView = null;
		tvAlipayClickListenerView.setOnClickListener(null);
		tvAlipayClickListenerView = null;
		tvServiceHotlineClickListenerView.setOnClickListener(null);
		tvServiceHotlineClickListenerView = null;
		tvConfirmClickListenerView.setOnClickListener(null);
		tvConfirmClickListenerView = null;
	}
}
