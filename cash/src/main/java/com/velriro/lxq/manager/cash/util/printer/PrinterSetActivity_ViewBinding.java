/*
 * Butter Knife Unbinder for PrinterSetActivity. It fills the activity's annotated view fields from
 * a root view and routes clicks on the scan and back views to onViewClicked. Each lookup is
 * required, so a missing id fails at bind time with the field or method name in the message.
 * unbind may run only once: it nulls the fields, drops the click listeners and throws if called
 * again.
 */
package com.velriro.lxq.manager.cash.util.printer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class PrinterSetActivity_ViewBinding implements Unbinder {
    private PrinterSetActivity target;

    private View btnScanView;
    private View ivBackView;

    @UiThread
    public PrinterSetActivity_ViewBinding(PrinterSetActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrinterSetActivity_ViewBinding(final PrinterSetActivity target, View view) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRadioBtnOne = Utils.findRequiredViewAsType(view, R.id.radioBtn_one, "field 'mRadioBtnOne'", RadioButton.class);
        target.mRadioBtnTwo = Utils.findRequiredViewAsType(view, R.id.radioBtn_two, "field 'mRadioBtnTwo'", RadioButton.class);
        target.mRadioBtnThree = Utils.findRequiredViewAsType(view, R.id.radioBtn_three, "field 'mRadioBtnThree'", RadioButton.class);
        target.mRdoGpState = Utils.findRequiredViewAsType(view, R.id.rdoGp_state, "field 'mRdoGpState'", RadioGroup.class);
        target.mListView = Utils.findRequiredViewAsType(view, R.id.mListView, "field 'mListView'", RecyclerView.class);
        // One lookup serves both the mBtnScan field and the click handler, and the view is kept so
        // unbind can remove its listener.
        View view1 = Utils.findRequiredView(view, R.id.btn_scan, "field 'mBtnScan' and method 'onViewClicked'");
        target.mBtnScan = Utils.castView(view1, R.id.btn_scan, "field 'mBtnScan'", Button.class);
        btnScanView = view1;
        // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back view has no field and is held only so its listener can be removed later.
        view1 = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PrinterSetActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRadioBtnOne = null;
        target.mRadioBtnTwo = null;
        target.mRadioBtnThree = null;
        target.mRdoGpState = null;
        target.mListView = null;
        target.mBtnScan = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click handlers.
        btnScanView.setOnClickListener(null);
        btnScanView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
