/*
 * Connects a GoodPaymentActivity to the views in its layout. The constructor looks up each
 * required view by id, casts it where a type is given, and stores it in the activity's fields.
 * Seven views get a debouncing click listener, and every one of those listeners forwards to the
 * activity's single onViewClicked(View). unbind() undoes this once: it clears every stored view
 * field and detaches each listener, so the activity keeps no view references after its layout is
 * gone.
 */
package com.velriro.lxq.manager.cash.module.main.openbill;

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

import com.velriro.lxq.manager.cash.R;

public class GoodPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind() sets this to null, which is how a second unbind()
     * is detected.
     */
    private GoodPaymentActivity target;
    /**
     * These View fields exist only so unbind() can remove the click listeners. Three of them
     * (empty area, back, close add-member) have no matching activity field, so these are their
     * only references.
     */
    private View viewIvCloseDiscount;
    private View viewViewEmpty;
    private View viewIvBack;
    private View viewIcCloseAddMember;
    private View viewIvRight;
    private View viewTvRight;
    private View viewTvOk;

    @UiThread
    public GoodPaymentActivity_ViewBinding(final GoodPaymentActivity target, View source) {
        this.target = target;

        // Reused holder for each view that needs a click listener, with or without a field on the
        // activity.
        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class. The quoted text names the field in that error message.
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLvGood = Utils.findRequiredViewAsType(source, R.id.lv_good, "field 'mLvGood'", RecyclerView.class);
        target.mTvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mTvGoodPrice'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mTvTotalOld = Utils.findRequiredViewAsType(source, R.id.tv_total_old, "field 'mTvTotalOld'", TextView.class);
        // Looked up untyped first so the same View can be cast into mTvOk and also remembered in
        // viewTvOk for unbind().
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        viewTvOk = view;
        // Every listener here calls the same onViewClicked(View), so the activity must tell the
        // views apart by id. The debouncing base class filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no cast, so any view class at ll_add_member is accepted;
        // vDiscount below is bound the same way.
        target.mLlAddMember = Utils.findRequiredView(source, R.id.ll_add_member, "field 'mLlAddMember'");
        target.mTvAddMember = Utils.findRequiredViewAsType(source, R.id.tv_add_member, "field 'mTvAddMember'", TextView.class);
        target.mLlDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'mLlDiscount'", LinearLayout.class);
        target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'mTvDiscountTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onViewClicked'");
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlDiscountDetail = Utils.findRequiredViewAsType(source, R.id.rl_discount_detail, "field 'mRlDiscountDetail'", RelativeLayout.class);
        target.mTvTimedSpecials = Utils.findRequiredViewAsType(source, R.id.tv_timed_specials, "field 'mTvTimedSpecials'", TextView.class);
        target.mLlDiscountList = Utils.findRequiredViewAsType(source, R.id.ll_discount_list, "field 'mLlDiscountList'", LinearLayout.class);
        target.mLvDiscount = Utils.findRequiredViewAsType(source, R.id.lv_discount, "field 'mLvDiscount'", RecyclerView.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
        target.mTvDiscountPriceMark = Utils.findRequiredViewAsType(source, R.id.tv_discount_price_mark, "field 'mTvDiscountPriceMark'", TextView.class);
        target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_discount, "field 'mIvCloseDiscount' and method 'onViewClicked'");
        target.mIvCloseDiscount = Utils.castView(view, R.id.iv_close_discount, "field 'mIvCloseDiscount'", ImageView.class);
        viewIvCloseDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvDiscountGap = Utils.findRequiredViewAsType(source, R.id.tv_discount_gap, "field 'mTvDiscountGap'", TextView.class);
        target.vDiscount = Utils.findRequiredView(source, R.id.view_discount, "field 'vDiscount'");
        // view_empty is bound only for its click. viewViewEmpty is the one reference unbind() can
        // use to detach it.
        view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
        viewViewEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_close_add_member, "method 'onViewClicked'");
        viewIcCloseAddMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodPaymentActivity target = this.target;
        // A second unbind() fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so this instance already reads as unbound while the rest
        // of the clean-up runs.
        this.target = null;

        // Dropping the activity's view references lets the view tree be released even while the
        // activity object is still reachable.
        target.mRlRoot = null;
        target.mTvTitle = null;
        target.mLvGood = null;
        target.mTvGoodPrice = null;
        target.mTvTotal = null;
        target.mTvTotalOld = null;
        target.mTvOk = null;
        target.mLlAddMember = null;
        target.mTvAddMember = null;
        target.mLlDiscount = null;
        target.mTvDiscountTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mRlDiscountDetail = null;
        target.mTvTimedSpecials = null;
        target.mLlDiscountList = null;
        target.mLvDiscount = null;
        target.mTvDiscount = null;
        target.mTvDiscountPriceMark = null;
        target.mTvDiscountPrice = null;
        target.mIvCloseDiscount = null;
        target.mTvDiscountGap = null;
        target.vDiscount = null;

        // Each listener captures target, so it is detached before its view field is nulled.
        viewIvCloseDiscount.setOnClickListener(null);
        viewIvCloseDiscount = null;
        viewViewEmpty.setOnClickListener(null);
        viewViewEmpty = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIcCloseAddMember.setOnClickListener(null);
        viewIcCloseAddMember = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
