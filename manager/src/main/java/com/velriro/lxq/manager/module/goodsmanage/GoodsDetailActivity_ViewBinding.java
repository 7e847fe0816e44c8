/*
 * Connects GoodsDetailActivity's view fields and its onViewClicked handler to the views under a
 * given root view. The constructor looks up each required id, casts the view to its field type and
 * stores it on the target. For the six clickable views it also installs a debounced click listener
 * that forwards to target.onViewClicked. unbind reverses this: it clears the target's fields and
 * removes those six listeners, which is why the clickable views are also held here.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.SwitchButton;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private GoodsDetailActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View ivBackView;
  private View tvRightView;
  private View llPreviewView;
  private View llEditView;
  private View llStockView;
  private View llDeleteView;

  /**
   * findRequiredView throws when an id is missing from source, and the description string names
   * the field and method in that error. castView throws when the view is not of the given type.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a double tap calls onViewClicked once. The same pattern repeats for each
    // clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound as a field only and gets no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_preview, "field 'llPreview' and method 'onViewClicked'");
    target.llPreview = Utils.castView(view, R.id.ll_preview, "field 'llPreview'", LinearLayout.class);
    llPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock, "field 'llStock' and method 'onViewClicked'");
    target.llStock = Utils.castView(view, R.id.ll_stock, "field 'llStock'", LinearLayout.class);
    llStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are field bindings only: no click handling, and no view references kept
    // here.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCategory = Utils.findRequiredViewAsType(source, R.id.tv_goods_category, "field 'tvGoodsCategory'", TextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'tvBarcode'", TextView.class);
    target.tvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'tvPurchasePrice'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.recyclerViewSpec = Utils.findRequiredViewAsType(source, R.id.recycler_view_spec, "field 'recyclerViewSpec'", RecyclerView.class);
    target.tvSellable = Utils.findRequiredViewAsType(source, R.id.tv_sellable, "field 'tvSellable'", TextView.class);
    target.sbtnSell = Utils.findRequiredViewAsType(source, R.id.sbtn_sell, "field 'sbtnSell'", SwitchButton.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.sbtnRecommend = Utils.findRequiredViewAsType(source, R.id.sbtn_recommend, "field 'sbtnRecommend'", SwitchButton.class);
  }

  /**
   * Clears target before anything else, so a repeated call fails at once instead of clearing
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity code must not touch these views after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llPreview = null;
    target.llEdit = null;
    target.llStock = null;
    target.llDelete = null;
    target.llBottom = null;
    target.recyclerView = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCategory = null;
    target.tvBarcode = null;
    target.tvPurchasePrice = null;
    target.tvStock = null;
    target.recyclerViewSpec = null;
    target.tvSellable = null;
    target.sbtnSell = null;
    target.tvStatus = null;
    target.sbtnRecommend = null;

    // Detaching the listeners stops later clicks from calling onViewClicked on an activity whose
    // fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llPreviewView.setOnClickListener(null);
    llPreviewView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    llStockView.setOnClickListener(null);
    llStockView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
