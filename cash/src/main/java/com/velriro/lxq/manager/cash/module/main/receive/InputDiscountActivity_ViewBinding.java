/*
 * Connects InputDiscountActivity's layout to its fields and click handler. The constructor looks
 * up the title, input and OK views inside the given root view, and both the OK and back views
 * route their clicks to onViewClicked through a debouncing listener. unbind may run only once: it
 * nulls the activity's view fields, detaches both listeners and throws IllegalStateException on a
 * second call.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class InputDiscountActivity_ViewBinding implements Unbinder {
    private InputDiscountActivity target;

    private View tvOkView;
    private View ivBackView;

    @UiThread
    public InputDiscountActivity_ViewBinding(final InputDiscountActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        // Kept so unbind can detach the listener later.
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back view gets no field on the activity; this binding's own reference is the only
        // one kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDiscountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes a repeated unbind fail at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mEdtContent = null;
        target.mTvOk = null;

        tvOkView.setOnClickListener(null);
        tvOkView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
