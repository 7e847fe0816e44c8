/*
 * Connects StockFragment's view fields and its onViewClicked handler to views in the fragment's
 * inflated layout, and undoes that on unbind. The constructor looks up each id in the source view,
 * casts it and assigns the matching field. The two clickable views are also kept here, each with a
 * debouncing listener that forwards to onViewClicked. unbind clears the fields and those
 * listeners, and may run only once per binding.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.goodsstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.XEditText;

public class StockFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind is detected.
     */
    private StockFragment target;

    /**
     * Held so unbind can remove their listeners after the fragment's fields are cleared.
     */
    private View llStockTimeView;
    private View tvOkView;

    @UiThread
    public StockFragment_ViewBinding(final StockFragment target, View source) {
        this.target = target;

        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'tvStockNum'", TextView.class);
        target.edtStockNum = Utils.findRequiredViewAsType(source, R.id.edt_stock_num, "field 'edtStockNum'", XEditText.class);
        target.tvStockTime = Utils.findRequiredViewAsType(source, R.id.tv_stock_time, "field 'tvStockTime'", TextView.class);
        target.edtStockTime = Utils.findRequiredViewAsType(source, R.id.edt_stock_time, "field 'edtStockTime'", TextView.class);
        // A missing id throws at this point, naming the field and method it was meant for in the
        // message.
        View view = Utils.findRequiredView(source, R.id.ll_stock_time, "field 'llStockTime' and method 'onViewClicked'");
        target.llStockTime = Utils.castView(view, R.id.ll_stock_time, "field 'llStockTime'", LinearLayout.class);
        llStockTimeView = view;
        // The debouncing listener drops rapid repeat clicks, then calls the fragment's handler
        // with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edtStockRemark = Utils.findRequiredViewAsType(source, R.id.edt_stock_remark, "field 'edtStockRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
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
        StockFragment target = this.target;
        // A second call throws, since the first one nulled target.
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

        // Removing the listeners stops the kept views from calling into the fragment after unbind.
        llStockTimeView.setOnClickListener(null);
        llStockTimeView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
