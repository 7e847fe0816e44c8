/*
 * Links views for EditGoodsActivity on top of the AddGoodsActivity binding. It assigns three view
 * fields on the activity: the recommend row, the stock row and the stock divider. Clicks from
 * seven views are passed to onViewClicked through debouncing listeners. unbind nulls those
 * activity fields and the stored views after removing their listeners, then calls super.unbind; a
 * second call throws IllegalStateException.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class EditGoodsActivity_ViewBinding extends AddGoodsActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind, where null marks a binding that was already
   * released.
   */
  private EditGoodsActivity target;

  private View viewIvBack;

  private View viewTvBottomLeft;

  private View viewTvBottomRight;

  private View viewRlScan;

  private View viewLlGoodsDetail;

  private View viewLlCategory;

  private View viewTvAddSpec;

  @UiThread
  public EditGoodsActivity_ViewBinding(EditGoodsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType checks that the view exists and casts it to the given class, failing
    // with the field name in the message.
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
    target.llStock = Utils.findRequiredViewAsType(source, R.id.ll_stock, "field 'llStock'", LinearLayout.class);
    // The divider is kept as a plain View, so no cast is needed.
    target.lineStock = Utils.findRequiredView(source, R.id.line_stock, "field 'lineStock'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Each listener is a DebouncingOnClickListener that filters rapid repeated clicks and passes
    // the view to onViewClicked.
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
    // A local copy lets the activity fields be cleared after this.target has already been nulled.
    EditGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds these views after unbinding.
    target.rlRecommend = null;
    target.llStock = null;
    target.lineStock = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBottomLeft.setOnClickListener(null);
    viewTvBottomLeft = null;
    viewTvBottomRight.setOnClickListener(null);
    viewTvBottomRight = null;
    viewRlScan.setOnClickListener(null);
    viewRlScan = null;
    viewLlCategory.setOnClickListener(null);
    viewLlCategory = null;
    viewTvAddSpec.setOnClickListener(null);
    viewTvAddSpec = null;
    viewLlGoodsDetail.setOnClickListener(null);
    viewLlGoodsDetail = null;

    // The parent binding is released last, after this class has removed its own fields and
    // listeners.
    super.unbind();
  }
}
