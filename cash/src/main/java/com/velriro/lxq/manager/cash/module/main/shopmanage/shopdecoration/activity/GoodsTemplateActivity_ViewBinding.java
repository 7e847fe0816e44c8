/*
 * Binds GoodsTemplateActivity's layout views to its fields and sends clicks on the back icon and
 * the OK text to the activity's onViewClicked. The constructor must run once the layout is under
 * source, because every lookup is required and fails on a missing id. The two clicked views are
 * kept so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class GoodsTemplateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private GoodsTemplateActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View viewIvBack;
    private View viewTvOk;

    @UiThread
    public GoodsTemplateActivity_ViewBinding(final GoodsTemplateActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener swallows a rapid second click, so one double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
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
        GoodsTemplateActivity target = this.target;
        // A second call fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.line = null;
        target.ivPreview = null;
        target.line2 = null;
        target.tvOk = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
