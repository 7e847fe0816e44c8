/*
 * Connects ShoppingCartActivity's view fields to the views found by id under source, and routes
 * clicks on tv_right, tv_ok and tv_left to onViewClicked; unbind undoes both. The three clickable
 * views are kept in fields so unbind can detach their listeners after clearing the activity's
 * fields.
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

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ShoppingCartActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove them.
     */
    private View rightView;
    private View okView;
    private View leftView;

    /**
     * Each required lookup throws if no view with that id exists or it has the wrong type, and the
     * quoted field and method names go into the error message. DebouncingOnClickListener ignores
     * further clicks until a posted re-enable has run on the main thread, so a quick double tap
     * reaches onViewClicked once.
     */
    @UiThread
    public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Each clickable view is looked up once and used both for the field and for its listener.
        View rightViewLocal = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(rightViewLocal, R.id.tv_right, "field 'mTvRight'", TextView.class);
        this.rightView = rightViewLocal;
        rightViewLocal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mIvCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mIvCart'", ImageView.class);
        target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
        target.mTvGoodTotal = Utils.findRequiredViewAsType(source, R.id.tv_good_total, "field 'mTvGoodTotal'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'mTvMoney'", TextView.class);
        View okViewLocal = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(okViewLocal, R.id.tv_ok, "field 'mTvNext'", TextView.class);
        this.okView = okViewLocal;
        okViewLocal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mLvGood = Utils.findRequiredViewAsType(source, R.id.lv_good, "field 'mLvGood'", RecyclerView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
        View leftViewLocal = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = Utils.castView(leftViewLocal, R.id.tv_left, "field 'mTvBack'", TextView.class);
        this.leftView = leftViewLocal;
        leftViewLocal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    }

    /**
     * Throws IllegalStateException on a second call. Otherwise it nulls every bound field on the
     * activity and removes the three click listeners, so the views no longer reference the
     * activity.
     */
    @Override
    @CallSuper
    public final void unbind() {
        ShoppingCartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mTvTitle = null;
            target.mTvRight = null;
            target.mIvCart = null;
            target.mTvCartNum = null;
            target.mTvGoodTotal = null;
            target.mTvMoney = null;
            target.mTvNext = null;
            target.mLvGood = null;
            target.mRlRoot = null;
            target.mTvBack = null;
            target.llNext = null;
            rightView.setOnClickListener(null);
            this.rightView = null;
            okView.setOnClickListener(null);
            this.okView = null;
            leftView.setOnClickListener(null);
            this.leftView = null;
        }
    }
}
