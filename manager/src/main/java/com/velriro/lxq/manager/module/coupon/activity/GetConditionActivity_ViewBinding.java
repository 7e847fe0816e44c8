/*
 * Connects GetConditionActivity's fields to the views under source, and sends taps on the back,
 * confirm, free and points views to the activity's onViewClicked. The constructor does the
 * lookups, type checks and listener setup. unbind reverses all of it once. ButterKnife.bind(this)
 * in the activity's initData is what creates this object.
 */
package com.velriro.lxq.manager.module.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.XEditText;

/**
 * 领取条件
 */
public class GetConditionActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; set to null in unbind so a second call is caught.
     */
    private GetConditionActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View ivBackView;
    private View tvRightView;
    private View tvFreeView;
    private View tvCreditView;

    @UiThread
    public GetConditionActivity_ViewBinding(GetConditionActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw an exception with this description, so a
        // layout without iv_back fails while binding, not at the first tap.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing drops a tap that follows another one almost at once, so a quick double tap on
        // confirm cannot call setResult and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
        target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", TextView.class);
        tvFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_credit, "field 'tvCredit' and method 'onViewClicked'");
        target.tvCredit = Utils.castView(view, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        tvCreditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGetHint = Utils.findRequiredViewAsType(source, R.id.tv_get_hint, "field 'tvGetHint'", TextView.class);
        // edt_credit must be an XEditText in the layout, because the activity calls its filter
        // setters in initData.
        target.edtCredit = Utils.findRequiredViewAsType(source, R.id.edt_credit, "field 'edtCredit'", XEditText.class);
        target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        GetConditionActivity target = this.target;
        // A second unbind throws here, because the reference is cleared right after this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvFree = null;
        target.tvCredit = null;
        target.tvGetHint = null;
        target.edtCredit = null;
        target.llCredit = null;

        // Each listener is set to null so the views no longer call back into the unbound activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvFreeView.setOnClickListener(null);
        tvFreeView = null;
        tvCreditView.setOnClickListener(null);
        tvCreditView = null;
    }
}
