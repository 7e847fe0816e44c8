/*
 * Binds ChannelBean items into list_cash_channel rows with the channel name, its description and a
 * status label. The channel's openState sets the label's text, trailing arrow, text colour and the
 * row background. Opened channels get a plain gray label on white, "unopen" gets a green arrow,
 * and every other state gets a red arrow with its own text. The activity supplies colours and
 * drawables.
 */
package com.velriro.lxq.manager.module.channel.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.channel.bean.ChannelBean;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter {
    private Activity activity;

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        // Items must be ChannelBean instances, or this cast throws.
        ChannelBean model = (ChannelBean) item;

        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        RelativeLayout rl_root = helper.getView(R.id.rl_root);

        tv_name.setText(model.getChunnelName());
        tv_desc.setText(model.getContent());

        String status = model.getOpenState();
        // openState must be non-null, since a switch on a null String throws NullPointerException.
        switch (status) {
            case "success":
                // An opened channel is labelled "停用" only when it is not in use; an active one
                // shows no text.
                if (!model.isUseStatus()) {
                    tv_status.setText("停用");
                } else {
                    tv_status.setText("");
                }

                // Every branch sets text, drawable, colour and background, because a recycled
                // holder would otherwise keep another row's styling.
                tv_status.setCompoundDrawables(null, null, null, null);
                tv_status.setTextColor(activity.getResources().getColor(R.color.gray));
                rl_root.setBackgroundColor(activity.getResources().getColor(R.color.white));

                break;
            case "unopen":
                tv_status.setText("未开通");
                Drawable drawable = activity.getResources().getDrawable(R.drawable.cashier_arrow_have);
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the arrow would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_status.setCompoundDrawables(null, null, drawable, null);
                tv_status.setTextColor(activity.getResources().getColor(R.color.channel_green));

                rl_root.setBackgroundColor(activity.getResources().getColor(R.color.channel_unopen_bg));

                break;

            default:
                // All remaining states share the red arrow, theme text colour and unopened
                // background; this switch picks only the label, with "未知状态" for any unrecognised
                // value.
                switch (status) {
                    case "bindCarding":
                        tv_status.setText("未绑卡");
                        break;
                    case "checking":
                        tv_status.setText("审核中");
                        break;
                    case "fail":
                        tv_status.setText("审核失败");
                        break;
                    default:
                        tv_status.setText("未知状态");
                        break;
                }

                Drawable drawable1 = activity.getResources().getDrawable(R.drawable.cashier_arrow_red);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_status.setCompoundDrawables(null, null, drawable1, null);
                tv_status.setTextColor(activity.getResources().getColor(R.color.app_theme_txt_color));
                rl_root.setBackgroundColor(activity.getResources().getColor(R.color.channel_unopen_bg));

                break;
        }
    }

    /**
     * The activity is kept for resource lookups during binding and must not be null.
     */
    public ChannelAdapter(@Nullable List<ChannelBean> data, Activity activity) {
        super(R.layout.list_cash_channel, data);
        this.activity = activity;
    }
}
