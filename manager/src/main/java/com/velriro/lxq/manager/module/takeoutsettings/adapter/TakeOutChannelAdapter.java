/*
 * Builds the rows of a payment-channel list from TakeOutChannelBean items, inflating a new row for
 * every position. Each row marks the selected channel from the bean's own flag, shows its name and
 * rate description, and derives a status label from whether the channel is enabled and from its
 * open state.
 */
package com.velriro.lxq.manager.module.takeoutsettings.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.takeoutsettings.bean.TakeOutChannelBean;

import java.util.List;

/**
 * getItem and getItemId return fixed values, so callers read channels from their own list.
 */
public class TakeOutChannelAdapter extends BaseAdapter {

    private Activity activity;
    private int index;

    private List<TakeOutChannelBean> channelListBeen;

    public TakeOutChannelAdapter(Activity activity ,List<TakeOutChannelBean> channelListBeen) {
        this.activity = activity;
        this.channelListBeen = channelListBeen;
    }

    @Override
    public int getCount() {
        return channelListBeen.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.list_pop_t1_mode,null);
        ImageView iv = view.findViewById(R.id.iv);
        TextView title = view.findViewById(R.id.tv_title);
        TextView desc = view.findViewById(R.id.tv_desc);
        TextView status = view.findViewById(R.id.tv_status);

        // The tick and the highlighted title come from each bean's isSelected flag, so selection
        // changes only show after the beans are updated and the list is redrawn.
        if (channelListBeen.get(position).isSelected()) {
            iv.setVisibility(View.VISIBLE);
            title.setTextColor(activity.getResources().getColor(R.color.checkstand_bg_color));
        } else {
            iv.setVisibility(View.INVISIBLE);
            title.setTextColor(activity.getResources().getColor(R.color.black));
        }

        title.setText(channelListBeen.get(position).getChunnelName());
        desc.setText(channelListBeen.get(position).getRateDesp());

        // 当前通道开通的状态
        String openState = channelListBeen.get(position).getOpenState();
        // 当前选中的通道是否可以用
        boolean isUse =  channelListBeen.get(position).isUseStatus();

        // A disabled channel shows "已停用" whatever its open state is, and keeps the layout's title
        // and description colours.
        if(!isUse){//已停用
            status.setText("已停用");
            status.setCompoundDrawables(null,null,null,null);
            status.setTextColor(activity.getResources().getColor(R.color.gray));
        }else {//没有停用

            // openState is compared by calling equals on it, so a null state throws here.
            if(openState.equals("unopen")){
                status.setText("未开通");
            }else if(openState.equals("success")){
                status.setText("已开通");
                status.setVisibility(View.GONE);
                status.setCompoundDrawables(null,null,null,null);
                status.setTextColor(activity.getResources().getColor(R.color.gray4));
                // Returns early so an opened channel keeps its normal title colour and skips the
                // greyed styling applied below.
                return view;

            }else {
                // A state outside these four leaves the status text as it is in the layout.
                if(openState.equals("checking")) status.setText("审核中");
                if(openState.equals("bindCarding")) status.setText( "未绑卡");
                if(openState.equals("fail")) status.setText("审核失败");
                if(openState.equals("unauthen")) status.setText("未知状态");
            }

            // Every enabled channel that is not yet opened shows its status and greys out the
            // whole row.
            status.setVisibility(View.VISIBLE);
            status.setTextColor(activity.getResources().getColor(R.color.gray4));
            title.setTextColor(activity.getResources().getColor(R.color.gray4));
            desc.setTextColor(activity.getResources().getColor(R.color.gray4));

        }

        return view;
    }

    public void setSelected(int index) {
        this.index = index;
    }
}
