/*
 * Connects SMSPackageActivity's view fields and click handler to its inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. It also
 * routes the back and buy buttons through debounced listeners to onViewClicked. unbind releases
 * all of these and can succeed only once per binding.
 */
package com.velriro.lxq.manager.cash.module.main.smspackage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.ShapeImageView;

public class SMSPackageActivity_ViewBinding implements Unbinder {
	private SMSPackageActivity target;

	/**
	 * The two clickable views are kept so that unbind can detach their listeners.
	 */
	private View tvOpenClickListenerView;
	private View ivBackClickListenerView;

	@UiThread
	public SMSPackageActivity_ViewBinding(final SMSPackageActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the given description when the id is missing from the
		// layout, so a renamed id fails here instead of leaving a null field.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackClickListenerView = view;
		// DebouncingOnClickListener ignores further clicks until the current one has been handled,
		// so a quick double tap on buy does not open two dialogs or start two loads.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOpen' and method 'onViewClicked'");
		target.tvOpen = Utils.castView(view, R.id.tv_ok, "field 'tvOpen'", TextView.class);
		tvOpenClickListenerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
		target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ShapeImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvSmsNumber = Utils.findRequiredViewAsType(source, R.id.tv_sms_number, "field 'tvSmsNumber'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SMSPackageActivity target = this.target;
		// A second call throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.line = null;
		target.tvOpen = null;
		target.webView = null;
		target.ivPic = null;
		target.tvName = null;
		target.tvSmsNumber = null;

		// Removing the listeners stops these views from keeping a reference to the activity
		// through the click callbacks.
		ivBackClickListenerView.setOnClickListener(null);
		ivBackClickListenerView = null;
		tvOpenClickListenerView.setOnClickListener(null);
		tvOpenClickListenerView = null;
	}
}
