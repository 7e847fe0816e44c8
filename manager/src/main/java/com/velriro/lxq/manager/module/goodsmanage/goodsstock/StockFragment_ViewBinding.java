/*
 * Connects StockFragment's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it in
 * the fragment. The time row and the confirm button also get listeners that forward clicks to
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodsstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.XEditText;

public class StockFragment_ViewBinding implements Unbinder {
  private StockFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View llStockTimeView2131689698;

  private View tvOkView2131690403;

  @UiThread
  public StockFragment_ViewBinding(final StockFragment target, View source) {
    this.target = target;

    View view;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'tvStockNum'", TextView.class);
    target.edtStockNum = Utils.findRequiredViewAsType(source, R.id.edt_stock_num, "field 'edtStockNum'", XEditText.class);
    target.tvStockTime = Utils.findRequiredViewAsType(source, R.id.tv_stock_time, "field 'tvStockTime'", TextView.class);
    target.edtStockTime = Utils.findRequiredViewAsType(source, R.id.edt_stock_time, "field 'edtStockTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_stock_time, "field 'llStockTime' and method 'onViewClicked'");
    target.llStockTime = Utils.castView(view, R.id.ll_stock_time, "field 'llStockTime'", LinearLayout.class);
    llStockTimeView2131689698 = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtStockRemark = Utils.findRequiredViewAsType(source, R.id.edt_stock_remark, "field 'edtStockRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView2131690403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockFragment target = this.target;
    // A second call throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvStockNum = null;
    target.edtStockNum = null;
    target.tvStockTime = null;
    target.edtStockTime = null;
    target.llStockTime = null;
    target.edtStockRemark = null;
    target.tvOk = null;

    // Removing the listeners drops their references to the fragment.
    llStockTimeView2131689698.setOnClickListener(null);
    llStockTimeView2131689698 = null;
    tvOkView2131690403.setOnClickListener(null);
    tvOkView2131690403 = null;
  }
}
