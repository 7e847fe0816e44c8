/*
 * Shows a list dialog for choosing a payment method that offers only one entry, Alipay, already
 * marked as selected. Pressing OK closes the dialog and reports that entry to the public listener.
 */
package com.velriro.lxq.manager.module.jdlogistics.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.PayTypeListener;
import com.velriro.lxq.manager.module.jdlogistics.adapter.OrderPayAdapter;
import com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsPayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */
public class PayTypeDialog extends Dialog {

    /**
     * Set by the caller after construction. It may stay null, in which case OK only closes the
     * dialog.
     */
    public PayTypeListener listener;

    public PayTypeDialog(Context context) {
        super(context);
        setContentView(R.layout.jdlogistics_dialog_list);
        ((TextView) findViewById(R.id.tv_title)).setText("选择支付方式");
        // Final so the OK handler can capture it. The handler always reports this same object,
        // whatever the adapter shows as selected.
        final JDLogisticsPayBean alipay = new JDLogisticsPayBean();
        alipay.setType("alipay");
        alipay.setName("支付宝");
        alipay.setSelect(true);
        List<JDLogisticsPayBean> payTypes = new ArrayList<>();
        payTypes.add(alipay);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new OrderPayAdapter(payTypes));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onPayTypeSelected(alipay);
                }
            }
        });
    }
}
