/*
 * Wires the add-card screen's widgets and click handlers from an inflated view tree, and later
 * releases them. The constructor looks up each required view by id and stores the typed views
 * straight into the target's fields. It attaches debouncing listeners that all forward to the one
 * onViewClicked method, which receives the clicked view to tell the sources apart. Views that only
 * take clicks are kept in this binding's own fields so unbind can detach them. Unbind works once
 * per construction; a second call throws.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.XEditText;

/**
 * Binds the views and click handlers of AddDiscountCardActivity. Every view looked up here must
 * exist in the inflated layout, or construction fails naming the field or method it was needed
 * for.
 */
public class AddDiscountCardActivity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind. A null target means this binding has already been released.
     */
    private AddDiscountCardActivity target;
    /**
     * The click-target views are held only so unbind can detach their listeners.
     */
    private View viewIvBack;
    private View viewTvOk;
    private View viewLlActiveTime;
    private View viewLlLevel;
    private View viewLlBackground;
    private View viewLlCondition;

    @UiThread
    public AddDiscountCardActivity_ViewBinding(final AddDiscountCardActivity target, View source)
    {
        this.target = target;
        // iv_back is both a field and a click source, so it is fetched untyped once and then cast,
        // and the description names both uses so a missing-view error says what needed it.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.viewIvBack = view;
        // The debouncing listener lets only one of several near-simultaneous clicks through, so a
        // fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // These views are only read by the activity, so each lookup checks and casts in one step,
        // and no listener or extra reference is kept here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.etValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'etValue'", XEditText.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", XEditText.class);
        target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
        target.tvClause = Utils.findRequiredViewAsType(source, R.id.tv_clause, "field 'tvClause'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        // tv_ok only receives clicks, so the target gets no field for it and only this binding
        // holds the view, for unbind to detach.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        this.viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // The four row containers from here on follow the same click-only pattern as tv_ok.
        view = Utils.findRequiredView(source, R.id.ll_active_time, "method 'onViewClicked'");
        this.viewLlActiveTime = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_level, "method 'onViewClicked'");
        this.viewLlLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_background, "method 'onViewClicked'");
        this.viewLlBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_condition, "method 'onViewClicked'");
        this.viewLlCondition = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The field is read into a local so that the null check and every clearing step below use
        // the same reference after this.target is nulled.
        AddDiscountCardActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target marks the binding released, so a repeated unbind stops at the check
        // above instead of reaching the listener views, which are null by then.
        this.target = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.etValue = null;
        target.etCount = null;
        target.tvActiveTime = null;
        target.tvLevel = null;
        target.tvCondition = null;
        target.tvClause = null;
        target.ivBackground = null;
        // Removing each listener drops the anonymous classes that capture the target, so these
        // views stop referencing the activity once they are unbound.
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewTvOk.setOnClickListener(null);
        this.viewTvOk = null;
        this.viewLlActiveTime.setOnClickListener(null);
        this.viewLlActiveTime = null;
        this.viewLlLevel.setOnClickListener(null);
        this.viewLlLevel = null;
        this.viewLlBackground.setOnClickListener(null);
        this.viewLlBackground = null;
        this.viewLlCondition.setOnClickListener(null);
        this.viewLlCondition = null;
    }
}
