/*
 * Draws each ChannelBean as one row of the channel-picker popup. It inflates a fresh row for every
 * position and styles it from the bean's selection flag, its use status and its open state. The
 * list is held by reference. The activity changes selection flags on those same beans and calls
 * notifyDataSetChanged, and that redraws the rows. Every row is built from scratch, so the text,
 * visibility and color of each view come only from the current bean.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.channel.bean.ChannelBean;

import java.util.List;

public class T1ChannelAdapter extends BaseAdapter {
    /**
     * Stored as given, not copied; getCount calls size() on it, so it must be non-null.
     */
    private List<ChannelBean> channelListBeen;
    private int index;
    private Activity activity;

    public T1ChannelAdapter(Activity activity, List<ChannelBean> beens) {
        this.activity = activity;
        this.channelListBeen = beens;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new row; with a null parent the root
        // layout params from the XML are not applied.
        View contentView = activity.getLayoutInflater().inflate(R.layout.list_pop_t1_mode, null);
        ImageView iv = (ImageView) contentView.findViewById(R.id.iv);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        TextView tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
        activity.getApplicationContext();
        // INVISIBLE rather than GONE keeps the check image's space, so titles in selected and
        // unselected rows start at the same place.
        if (channelListBeen.get(position).isIsSelected()) {
            iv.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(activity.getResources().getColor(R.color.checkstand_bg_color));
        } else {
            iv.setVisibility(View.INVISIBLE);
            tvTitle.setTextColor(activity.getResources().getColor(R.color.black));
        }
        tvTitle.setText(channelListBeen.get(position).getChunnelName());
        tvDesc.setText(channelListBeen.get(position).getContent());
        String openState = channelListBeen.get(position).getOpenState();
        //不允许操作
        if (!channelListBeen.get(position).isUseStatus()){
            tvStatus.setText("已停用");
            tvStatus.setCompoundDrawables(null, null, null, null);
            tvStatus.setTextColor(activity.getResources().getColor(R.color.gray));
        }else {
            // openState must be non-null for usable beans. Example: "unopen" gives a green label
            // with the have-arrow, "success" hides the label, and any other value gives the red
            // arrow in theme color.
            if (openState.equals("unopen")) {    // 未开通
                tvStatus.setText("未开通");
                tvStatus.setVisibility(View.VISIBLE);
                Drawable drawable = activity.getResources().getDrawable(R.drawable.cashier_arrow_have);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(null, null, drawable, null);
                tvStatus.setTextColor(activity.getResources().getColor(R.color.channel_green));
            } else {
                if (openState.equals("success")) {   // 已经开通,不显示状态
                    tvStatus.setText("已开通");
                    tvStatus.setVisibility(View.GONE);
                    tvStatus.setCompoundDrawables(null, null, null, null);
                    tvStatus.setTextColor(activity.getResources().getColor(R.color.gray));
                } else {    // 需要去开通的
                    // These are separate ifs matched against fixed values; a state that matches
                    // none of them keeps whatever text the freshly inflated layout gave the label,
                    // but it still shows the red arrow.
                    if (openState.equals("checking")) { // 审核中
                        tvStatus.setText("审核中");
                    }
                    if (openState.equals("bindCarding")) { // 未绑卡
                        tvStatus.setText("未绑卡");
                    }
                    if (openState.equals("fail")) {  // 审核失败
                        tvStatus.setText("审核失败");
                    }
                    if (openState.equals("unauthen")) { // 未知状态
                        tvStatus.setText("未知状态");
                    }
                    tvStatus.setVisibility(View.VISIBLE);
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.cashier_arrow_red);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvStatus.setCompoundDrawables(null, null, drawable, null);
                    tvStatus.setTextColor(activity.getResources().getColor(R.color.app_theme_txt_color));
                }
            }
        }
        return contentView;
    }

    public void setSelected(int index) {
        this.index = index;
    }
}
