/*
 * Builds one list row per payment channel, showing the channel's short name, its total to two
 * decimals and a progress bar for that total's share of the total given to the constructor. Each
 * call to getView inflates a new row from the channel list, which is held by reference, so the
 * caller's later edits show through.
 */
package com.velriro.lxq.manager.module.chartbill;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelChartAdapter extends BaseAdapter {
    private double totalPrice;
    private Activity activity;
    List<ChartInfoBean.ChunnelsBean.PayChunnelInfoBean> chunnelInfo = new ArrayList<>();

    public ChannelChartAdapter(Activity activity, List<ChartInfoBean.ChunnelsBean.PayChunnelInfoBean> chunnelInfo, double totalPrice) {
        this.activity = activity;
        this.chunnelInfo = chunnelInfo;
        this.totalPrice=totalPrice;
    }

    @Override
    public int getCount() {
        return chunnelInfo.size() == 0 ? 0 : chunnelInfo.size();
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
        View view = activity.getLayoutInflater().inflate(R.layout.listview_cash_chart, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        String channelName = chunnelInfo.get(position).getChunnelName();
        // Only the text before the first full-width opening bracket is shown: a name such as
        // Card【A】 displays as Card, and a name starting with the bracket displays empty. A null
        // name throws here.
        if (channelName.contains("【")) {
            String[] split = channelName.split("【");
            tv_name.setText(split[0]);
        } else {
            tv_name.setText(channelName);
        }
        // The primitive total is boxed and formatted with the default locale, so 7.5 shows as
        // 7.50.
        tv_total.setText(String.format("%.2f",Double.valueOf(chunnelInfo.get(position).getChunnelTotal())));
        // The share is scaled to a percentage and truncated to int. For example, 25.5 out of a
        // total of 100.0 gives 25.5 * 100 / 100.0 = 25.5, which sets the progress to 25.
        progressBar.setProgress((int) (Double.valueOf(chunnelInfo.get(position).getChunnelTotal())*100/totalPrice));
        return view;
    }
}
