/*
 * Wires an AddGoodsActivity to its layout by looking up each view in source, by ID, and assigning
 * it to the matching field on the target. Seven views also forward their clicks to
 * target.onViewClicked through a DebouncingOnClickListener, and those seven views are kept in
 * fields of this binding. unbind reverses this: it clears the target's fields, detaches those
 * listeners and drops the stored views. The constructor must run first, and unbind may be called
 * only once.
 */
package com.velriro.lxq.manager.module.goodsmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.widget.SwitchButton;
import com.velriro.lxq.manager.widget.XEditText;

public class AddGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private AddGoodsActivity target;

    /**
     * These seven fields keep the clickable views so that unbind can remove their listeners after
     * the target's own fields are cleared.
     */
    private View ivBackView;
    private View tvFinishView;
    private View tvContinueView;
    private View rlScanView;
    private View llCategoryView;
    private View tvAddSpecView;
    private View llGoodsDetailView;

    /**
     * Any required ID missing from source, or a view of the wrong type, makes Utils throw, with
     * the quoted field description in the message. That stops the binding partway.
     */
    @UiThread
    public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
        this.target = target;


        View view;
        // Clickable views use findRequiredView and then castView, rather than
        // findRequiredViewAsType, because the untyped view is also needed for the listener and the
        // stored field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // All seven listeners call the same onViewClicked, which must tell the source apart by the
        // view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are bound in one step and are not stored here, so unbind
        // only has to null the target field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onViewClicked'");
        target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        tvContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // The RecyclerView comes from the support library, so the activity's field must have that
        // type for the cast to succeed.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.edtBarcode = Utils.findRequiredViewAsType(source, R.id.edt_barcode, "field 'edtBarcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onViewClicked'");
        target.rlScan = Utils.castView(view, R.id.rl_scan, "field 'rlScan'", RelativeLayout.class);
        rlScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_category, "field 'llCategory' and method 'onViewClicked'");
        target.llCategory = Utils.castView(view, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
        llCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both price fields are XEditText rather than plain EditText, so the type check here needs
        // the layout to use that widget.
        target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", XEditText.class);
        target.edtPurchasingPrice = Utils.findRequiredViewAsType(source, R.id.edt_purchasing_price, "field 'edtPurchasingPrice'", XEditText.class);
        target.edtSpec = Utils.findRequiredViewAsType(source, R.id.edt_spec, "field 'edtSpec'", EditText.class);
        target.edtStock = Utils.findRequiredViewAsType(source, R.id.edt_stock, "field 'edtStock'", EditText.class);
        target.llGoodsSpec = Utils.findRequiredViewAsType(source, R.id.ll_goods_spec, "field 'llGoodsSpec'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_spec, "field 'tvAddSpec' and method 'onViewClicked'");
        target.tvAddSpec = Utils.castView(view, R.id.tv_add_spec, "field 'tvAddSpec'", TextView.class);
        tvAddSpecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'tvGoodsDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_goods_detail, "field 'llGoodsDetail' and method 'onViewClicked'");
        target.llGoodsDetail = Utils.castView(view, R.id.ll_goods_detail, "field 'llGoodsDetail'", LinearLayout.class);
        llGoodsDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.sbtnRecommend = Utils.findRequiredViewAsType(source, R.id.sbtn_recommend, "field 'sbtnRecommend'", SwitchButton.class);
        // root is bound without a type check, as a plain View.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGoodsActivity target = this.target;
        // A second unbind fails here before anything is touched, because the first call set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that any later call hits the check above.
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the layout's views
        // once bindings are released.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvFinish = null;
        target.tvContinue = null;
        target.llBottom = null;
        target.recyclerView = null;
        target.edtBarcode = null;
        target.rlScan = null;
        target.edtName = null;
        target.tvCategory = null;
        target.llCategory = null;
        target.edtPrice = null;
        target.edtPurchasingPrice = null;
        target.edtSpec = null;
        target.edtStock = null;
        target.llGoodsSpec = null;
        target.tvAddSpec = null;
        target.tvGoodsDetail = null;
        target.llGoodsDetail = null;
        target.tvRecommend = null;
        target.sbtnRecommend = null;
        target.root = null;

        // Each stored view has its listener set to null so that the listener, which holds the
        // target, is no longer reachable from the view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        tvContinueView.setOnClickListener(null);
        tvContinueView = null;
        rlScanView.setOnClickListener(null);
        rlScanView = null;
        llCategoryView.setOnClickListener(null);
        llCategoryView = null;
        tvAddSpecView.setOnClickListener(null);
        tvAddSpecView = null;
        llGoodsDetailView.setOnClickListener(null);
        // After this, no field of the binding refers to the activity or its views.
        llGoodsDetailView = null;
    }
}
