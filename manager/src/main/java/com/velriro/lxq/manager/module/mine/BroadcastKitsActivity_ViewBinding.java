/*
 * Attaches BroadcastKitsActivity's annotated fields and its onViewClicked handler to views found
 * under a source view, and undoes that in unbind. The constructor looks up each view by id, stores
 * it in the matching activity field, and sets a click listener that forwards to onViewClicked. The
 * clickable views are also kept here so unbind can detach their listeners. unbind may run only
 * once per binding.
 */
package com.velriro.lxq.manager.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class BroadcastKitsActivity_ViewBinding implements Unbinder {
    private BroadcastKitsActivity target;

    /**
     * Clickable views held so unbind can remove their listeners; tv_left and tv_power_mode have no
     * activity field, so these are their only references.
     */
    private View viewIgnore;
    private View viewAutoRun;
    private View viewLeft;
    private View viewPowerMode;

    @UiThread
    public BroadcastKitsActivity_ViewBinding(final BroadcastKitsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        // The description string only feeds the error message Utils raises when the id is missing
        // or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore' and method 'onViewClicked'");
        target.tvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
        viewIgnore = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's posted
        // re-enable has run, so a quick double tap does not launch a page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto_run, "field 'tvAutoRun' and method 'onViewClicked'");
        target.tvAutoRun = Utils.castView(view, R.id.tv_auto_run, "field 'tvAutoRun'", TextView.class);
        viewAutoRun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPowerMode = Utils.findRequiredViewAsType(source, R.id.ll_power_mode, "field 'llPowerMode'", LinearLayout.class);
        target.llIgnore = Utils.findRequiredViewAsType(source, R.id.ll_ignore, "field 'llIgnore'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_power_mode, "method 'onViewClicked'");
        viewPowerMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        BroadcastKitsActivity target = this.target;
        // A second unbind throws here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLabel = null;
        target.tvIgnore = null;
        target.tvAutoRun = null;
        target.llPowerMode = null;
        target.llIgnore = null;

        // Removing the listeners drops the anonymous classes that reference the activity, so the
        // views no longer keep it reachable.
        viewIgnore.setOnClickListener(null);
        viewIgnore = null;
        viewAutoRun.setOnClickListener(null);
        viewAutoRun = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewPowerMode.setOnClickListener(null);
        viewPowerMode = null;
    }
}
