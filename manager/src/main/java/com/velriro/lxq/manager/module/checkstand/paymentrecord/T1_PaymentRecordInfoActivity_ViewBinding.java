/*
 * Looks up the payment record screen's views in a given root view, assigns them to the activity's
 * fields, and wires four clickable views to the activity's single onViewClicked(View) handler. The
 * constructor must run first and unbind at most once afterwards. The binder holds the activity
 * reference and the four listener-carrying views. unbind() uses them to null every assigned field
 * and detach every listener.
 */
package com.velriro.lxq.manager.module.checkstand.paymentrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class T1_PaymentRecordInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() sets it to null so that a second call
     * can be detected.
     */
    private T1_PaymentRecordInfoActivity target;

    /**
     * These four views are kept only so that unbind() can remove the click listeners set on them.
     */
    private View refundView;
    private View printView;
    private View goodView;
    private View leftView;

    @UiThread
    public T1_PaymentRecordInfoActivity_ViewBinding(T1_PaymentRecordInfoActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvShowGood = Utils.findRequiredViewAsType(source, R.id.iv_show_good, "field 'mIvShowGood'", ImageView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mLlTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'mLlTotalMoney'", LinearLayout.class);
        target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'mTvDiscountMoney'", TextView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        target.mTvDiscountType = Utils.findRequiredViewAsType(source, R.id.tv_discount_type, "field 'mTvDiscountType'", TextView.class);
        target.mTvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTvTradeTime'", TextView.class);
        target.mTvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'mTvTradeType'", TextView.class);
        target.mTvPayPerson = Utils.findRequiredViewAsType(source, R.id.tv_pay_person, "field 'mTvPayPerson'", TextView.class);
        target.mTvTradeNumber = Utils.findRequiredViewAsType(source, R.id.tv_trade_number, "field 'mTvTradeNumber'", TextView.class);
        target.mTvWechatNumber = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'mTvWechatNumber'", TextView.class);
        target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);

        // The view is fetched untyped first because the same instance serves as the activity's
        // field and as the host of the click listener. The description names both uses so a
        // failure message covers either.
        View rf_v = Utils.findRequiredView(source, R.id.tv_refund, "field 'mTvRefund' and method 'onViewClicked'");
        target.mTvRefund = Utils.castView(rf_v, R.id.tv_refund, "field 'mTvRefund'", TextView.class);
        refundView = rf_v;
        // A debouncing listener ignores a repeat click that arrives before the previous click's
        // frame has passed, so a quick double tap triggers onViewClicked only once.
        rf_v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // All four clickable views call this same method, so the activity has to tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });

        View pt_v = Utils.findRequiredView(source, R.id.tv_print, "field 'mTvPrint' and method 'onViewClicked'");
        target.mTvPrint = Utils.castView(pt_v, R.id.tv_print, "field 'mTvPrint'", TextView.class);
        printView = pt_v;
        pt_v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Plain display and container views need no listener, so they are looked up already cast
        // to their type.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.mLlDiscountType = Utils.findRequiredViewAsType(source, R.id.ll_discount_type, "field 'mLlDiscountType'", LinearLayout.class);

        View gd_v = Utils.findRequiredView(source, R.id.ll_good, "field 'llGood' and method 'onViewClicked'");
        target.llGood = Utils.castView(gd_v, R.id.ll_good, "field 'llGood'", LinearLayout.class);
        goodView = gd_v;
        gd_v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.mLlDsicountMoney = Utils.findRequiredViewAsType(source, R.id.ll_dsicount_money, "field 'mLlDsicountMoney'", LinearLayout.class);

        // The activity keeps no field for tv_left, only its click handler, so the description
        // names just the method and no cast follows.
        View lf_v = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        leftView = lf_v;
        lf_v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        // The field is copied to a local so the activity's fields can still be cleared after
        // this.target is nulled below.
        T1_PaymentRecordInfoActivity target = this.target;
        // A second call throws instead of running again, because the views have already been
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this point any use of these activity fields sees null instead of the old views.
        target.mTvTitle = null;
        target.mRecyclerView = null;
        target.mIvShowGood = null;
        target.mTvMoney = null;
        target.mTvTotalMoney = null;
        target.mLlTotalMoney = null;
        target.mTvDiscountMoney = null;
        target.mTvPayType = null;
        target.mTvDiscountType = null;
        target.mTvTradeTime = null;
        target.mTvTradeType = null;
        target.mTvPayPerson = null;
        target.mTvTradeNumber = null;
        target.mTvWechatNumber = null;
        target.mTvCashier = null;
        target.mTvRemark = null;
        target.mTvNum = null;
        target.mTvRefund = null;
        target.mTvPrint = null;
        target.tvRight = null;
        target.mLlDiscountType = null;
        target.llGood = null;
        target.llOption = null;
        target.root = null;
        target.mLlDsicountMoney = null;

        // Removing the listeners matters because each anonymous listener captured the
        // constructor's target. Without this, the views would keep reaching the activity after
        // unbind().
        refundView.setOnClickListener(null);
        refundView = null;

        printView.setOnClickListener(null);
        printView = null;

        goodView.setOnClickListener(null);
        goodView = null;

        // tv_left is cleared here like the others, even though the activity never had a field for
        // it.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
