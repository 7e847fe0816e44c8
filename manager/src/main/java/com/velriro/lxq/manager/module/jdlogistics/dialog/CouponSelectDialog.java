/*
 * Lets the user pick at most one coupon from a list and hands the choice to listener when OK is
 * tapped. Tapping a selectable coupon selects it, and tapping the selected one again clears it.
 * Unselectable ones are ignored. The adapter is told the current choice after each change and
 * again in show.
 */
package com.velriro.lxq.manager.module.jdlogistics.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.CouponSelectListener;
import com.velriro.lxq.manager.module.jdlogistics.adapter.OrderPayCouponAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsCouponBean;

import java.util.List;

/**
 * 选择优惠券
 */
public class CouponSelectDialog extends Dialog {

    /**
     * Can be assigned before show to preselect a coupon; taps compare against it by takenCode.
     */
    public JDLogisticsCouponBean selectedCoupon;
    public CouponSelectListener listener;
    private final OrderPayCouponAdapter adapter;

    public CouponSelectDialog(Context context, final List<JDLogisticsCouponBean> coupons, String estimatePrice) {
        super(context);
        setContentView(R.layout.jdlogistics_dialog_list);
        ((TextView) findViewById(R.id.tv_title)).setText("选择优惠券");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Built on the same coupons list that the tap handler indexes, so a position maps to the
        // tapped coupon.
        adapter = new OrderPayCouponAdapter(coupons);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                JDLogisticsCouponBean bean = coupons.get(position);
                // A coupon whose isCanSelect is false does nothing and keeps any current choice.
                if (!bean.isCanSelect()) {
                    return;
                }
                // Toggles by takenCode. With A selected, tapping A again clears the choice and
                // tapping B selects B; with nothing selected, any tap selects.
                selectedCoupon = selectedCoupon != null && bean.getTakenCode().equals(selectedCoupon.getTakenCode()) ? null : bean;
                adapter.setSelectedCoupon(selectedCoupon);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires with the current choice, null if none. The dialog closes whether or not a
                // listener is set.
                if (listener != null) {
                    listener.onCouponSelected(selectedCoupon);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Reapplies selectedCoupon on every show, so the adapter receives a value assigned to the
        // field after construction.
        adapter.setSelectedCoupon(selectedCoupon);
        super.show();
    }
}
