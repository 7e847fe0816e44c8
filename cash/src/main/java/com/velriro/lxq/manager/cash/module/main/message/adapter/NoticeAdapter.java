/*
 * Binds PushBean items into message_layout_notice_item rows, showing the title, the add time and,
 * when present, a cover image. The image path is built from "shopschool/" and the cover name, then
 * loaded through GlideImageHelp with its default options. With no cover, the image view is hidden.
 * As in MessageAdapter, only the item found at data index 0 gets a dp15 top margin.
 */
package com.velriro.lxq.manager.cash.module.main.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.message.bean.PushBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

public class NoticeAdapter extends BaseQuickAdapter<PushBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, PushBean item) {
        bindItem(helper, item);
    }

    public NoticeAdapter() {
        super(R.layout.message_layout_notice_item);
    }

    protected void bindItem(BaseViewHolder holder, PushBean item) {
        ImageView ivHead = ((ImageView) holder.getView(R.id.iv_head));
        TextView tvRemind = (TextView) holder.getView(R.id.tv_remind);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        // Concatenating with "" turns a null title or time into the text "null" instead of
        // failing.
        tvRemind.setText(item.getTitle() + "");
        tvTime.setText(item.getAddTime() + "");
        String coverFoto = item.getCoverFoto();
        //封面图片
        if (!TextUtils.isEmpty(coverFoto)) {
            ivHead.setVisibility(View.VISIBLE);
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath("shopschool/", coverFoto), ivHead, GlideImageHelp.defaultOptions);
        } else {
            // GONE collapses the image's space. Both branches set visibility because a recycled
            // row would otherwise keep the previous item's state.
            ivHead.setVisibility(View.GONE);
        }
        int index = getItemIndex(item);
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = index == 0 ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp15) : 0;
    }

    /**
     * Returns 0 when data is null, -1 for an absent item, and otherwise the position of the first
     * entry equal to the item.
     */
    public int getItemIndex(@NonNull PushBean item) {
        return getData() == null ? 0 : getData().indexOf(item);
    }
}
