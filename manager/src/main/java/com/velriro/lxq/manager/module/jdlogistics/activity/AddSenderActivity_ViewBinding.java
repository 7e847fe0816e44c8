/*
 * Connects an AddSenderActivity's views to its fields through ButterKnife, and sends clicks on the
 * left and right title views, the area row and the confirm view to the activity's single
 * onViewClicked handler. The constructor looks up every view in source and fails at once if one is
 * missing or has the wrong type. unbind reverses this: it clears the fields and removes the
 * listeners. It must follow exactly one construction, and it throws on any later call.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.NoEmojiEditText;

public class AddSenderActivity_ViewBinding implements Unbinder {
  private AddSenderActivity target;

  /**
   * Only views that received a click listener are kept in fields, so that unbind can detach those
   * listeners later.
   */
  private View viewTvLeft;

  private View viewTvRight;

  private View viewLlArea;

  private View viewTvOk;

  @UiThread
  public AddSenderActivity_ViewBinding(final AddSenderActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception that ButterKnife throws when the id is
    // missing from source or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvLeft field and the click listener, so the same view is cast and
    // then wired.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewTvLeft = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit fields are bound but get no listener, because the activity only reads their text.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", NoEmojiEditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", NoEmojiEditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    viewLlArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", NoEmojiEditText.class);
    target.edtCompany = Utils.findRequiredViewAsType(source, R.id.edt_company, "field 'edtCompany'", NoEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    AddSenderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared before the fields, so a second unbind meets null and throws
    // instead of running again.
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.edtName = null;
    target.edtPhone = null;
    target.tvArea = null;
    target.llArea = null;
    target.edtAddress = null;
    target.edtCompany = null;
    target.tvOk = null;
    target.llContent = null;

    // Each anonymous listener captures the activity, so it is removed to keep the views from
    // holding the activity after unbind.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLlArea.setOnClickListener(null);
    viewLlArea = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
