/*
 * Feeds a list view with one row per cashier entry, each row showing the cashier's name, the
 * cashier's total to two decimals and an icon picked by account type. Rows are built on demand by
 * getView in list order, and the number of rows is exactly the size of the list given to the
 * constructor.
 */
package com.velriro.lxq.manager.module.chartbill;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.ArrayList;
import java.util.List;

public class CashChartAdapter extends BaseAdapter {
    private double totalPrice;
    private Activity activity;
    private List<ChartBillBean.CasherBean.CasherInfoBean> casherInfo=new ArrayList<>();

    public CashChartAdapter(Activity activity, List<ChartBillBean.CasherBean.CasherInfoBean> casherInfo, double totalPrice) {
        this.activity = activity;
        // The caller's list is stored as is, not copied, so later changes to it show up in the
        // rows, and a null list makes getCount throw.
        this.casherInfo = casherInfo;
        this.totalPrice = totalPrice;
    }

    @Override
    public int getCount() {
        return casherInfo.size() == 0 ? 0 : casherInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so scrolling
        // inflates one layout per row shown.
        View view = activity.getLayoutInflater().inflate(R.layout.item_chart_dist, null);
        TextView tv_role = (TextView) view.findViewById(R.id.tv_role);
        TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);

        // A null or empty cashier name falls back to a fixed placeholder label.
        tv_role.setText(TextUtils.isEmpty(casherInfo.get(position).getCasherName()) ? "未知" : casherInfo.get(position).getCasherName());

        // The amount is formatted with the default locale: 12.5 shows as 12.50, and the decimal
        // separator follows the device settings.
        tv_total.setText(String.format("%.2f", casherInfo.get(position).getCasherTotal()));

        String accountType = casherInfo.get(position).getAccountType();

        // Only the exact string merchant gets the shopkeeper icon. Any other non-empty type gets
        // the staff icon, and a null or empty type leaves whatever image the layout declares.
        if (!TextUtils.isEmpty(accountType)) {

            if (accountType.equals("merchant")) {
                iv.setImageResource(R.drawable.font_cash_shopkeeper);
            } else {
                iv.setImageResource(R.drawable.font_cash_staff);
            }
        }

        return view;
    }
}
