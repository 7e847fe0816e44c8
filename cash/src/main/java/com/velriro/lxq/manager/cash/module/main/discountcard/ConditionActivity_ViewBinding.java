/*
 * Binds ConditionActivity's fields to the views under a given root and forwards clicks on the back
 * button, the confirm button and the three mode tabs to its onViewClicked. The constructor looks
 * up each view by id, casts it to the field's type and assigns it. It keeps the five clickable
 * views itself so that unbind can detach their listeners. unbind may run only once: it drops the
 * target reference first, then nulls every bound field and listener, and a second call throws.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.XEditText;

public class ConditionActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. It is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private ConditionActivity target;

    /**
     * Clickable views are held here as well, so their listeners can be removed after the target's
     * fields are nulled.
     */
    private View ivBackView;
    private View tvRightView;
    private View tvFreeView;
    private View tvCreditView;
    private View tvMoneyView;

    @UiThread
    public ConditionActivity_ViewBinding(final ConditionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when source lacks this id, so a
        // layout missing the view breaks at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Butter Knife's debouncing listener ignores a further click until the current one has
        // been dispatched. It then hands the view to onViewClicked, whose switch on the id picks
        // the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
        target.tvFree = Utils.castView(view, R.id.tv_free, "field 'tvFree'", TextView.class);
        tvFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_credit, "field 'tvCredit' and method 'onViewClicked'");
        target.tvCredit = Utils.castView(view, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        tvCreditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCreditTip = Utils.findRequiredViewAsType(source, R.id.tv_credit_tip, "field 'tvCreditTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
        target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
        tvMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGetHint = Utils.findRequiredViewAsType(source, R.id.tv_get_hint, "field 'tvGetHint'", TextView.class);
        // Must be an XEditText, because the activity calls its filter methods on this field.
        target.edtCredit = Utils.findRequiredViewAsType(source, R.id.edt_credit, "field 'edtCredit'", XEditText.class);
        target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConditionActivity target = this.target;
        // The target is detached before its fields are cleared, so a repeated call fails here
        // instead of touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views the activity holds.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvFree = null;
        target.tvCredit = null;
        target.tvCreditTip = null;
        target.tvMoney = null;
        target.tvGetHint = null;
        target.edtCredit = null;
        target.llCredit = null;

        // The anonymous listeners capture the target, so removing them stops the views from
        // keeping the activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvFreeView.setOnClickListener(null);
        tvFreeView = null;
        tvCreditView.setOnClickListener(null);
        tvCreditView = null;
        tvMoneyView.setOnClickListener(null);
        tvMoneyView = null;
    }
}
