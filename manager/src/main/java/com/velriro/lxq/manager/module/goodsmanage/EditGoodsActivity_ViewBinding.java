/*
 * Connects EditGoodsActivity's edit-only views and its seven click handlers to the inflated
 * layout. The base binding runs first for the shared screen, then this class finds rl_recommend,
 * ll_stock and line_stock and attaches a debouncing listener to each clickable id, all routed to
 * onViewClicked. Each listener view is kept in a field so unbind can detach it; unbind clears the
 * target, the fields and the listeners, then hands over to the base unbind.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;

public class EditGoodsActivity_ViewBinding extends AddGoodsActivity_ViewBinding {
    /**
     * Set to null by unbind and then used as the guard against a second unbind.
     */
    private EditGoodsActivity target;

    private View viewBack;
    private View viewFinish;
    private View viewContinue;
    private View viewScan;
    private View viewCategory;
    private View viewAddSpec;
    private View viewGoodsDetail;

    @UiThread
    public EditGoodsActivity_ViewBinding(final EditGoodsActivity target, View source) {
        // The base binding must run first; this class only adds bindings on top of it.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or has the wrong type,
        // and puts the given field description in the message.
        target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
        target.llStock = Utils.findRequiredViewAsType(source, R.id.ll_stock, "field 'llStock'", LinearLayout.class);
        target.lineStock = Utils.findRequiredView(source, R.id.line_stock, "field 'lineStock'");
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener drops repeat clicks until the next main-loop pass, so a double
        // tap triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Debouncing matters most here, because finish submits the update request and a double tap
        // could otherwise send it twice.
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onViewClicked'");
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_category, "method 'onViewClicked'");
        viewCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_spec, "method 'onViewClicked'");
        viewAddSpec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goods_detail, "method 'onViewClicked'");
        viewGoodsDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditGoodsActivity target = this.target;
        // A second call fails fast, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRecommend = null;
        target.llStock = null;
        target.lineStock = null;

        // Listeners are removed so the views no longer hold references back to the activity after
        // unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewCategory.setOnClickListener(null);
        viewCategory = null;
        viewAddSpec.setOnClickListener(null);
        viewAddSpec = null;
        viewGoodsDetail.setOnClickListener(null);
        viewGoodsDetail = null;

        // The base unbind runs last, after this class has released its own fields and listeners.
        super.unbind();
    }
}
