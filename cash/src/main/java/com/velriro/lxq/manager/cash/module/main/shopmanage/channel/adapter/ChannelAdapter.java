/*
 * Binds each channel record to one row of the channel list. It fills in the name and rate text,
 * then styles the status label, arrow icon and row background from the record's open state.
 * BaseQuickAdapter calls convert for each row it shows, and convert hands the work to
 * bindChannelItem. The Activity given to the constructor supplies every drawable and color, so it
 * must be set before any row binds. Open states fall into three looks: "unopen" in green,
 * "success" on white with no icon, and every other value, known or not, in the theme color with a
 * red arrow.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean.ChannelBean;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    /**
     * Used only for its Resources, for each drawable and color lookup in bindChannelItem.
     */
    private Activity activity;

    @Override
    protected void convert(BaseViewHolder helper, ChannelBean item) {
        // All binding lives in bindChannelItem, which is protected, so a subclass can change how a
        // row looks without overriding convert.
        bindChannelItem(helper, item);
    }

    /**
     * 通道List
     *
     * @param data
     */
    public ChannelAdapter(@Nullable List<ChannelBean> data, Activity activity) {
        // Every row inflates the same item layout. The list goes straight to the base adapter, and
        // the annotation allows it to be null.
        super(R.layout.channel_item_channel_list, data);
        this.activity = activity;
    }

    /**
     * 通道条目绑定接口
     * @param holder
     * @param item
     */
    protected void bindChannelItem(BaseViewHolder holder, ChannelBean item) {
        // The views are looked up by id on every bind, so the item layout must contain all four
        // ids.
        TextView status = holder.getView(R.id.tv_status);
        TextView name = holder.getView(R.id.tv_name);
        TextView desc = holder.getView(R.id.tv_desc);
        RelativeLayout layout = holder.getView(R.id.rl_root);

        String nameStr = item.getChunnelName();
        // A null or empty name is set as blank text, so a recycled row never keeps the previous
        // item's name.
        name.setText(TextUtils.isEmpty(nameStr) ? "" : nameStr);

        String descStr = item.getRateDesp();
        desc.setText(TextUtils.isEmpty(descStr) ? "" : descStr);
        String stateStr = item.getOpenState();
        // A string switch calls hashCode on the value, so openState must not be null when a row
        // binds.
        switch (stateStr) {
            case "unopen":  // 可开通
                status.setText(R.string.channel_status_unopen);
                // The bounds are set to the drawable's minimum size because setCompoundDrawables
                // draws nothing for a drawable without bounds.
                Drawable drawable1 = activity.getResources().getDrawable(R.drawable.channel_right_green);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                status.setCompoundDrawables(null, null, drawable1, null);
                status.setTextColor(activity.getResources().getColor(R.color.text_green));
                layout.setBackgroundColor(activity.getResources().getColor(R.color.channel_unopen_bg));
                break;
            case "success": // 成功
                // Only a success channel whose useStatus is false gets the disabled label. One in
                // use shows empty status text.
                if (!item.isUseStatus()) {
                    status.setText(R.string.channel_status_disable);
                } else {
                    status.setText("");
                }
                // Clears any arrow left on this recycled view by an earlier binding.
                status.setCompoundDrawables(null, null, null, null);
                status.setTextColor(activity.getResources().getColor(R.color.text_explain));
                layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                name.setTextColor(activity.getResources().getColor(R.color.text_title));
                break;
            case "checking": // 审核中
            case "bindCarding": // 绑卡中
            case "fail": // 失败
            case "recheck": // 重新认证
            // The four named states and any other value share this branch. The inner switch only
            // picks the label, and the red-arrow styling below applies to all of them. For
            // example, "recheck" shows the checking label, while an unexpected value such as
            // "pending" gets the unknown label.
            default:
                switch (stateStr) {
                    case "bindCarding": // 绑卡中
                        status.setText(R.string.channel_status_bindcard);
                        break;
                    case "checking": // 审核中
                    case "recheck": // 重新认证
                        status.setText(R.string.channel_status_checking);
                        break;
                    case "fail": // 失败
                        status.setText(R.string.channel_status_fail);
                        break;
                    default:
                        status.setText(R.string.channel_status_unknown);
                        break;
                }

                // The same bounds rule as the green arrow applies here; without setBounds the icon
                // would not appear.
                Drawable drawable3 = activity.getResources().getDrawable(R.drawable.channel_right_red);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                status.setCompoundDrawables(null, null, drawable3, null);
                status.setTextColor(activity.getResources().getColor(R.color.theme));
                layout.setBackgroundColor(activity.getResources().getColor(R.color.channel_unopen_bg));
                break;
        }
    }
}
