/*
 * Connects a channel agreement screen's layout to its activity: the constructor looks up each
 * required view in the given root by id and stores it in the activity's fields, and it wires the
 * tv_left and tv_ok taps to the activity's onViewClicked. unbind reverses this once by nulling
 * those fields and detaching the listeners. It has to be called on the UI thread after the layout
 * has been inflated.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class ChannelAgreementActivity_ViewBinding implements Unbinder {
  private ChannelAgreementActivity target;

  /**
   * These hold the raw clickable views only so that unbind can remove their listeners; the typed
   * copies on the activity are cleared separately.
   */
  private View tvLeftView;

  private View tvOkView;

  @UiThread
  public ChannelAgreementActivity_ViewBinding(final ChannelAgreementActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The view is fetched as a plain View and then cast, so the same reference can both fill the
    // field and carry the listener. If the id is absent, the lookup throws, and its message
    // includes the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Both tv_left and tv_ok call this one handler, so the activity has to tell them apart
        // from the view it is passed.
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ChannelAgreementActivity target = this.target;
    // The target reference also marks whether the views are bound: it is nulled first, so a second
    // call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.line = null;
    target.webView = null;
    target.tvOk = null;
    target.root = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
