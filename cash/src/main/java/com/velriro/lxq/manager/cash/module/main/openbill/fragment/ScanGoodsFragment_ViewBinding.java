/*
 * Connects ScanGoodsFragment to its layout. The constructor looks up the scanner view and the
 * barcode field by id and stores them in the fragment's fields. It routes clicks on the confirm
 * image to onViewClicked; unbind later clears all of these and may run only once.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velriro.lxq.manager.cash.R;

public class ScanGoodsFragment_ViewBinding implements Unbinder {
  private ScanGoodsFragment target;

  private View ivOkView;

  @UiThread
  public ScanGoodsFragment_ViewBinding(final ScanGoodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or has another type.
    target.mZxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZxingview'", ZXingView.class);
    target.mEtBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'mEtBarcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onViewClicked'");
    ivOkView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap starts at
    // most one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanGoodsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZxingview = null;
    target.mEtBarcode = null;

    // The listener is removed so the view no longer holds the fragment through the click callback.
    ivOkView.setOnClickListener(null);
    ivOkView = null;
  }
}
