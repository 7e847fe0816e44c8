/*
 * Shows a coupon list in a dialog with a fixed title and an OK button that only dismisses it. No
 * click listener is set on the rows, so nothing is selected or returned. It shares its layout with
 * CouponSelectDialog.
 */
package com.velriro.lxq.manager.module.jdlogistics.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.adapter.JDLogisticsCouponAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsCouponBean;

import java.util.List;

/**
 * 今日优惠券
 */
public class CouponDialog extends Dialog {

    public CouponDialog(Context context, List<JDLogisticsCouponBean> coupons) {
        super(context);
        setContentView(R.layout.jdlogistics_dialog_list);
        ((TextView) findViewById(R.id.tv_title)).setText("今日优惠券");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The coupons list goes to the adapter as given; this dialog keeps no other reference to
        // it.
        recyclerView.setAdapter(new JDLogisticsCouponAdapter(coupons));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
