/*
 * Connects an OpenBillActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debouncing click listeners to five
 * views, each forwarding to onViewClicked(View). unbind() clears those fields and detaches the
 * listeners, and it throws if called a second time.
 */
package com.velriro.lxq.manager.cash.module.main.openbill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.widget.headlistview.HaveHeaderListView;

public class OpenBillActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind(), which is the check for a repeated call.
     */
    private OpenBillActivity target;

    /**
     * These View fields are kept only to remove listeners in unbind(). iv_back and tv_ok are bound
     * for their clicks alone and have no activity field.
     */
    private View viewIvBack;
    private View viewTvSelect;
    private View viewTvScan;
    private View viewIvCart;
    private View viewTvOk;

    @UiThread
    public OpenBillActivity_ViewBinding(final OpenBillActivity target, View source) {
        this.target = target;

        View view;
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // A view that has both a field and a click is looked up once, then used for the cast, the
        // stored reference and the listener.
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClicked'");
        target.mTvSelect = Utils.castView(view, R.id.tv_select, "field 'mTvSelect'", TextView.class);
        viewTvSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onViewClicked'");
        target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
        viewTvScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
        target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mLvCategory'", ListView.class);
        // The type check uses the custom list class, so binding throws unless the layout has that
        // class at lv_goods.
        target.mLvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'mLvGoods'", HaveHeaderListView.class);
        target.mFlScan = Utils.findRequiredViewAsType(source, R.id.fl_scan, "field 'mFlScan'", FrameLayout.class);
        // Its click reaches onViewClicked, where iv_cart and tv_ok both lead to checkout.
        view = Utils.findRequiredView(source, R.id.iv_cart, "field 'mIvCart' and method 'onViewClicked'");
        target.mIvCart = Utils.castView(view, R.id.iv_cart, "field 'mIvCart'", ImageView.class);
        viewIvCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
        target.mTvGoodTotal = Utils.findRequiredViewAsType(source, R.id.tv_good_total, "field 'mTvGoodTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_ok is bound only for its click; viewTvOk is the one reference unbind() uses for it.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        viewTvOk = view;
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
        OpenBillActivity target = this.target;
        // A repeated unbind() fails here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRoot = null;
        target.mTvTitle = null;
        target.mTvSelect = null;
        target.mTvScan = null;
        target.mLlSelect = null;
        target.mLvCategory = null;
        target.mLvGoods = null;
        target.mFlScan = null;
        target.mIvCart = null;
        target.mTvCartNum = null;
        target.mTvGoodTotal = null;

        // Detaching each listener drops the reference it keeps to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSelect.setOnClickListener(null);
        viewTvSelect = null;
        viewTvScan.setOnClickListener(null);
        viewTvScan = null;
        viewIvCart.setOnClickListener(null);
        viewIvCart = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
