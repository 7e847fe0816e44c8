/*
 * Connects the nine clickable views of MemberConsumeFragment's layout to its onClick method. The
 * constructor looks up each id in the inflated view and installs a DebouncingOnClickListener that
 * forwards the tapped view, and unbind removes those listeners again. Each view is kept in a field
 * only so unbind can reach it.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;

public class MemberConsumeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the binding as already
     * released.
     */
    private MemberConsumeFragment target;

    private View rlDetailInfo;
    private View llIntegral;
    private View llMoneyBalance;
    private View llDiscountCard;
    private View llCountingCard;
    private View llGiftCard;
    private View llCouponCard;
    private View llHistoryConsumption;
    private View tvSale;

    /**
     * findRequiredView throws if an id is missing from source, and its message names the target
     * method. DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not
     * open a screen twice.
     */
    @UiThread
    public MemberConsumeFragment_ViewBinding(final MemberConsumeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_detail_info, "method 'onClick'");
        rlDetailInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view itself so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onClick'");
        llIntegral = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_money_balance, "method 'onClick'");
        llMoneyBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_discount_card, "method 'onClick'");
        llDiscountCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_counting_card, "method 'onClick'");
        llCountingCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gift_card, "method 'onClick'");
        llGiftCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon_card, "method 'onClick'");
        llCouponCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history_consumption, "method 'onClick'");
        llHistoryConsumption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sale, "method 'onClick'");
        tvSale = view;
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
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each anonymous listener captures target, so clearing the listeners and nulling the
        // fields stops the views from keeping the fragment reachable.
        rlDetailInfo.setOnClickListener(null);
        rlDetailInfo = null;
        llIntegral.setOnClickListener(null);
        llIntegral = null;
        llMoneyBalance.setOnClickListener(null);
        llMoneyBalance = null;
        llDiscountCard.setOnClickListener(null);
        llDiscountCard = null;
        llCountingCard.setOnClickListener(null);
        llCountingCard = null;
        llGiftCard.setOnClickListener(null);
        llGiftCard = null;
        llCouponCard.setOnClickListener(null);
        llCouponCard = null;
        llHistoryConsumption.setOnClickListener(null);
        llHistoryConsumption = null;
        tvSale.setOnClickListener(null);
        tvSale = null;
    }
}
