/*
 * Connects the delete and modify views of MemberInfoFragment's layout to its onClick method
 * through debounced listeners found by id. unbind removes those listeners, and a second unbind
 * throws IllegalStateException.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class MemberInfoFragment_ViewBinding implements Unbinder {
    private MemberInfoFragment target;

    private View tvDelete;
    private View tvModify;

    @UiThread
    public MemberInfoFragment_ViewBinding(final MemberInfoFragment target, View source) {
        this.target = target;

        View view;
        // Both ids must exist in source, or findRequiredView throws.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        tvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
        tvModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops the captured target reference held by each view.
        tvDelete.setOnClickListener(null);
        tvDelete = null;
        tvModify.setOnClickListener(null);
        tvModify = null;
    }
}
