/*
 * Connects a SaveMerchantCardActivity to its views. The constructor looks up each required view
 * under the given root, casts it and stores it in the matching activity field. It also hooks the
 * back and save views to the activity's onViewClicked(View) through debouncing click listeners.
 * unbind undoes all of this by nulling the activity fields and detaching both listeners. It can
 * succeed only once per binding, because a second call finds the target already cleared and
 * throws.
 */
package com.velriro.lxq.manager.cash.module.main.merchantcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class SaveMerchantCardActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the activity's fields; it is set to null on the first unbind,
     * which is how a repeated unbind is detected.
     */
    private SaveMerchantCardActivity target;

    /**
     * These hold the clickable views apart from the activity fields, so unbind can still detach
     * their listeners after the fields are nulled.
     */
    private View ivBackView;
    private View tvSaveView;

    @UiThread
    public SaveMerchantCardActivity_ViewBinding(final SaveMerchantCardActivity activity, View source) {
        this.target = activity;

        View view;
        // If the id is absent from source, findRequiredView fails with an error quoting this
        // description. The description names both the field and the click method because this one
        // view serves both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Back and save clicks reach the same onViewClicked, so the activity must tell them apart
        // by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        activity.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        activity.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        activity.percentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.percent_relative_layout, "field 'percentRelativeLayout'", PercentRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        activity.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveMerchantCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.ivBg = null;
        target.ivQrCode = null;
        target.tvName = null;
        target.percentRelativeLayout = null;
        target.tvSave = null;
        // Removing the anonymous listeners drops their captured reference to the activity, so the
        // views no longer hold it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
