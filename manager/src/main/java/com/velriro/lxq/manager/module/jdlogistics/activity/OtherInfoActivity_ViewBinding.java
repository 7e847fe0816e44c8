/*
 * Wires an OtherInfoActivity layout to the activity's fields and click handler, and later undoes
 * that wiring. The constructor finds each required view by id inside source, casts it to the
 * field's type and stores it on target. For six clickable views it also installs a listener that
 * forwards taps to target.onViewClicked. unbind must then run once per binding: it clears the
 * target's view fields and detaches those six listeners.
 */
package com.velriro.lxq.manager.module.jdlogistics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.SwitchButton;

public class OtherInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private OtherInfoActivity target;

    /**
     * References to every view that received a click listener, kept so unbind can detach them.
     * Four of these views (good type, temperature, remark and OK rows) are not stored on target at
     * all.
     */
    private View viewIvReduce;
    private View viewIvPlus;
    private View viewLlGoodType;
    private View viewLlTemperature;
    private View viewLlRemard;
    private View viewTvOk;

    /**
     * Each lookup fails with an exception carrying the quoted description if the id is missing
     * from source or the view has the wrong type, so the layout must contain all of these ids.
     */
    @UiThread
    public OtherInfoActivity_ViewBinding(OtherInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_good_type, "field 'tvGoodType'", TextView.class);
        target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
        // iv_reduce is both a field and a click target, so it is looked up once, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
        target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
        viewIvReduce = view;
        // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
        // being dispatched, so rapid double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
        target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        viewIvPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvRemard = Utils.findRequiredViewAsType(source, R.id.tv_remard, "field 'tvRemard'", TextView.class);
        target.sbtnReturn = Utils.findRequiredViewAsType(source, R.id.sbtn_return, "field 'sbtnReturn'", SwitchButton.class);
        target.etProtection = Utils.findRequiredViewAsType(source, R.id.et_protection, "field 'etProtection'", EditText.class);
        // Only the click handler is bound here; the activity has no field for this row, so the
        // reference lives only in this binding.
        view = Utils.findRequiredView(source, R.id.ll_good_type, "method 'onViewClicked'");
        viewLlGoodType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_temperature, "method 'onViewClicked'");
        viewLlTemperature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remard, "method 'onViewClicked'");
        viewLlRemard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called on the UI thread, at most once; a second call throws because target was
     * already nulled.
     */
    @Override
    @CallSuper
    public final void unbind() {
        OtherInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this.target before anything else is what makes a repeated unbind fail fast
        // instead of touching released views.
        this.target = null;

        target.tvGoodType = null;
        target.etWeight = null;
        target.ivReduce = null;
        target.tvNumber = null;
        target.ivPlus = null;
        target.tvTemperature = null;
        target.tvRemard = null;
        target.sbtnReturn = null;
        target.etProtection = null;

        // Removing each listener drops the view's reference back to target through the anonymous
        // listener, so the views no longer keep the activity reachable.
        viewIvReduce.setOnClickListener(null);
        viewIvReduce = null;
        viewIvPlus.setOnClickListener(null);
        viewIvPlus = null;
        viewLlGoodType.setOnClickListener(null);
        viewLlGoodType = null;
        viewLlTemperature.setOnClickListener(null);
        viewLlTemperature = null;
        viewLlRemard.setOnClickListener(null);
        viewLlRemard = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
