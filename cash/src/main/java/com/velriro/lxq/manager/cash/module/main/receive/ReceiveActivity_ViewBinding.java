/*
 * Connects a ReceiveActivity to the views of its layout and sends their clicks back to it. The
 * constructor looks up each required view by id under the given source and stores it in the
 * activity's fields. On clickable views it installs a debouncing click listener that forwards to
 * the activity's onViewClicked; the delete key also gets a long-click listener forwarding to
 * onLongClicked. Each view that got a listener is also kept in this object's own fields so unbind
 * can detach it later. unbind may run only once after construction: it clears the activity's view
 * fields, removes every listener set here, and throws if called again.
 */
package com.velriro.lxq.manager.cash.module.main.receive;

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

/**
 * Holds the binding state for one activity instance between construction and unbind.
 */
public class ReceiveActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private ReceiveActivity target;

    /**
     * This field and the ones below hold every view that received a listener. That includes back,
     * the number keys, add, delete and close-add-member, which have no field on the activity, so
     * unbind can still reach them after the activity's fields are cleared.
     */
    private View viewIvCloseDiscount;
    private View viewTvOk;
    private View viewViewEmpty;
    private View viewTvRight;
    private View viewIvRight;
    private View viewIvBack;
    private View viewTvNumber0;
    private View viewTvNumber1;
    private View viewTvNumber2;
    private View viewTvNumber3;
    private View viewTvNumber4;
    private View viewTvNumber5;
    private View viewTvNumber6;
    private View viewTvNumber7;
    private View viewTvNumber8;
    private View viewTvNumber9;
    private View viewTvNumber00;
    private View viewTvNumberDot;
    private View viewLlAdd;
    private View viewLlDelete;
    private View viewIcCloseAddMember;

    /**
     * Must run on the main thread because it reads views and attaches listeners. Each required
     * lookup fails with an exception naming the quoted description if the id is absent under
     * source, so the layout must contain every id used here.
     */
    @UiThread
    public ReceiveActivity_ViewBinding(final ReceiveActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field on the activity and a listener, or only a
        // listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvEquation = Utils.findRequiredViewAsType(source, R.id.tv_equation, "field 'tvEquation'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        // Looked up untyped first because the same view gets both the typed field and the click
        // listener. castView on the next line then checks that it really is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_close_discount, "field 'ivCloseDiscount' and method 'onViewClicked'");
        target.ivCloseDiscount = Utils.castView(view, R.id.iv_close_discount, "field 'ivCloseDiscount'", ImageView.class);
        viewIvCloseDiscount = view;
        // ButterKnife's debouncing listener collapses rapid repeated taps into a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlDiscountDetail = Utils.findRequiredViewAsType(source, R.id.rl_discount_detail, "field 'rlDiscountDetail'", RelativeLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMoneyOriginal = Utils.findRequiredViewAsType(source, R.id.tv_money_original, "field 'tvMoneyOriginal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty' and method 'onViewClicked'");
        // viewEmpty is a plain View field, so the view is stored without castView and without a
        // type check.
        target.viewEmpty = view;
        viewViewEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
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
        // mVNumber and mLlAddMember are bound as plain Views, so any view class under these ids is
        // accepted.
        target.mVNumber = Utils.findRequiredView(source, R.id.v_number, "field 'mVNumber'");
        target.mLlAddMember = Utils.findRequiredView(source, R.id.ll_add_member, "field 'mLlAddMember'");
        target.mTvAddMember = Utils.findRequiredViewAsType(source, R.id.tv_add_member, "field 'mTvAddMember'", TextView.class);
        // From here on, views are bound only for their listeners; the activity keeps no field for
        // them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // All number keys (0 to 9, 00 and the dot) call the same onViewClicked, and the activity
        // must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_number_0, "method 'onViewClicked'");
        viewTvNumber0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_1, "method 'onViewClicked'");
        viewTvNumber1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_2, "method 'onViewClicked'");
        viewTvNumber2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_3, "method 'onViewClicked'");
        viewTvNumber3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_4, "method 'onViewClicked'");
        viewTvNumber4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_5, "method 'onViewClicked'");
        viewTvNumber5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_6, "method 'onViewClicked'");
        viewTvNumber6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_7, "method 'onViewClicked'");
        viewTvNumber7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_8, "method 'onViewClicked'");
        viewTvNumber8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_9, "method 'onViewClicked'");
        viewTvNumber9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_00, "method 'onViewClicked'");
        viewTvNumber00 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_number_dot, "method 'onViewClicked'");
        viewTvNumberDot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
        viewLlAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The delete key is the only view here that carries both a click listener and a long-click
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked' and method 'onLongClicked'");
        viewLlDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This listener is not debounced. The boolean from onLongClicked tells Android whether the
        // long press was consumed; returning true stops the click from also firing when the finger
        // lifts.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClicked(v);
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
        ReceiveActivity target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the views are released, so any later unbind call fails
        // at the check above.
        this.target = null;

        // Nulling the activity's fields leaves no bound view reachable through the activity after
        // unbinding.
        target.tvTitle = null;
        target.tvEquation = null;
        target.tvResult = null;
        target.tvDiscount = null;
        target.ivCloseDiscount = null;
        target.rlDiscountDetail = null;
        target.layout = null;
        target.text = null;
        target.tvMoney = null;
        target.tvMoneyOriginal = null;
        target.tvOk = null;
        target.listView = null;
        target.viewEmpty = null;
        target.llDiscount = null;
        target.mRoot = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mVNumber = null;
        target.mLlAddMember = null;
        target.mTvAddMember = null;

        // Removing listeners drops the anonymous listener objects, each of which captures the
        // activity as target.
        viewIvCloseDiscount.setOnClickListener(null);
        viewIvCloseDiscount = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewViewEmpty.setOnClickListener(null);
        viewViewEmpty = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvNumber0.setOnClickListener(null);
        viewTvNumber0 = null;
        viewTvNumber1.setOnClickListener(null);
        viewTvNumber1 = null;
        viewTvNumber2.setOnClickListener(null);
        viewTvNumber2 = null;
        viewTvNumber3.setOnClickListener(null);
        viewTvNumber3 = null;
        viewTvNumber4.setOnClickListener(null);
        viewTvNumber4 = null;
        viewTvNumber5.setOnClickListener(null);
        viewTvNumber5 = null;
        viewTvNumber6.setOnClickListener(null);
        viewTvNumber6 = null;
        viewTvNumber7.setOnClickListener(null);
        viewTvNumber7 = null;
        viewTvNumber8.setOnClickListener(null);
        viewTvNumber8 = null;
        viewTvNumber9.setOnClickListener(null);
        viewTvNumber9 = null;
        viewTvNumber00.setOnClickListener(null);
        viewTvNumber00 = null;
        viewTvNumberDot.setOnClickListener(null);
        viewTvNumberDot = null;
        viewLlAdd.setOnClickListener(null);
        viewLlAdd = null;
        viewLlDelete.setOnClickListener(null);
        // The delete key also had a long-click listener, so it must be removed here alongside its
        // click listener.
        viewLlDelete.setOnLongClickListener(null);
        viewLlDelete = null;
        viewIcCloseAddMember.setOnClickListener(null);
        viewIcCloseAddMember = null;
    }
}
