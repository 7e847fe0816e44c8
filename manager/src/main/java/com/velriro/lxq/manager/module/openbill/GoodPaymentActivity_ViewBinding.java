/*
 * Binds GoodPaymentActivity's view fields to a layout. The constructor finds each view by id in
 * source, casts it, stores it on the target, and sends clicks on five views to
 * target.onViewClicked through debouncing listeners. Those five views are also kept in this object
 * so unbind can remove their listeners. unbind reverses the constructor: it nulls every target
 * field that was set and detaches the listeners, and it may run only once.
 */
package com.velriro.lxq.manager.module.openbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class GoodPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses the null as its "already cleared" marker.
     */
    private GoodPaymentActivity target;

    /**
     * Only the views with click listeners are kept here; the other bound views exist only as
     * target fields.
     */
    private View viewTvRight;
    private View viewIvCloseDiscount;
    private View viewTvOk;
    private View viewIvBack;
    private View viewEmpty;

    @UiThread
    public GoodPaymentActivity_ViewBinding(final GoodPaymentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from source. The description string
        // names the field, so the error shows which binding failed.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The lookup and the cast are separate steps because the same uncast view also receives
        // the click listener below.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewTvRight = view;
        // DebouncingOnClickListener ignores clicks that come right after another one. For example,
        // a quick double tap on a button calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same method, so onViewClicked has to tell the source
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_discount, "field 'mIvCloseDiscount' and method 'onViewClicked'");
        target.mIvCloseDiscount = Utils.castView(view, R.id.iv_close_discount, "field 'mIvCloseDiscount'", ImageView.class);
        viewIvCloseDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlDiscountDetail = Utils.findRequiredViewAsType(source, R.id.rl_discount_detail, "field 'mRlDiscountDetail'", RelativeLayout.class);
        target.mTvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_total, "field 'mTvGoodPrice'", TextView.class);
        target.mLvGood = Utils.findRequiredViewAsType(source, R.id.lv_good, "field 'mLvGood'", RecyclerView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mTvTotalOld = Utils.findRequiredViewAsType(source, R.id.tv_old_total, "field 'mTvTotalOld'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLvDiscount = Utils.findRequiredViewAsType(source, R.id.lv_discount, "field 'mLvDiscount'", RecyclerView.class);
        target.mLlDiscountList = Utils.findRequiredViewAsType(source, R.id.ll_discount_list, "field 'mLlDiscountList'", LinearLayout.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRlRoot'", RelativeLayout.class);
        target.mLlDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'mLlDiscount'", LinearLayout.class);
        target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'mTvDiscountTitle'", TextView.class);
        target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
        // This is kept as a plain View, so no cast or type check is done.
        target.vDiscount = Utils.findRequiredView(source, R.id.v_discount, "field 'vDiscount'");
        target.mTvDiscountPriceMark = Utils.findRequiredViewAsType(source, R.id.tv_discount_price_mark, "field 'mTvDiscountPriceMark'", TextView.class);
        // iv_back and view_empty have no field on the target. They are found only to attach click
        // handling, so this object holds the only reference to them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
        viewEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called once for each binding. The target must not touch its bound view fields
     * afterwards, because they become null.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodPaymentActivity target = this.target;
        // A second call throws here instead of failing later on the nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the target's references to the views so the activity no longer holds them after
        // unbinding.
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mTvDiscount = null;
        target.mIvCloseDiscount = null;
        target.mRlDiscountDetail = null;
        target.mTvGoodPrice = null;
        target.mLvGood = null;
        target.mTvTotal = null;
        target.mTvTotalOld = null;
        target.mTvOk = null;
        target.mLvDiscount = null;
        target.mLlDiscountList = null;
        target.mRlRoot = null;
        target.mLlDiscount = null;
        target.mTvDiscountTitle = null;
        target.mTvDiscountPrice = null;
        target.vDiscount = null;
        target.mTvDiscountPriceMark = null;

        // Detaching the listeners stops these views from calling into the target after unbind.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvCloseDiscount.setOnClickListener(null);
        viewIvCloseDiscount = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewEmpty.setOnClickListener(null);
        viewEmpty = null;
    }
}
