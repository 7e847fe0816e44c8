/*
 * Links the edit screen's eight clickable views to EditGoodsActivity2.onViewClicked, on top of the
 * parent binding for AddGoodsActivity2. The constructor calls super first. It then looks up each
 * required view by id, keeps it in a field, and installs a DebouncingOnClickListener that passes
 * the clicked view on. unbind may run only once: it clears the target, removes every listener and
 * nulls every field before calling super.unbind, and a second call throws IllegalStateException.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class EditGoodsActivity2_ViewBinding extends AddGoodsActivity2_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private EditGoodsActivity2 target;

  private View viewIvBack;

  private View viewTvRight;

  private View viewTvBottomLeft;

  private View viewTvBottomRight;

  private View viewRlScan;

  private View viewLlGoodsDetail;

  private View viewLlCategory;

  private View viewTvAddSpec;

  @UiThread
  public EditGoodsActivity2_ViewBinding(EditGoodsActivity2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Each listener is a DebouncingOnClickListener that filters rapid repeated clicks and passes
    // the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_left, "method 'onViewClicked'");
    viewTvBottomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_right, "method 'onViewClicked'");
    viewTvBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
    viewRlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "method 'onViewClicked'");
    viewLlCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_spec, "method 'onViewClicked'");
    viewTvAddSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_detail, "method 'onViewClicked'");
    viewLlGoodsDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBottomLeft.setOnClickListener(null);
    viewTvBottomLeft = null;
    viewTvBottomRight.setOnClickListener(null);
    viewTvBottomRight = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewRlScan.setOnClickListener(null);
    viewRlScan = null;
    viewLlCategory.setOnClickListener(null);
    viewLlCategory = null;
    viewTvAddSpec.setOnClickListener(null);
    viewTvAddSpec = null;
    viewLlGoodsDetail.setOnClickListener(null);
    viewLlGoodsDetail = null;

    // The parent binding is released last, after this class has removed its own listeners.
    super.unbind();
  }
}
