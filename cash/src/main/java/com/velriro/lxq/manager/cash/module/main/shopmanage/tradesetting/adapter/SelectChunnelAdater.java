/*
 * Renders payment-channel rows from SettingChannelBean. The chosen channel gets a selection mark
 * and a highlighted title, and every row shows the channel name and rate description. A status
 * label and row background are picked from the channel's open state. BaseQuickAdapter calls
 * convert per row, which delegates to renderItem. Each branch sets visibility, colours and text
 * explicitly because rows are recycled and would otherwise keep a previous item's look.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean.SettingChannelBean;

import java.util.List;

/**
 * 选择启用支付通道
 */
public class SelectChunnelAdater extends BaseQuickAdapter<SettingChannelBean, BaseViewHolder> {


    public SelectChunnelAdater(int layoutResId, @Nullable List<SettingChannelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingChannelBean item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder helper, SettingChannelBean item) {
        RelativeLayout root = helper.getView(R.id.root);
        ImageView iv = helper.getView(R.id.iv_selected);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_status = helper.getView(R.id.tv_status);

        // Unselected rows use INVISIBLE rather than GONE, so the tick keeps its space and the
        // title does not shift between states.
        if(item.isIsSelected()){
            iv.setVisibility(View.VISIBLE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.yellow));
        }else{
            iv.setVisibility(View.INVISIBLE);
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_explain));
        }

        // A null or empty name, and likewise a null or empty rate description below, is shown as
        // an empty string.
        tv_title.setText(TextUtils.isEmpty(item.getChunnelName())?"":item.getChunnelName());

        //费率描述
        tv_desc.setText(TextUtils.isEmpty(item.getRateDesp())?"":item.getRateDesp());
        tv_desc.setTextColor(ContextCompat.getColor(mContext, R.color.text_explain));

        // getOpenState() must not be null, since a switch on a null String throws
        // NullPointerException. Java matches case labels regardless of where they sit, so "unopen"
        // reaches its own case even though it follows default. For example, "fail" falls to
        // default, where the inner switch sets the fail text and the theme colour and unopened
        // background then apply.
        switch (item.getOpenState()){
            case "success":
                // An opened channel shows no status text or drawable and a white background.
                tv_status.setText("");
                tv_status.setCompoundDrawables(null, null, null, null);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_explain));
                root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
            default:
                switch (item.getOpenState()){
                    case "checking":
                        tv_status.setText(R.string.channel_status_checking);
                        break;
                    case "bindCarding":
                        tv_status.setText(R.string.channel_status_bindcard);
                        break;
                    case "fail":
                        tv_status.setText(R.string.channel_status_fail);
                        break;
                    default:
                        tv_status.setText(R.string.channel_status_unknown);
                        break;
                }
                tv_status.setTextColor(mContext.getResources().getColor(R.color.theme));
                root.setBackgroundColor(mContext.getResources().getColor(R.color.channel_unopen_bg));
                break;
            case "unopen":
                tv_status.setText(R.string.channel_status_unopen);
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_green));
                root.setBackgroundColor(mContext.getResources().getColor(R.color.channel_unopen_bg));
                break;
        }
    }
}
