/*
 * Handles a tap on a channel row in the trade-settings popup: it flags the row as selected,
 * redraws the list and closes the popup, then asks the activity to switch channels only when that
 * channel's open state is "success" and its use status is true, and shows a failure toast
 * otherwise.
 */
package com.velriro.lxq.manager.module.tradesettings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.velriro.lxq.manager.widget.ToastUtils;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final TradeSettingsActivity activity;
    final PopupWindow popupWindow;

    PopupItemClickListener(TradeSettingsActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0,
                                  View view, final int position, long id) {
        // The adapter was built on this same channelList when the popup opened, so position maps
        // straight to the bean shown in the tapped row.
        activity.channelList.get(position).setIsSelected(true);
        activity.channelAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
        String openState = activity.channelList.get(position).getOpenState();
        //判断状态
        String chunnelCode = activity.channelList.get(position).getChunnelCode();
        if (openState.equals("success") && activity.channelList.get(position).isUseStatus()) {
            // 保存主画面用的数据，在全部修改成功后，在set
            activity.pendingChannelCode = activity.channelList.get(position).getChunnelCode();
            activity.pendingChannelName = activity.channelList.get(position).getChunnelName();
            activity.switchChannel(chunnelCode);
        } else {
            ToastUtils.show(activity.context, "切换通道失败");
        }
    }
}
