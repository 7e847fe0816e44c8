/*
 * Connects an AddGiftCardActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and routes clicks from seven views to the activity's
 * single onViewClicked through debouncing listeners. It keeps its own references to those seven
 * views so that unbind can detach their listeners and null every field it set. Unbind may run only
 * once, and a second call throws. Both halves list the same views, so adding a view means editing
 * both.
 */
package com.velriro.lxq.manager.cash.module.main.giftcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.velriro.lxq.manager.cash.widget.XEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class AddGiftCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddGiftCardActivity target;

  /**
   * These are kept here because five of the seven clicked views have no field on the activity, yet
   * their listeners still have to be removed in unbind.
   */
  private View viewIvBack;
  private View viewTvActiveTime;
  private View viewLlActiveTime;
  private View viewLlLevel;
  private View viewLlCondition;
  private View viewTvOk;
  private View viewLlPicture;

  /**
   * Must run on the UI thread. A missing id or a wrong view type makes the Utils lookups throw,
   * and the message quoted with each lookup names the field or method involved.
   */
  @UiThread
  public AddGiftCardActivity_ViewBinding(final AddGiftCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", XEditText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", XEditText.class);
    target.eTClause = Utils.findRequiredViewAsType(source, R.id.eT_clause, "field 'eTClause'", EditText.class);
    target.ivGiftHead = Utils.findRequiredViewAsType(source, R.id.iv_gift_head, "field 'ivGiftHead'", ImageView.class);
    target.tvAddPicture = Utils.findRequiredViewAsType(source, R.id.tv_add_picture, "field 'tvAddPicture'", TextView.class);
    // A view that is both stored and clicked is found once, cast into its field, kept for unbind
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not call onViewClicked twice; the activity tells views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_active_time, "field 'tvActiveTime' and method 'onViewClicked'");
    target.tvActiveTime = Utils.castView(view, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    viewTvActiveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next four get a listener only and are not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.ll_active_time, "method 'onViewClicked'");
    viewLlActiveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_level, "method 'onViewClicked'");
    viewLlLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_condition, "method 'onViewClicked'");
    viewLlCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picture, "method 'onViewClicked'");
    viewLlPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper obliges any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddGiftCardActivity target = this.target;
    // A second call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the eleven fields the constructor assigned, so the activity holds no views
    // after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etValue = null;
    target.tvActiveTime = null;
    target.tvLevel = null;
    target.tvCondition = null;
    target.etCount = null;
    target.eTClause = null;
    target.ivGiftHead = null;
    target.tvAddPicture = null;

    // Within each pair the listener is removed before the reference is dropped; nulling first
    // would lose the handle needed to detach it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvActiveTime.setOnClickListener(null);
    viewTvActiveTime = null;
    viewLlActiveTime.setOnClickListener(null);
    viewLlActiveTime = null;
    viewLlLevel.setOnClickListener(null);
    viewLlLevel = null;
    viewLlCondition.setOnClickListener(null);
    viewLlCondition = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewLlPicture.setOnClickListener(null);
    viewLlPicture = null;
  }
}
