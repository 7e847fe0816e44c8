/*
 * Shows background pictures as selectable items, with at most one selected item kept in a field.
 * setSelected stores the choice and rebinds every row, and bindItem marks the item whose picCode
 * equals the selected one with a check icon and a shadow. onBindViewHolder lets the base class
 * bind first and then gives the first two positions a top margin.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.module.main.discountcard.bean.BackgroundPicBean;
import com.velriro.lxq.manager.cash.util.DisplayUtil;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;
import com.velriro.lxq.manager.cash.widget.shadowdrawable.ShadowDrawable;

public class SelectBackgroundAdapter extends BaseQuickAdapter<BackgroundPicBean, BaseViewHolder> {

    /**
     * Null means nothing is selected; matching is by picCode, so a different object with an equal
     * code still counts as selected.
     */
    BackgroundPicBean selected;

    /**
     * 设置item布局中的控件的数据
     *
     * @param holder BaseViewHolder     子项view的holder
     * @param item   BackgroundPicBean 子项view的实体类
     */
    @Override
    protected void convert(BaseViewHolder holder, BackgroundPicBean item) {
        bindItem(holder, item);
    }

    public SelectBackgroundAdapter() {
        super(R.layout.discount_card_layout_select_background_item);
    }

    public BackgroundPicBean getSelected() {
        return selected;
    }

    public void setSelected(BackgroundPicBean selected) {
        this.selected = selected;
        // A full refresh is needed because the previously selected row must lose its mark as well.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mData != null && mData.size() > 0 && holder.itemView != null && holder.itemView.getLayoutParams() != null) {
            int marginV = mContext.getResources().getDimensionPixelOffset(R.dimen.dp7);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            //前两项(index从0开始)顶部留出间距
            if (position < 2) {
                layoutParams.setMargins(0, marginV, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

    protected void bindItem(BaseViewHolder holder, BackgroundPicBean bean) {
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ImageView ivBackground = holder.getView(R.id.iv_background);
        if (!TextUtils.isEmpty(bean.getBackgroundPic())) {
            GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(bean.getBackgroundPic()), ivBackground);
        }
        int shadowRadius = DisplayUtil.dip2px(mContext, 8);
        // Items with a null picCode are never marked as selected.
        if (selected != null && bean.getPicCode() != null && bean.getPicCode().equals(selected.getPicCode())) {
            ivSelect.setVisibility(View.VISIBLE);
            // Selected items get a semi-transparent black shadow with an 8dp radius; unselected
            // ones get a transparent color and zero radius, so the same call leaves no visible
            // shadow.
            ShadowDrawable.setShadowDrawable(ivBackground, 0, DisplayUtil.dip2px(App.getContext(),5), Color.parseColor("#4c000000")
                    , shadowRadius, 0, 0);
        } else {
            ivSelect.setVisibility(View.GONE);
            ShadowDrawable.setShadowDrawable(ivBackground, 0, DisplayUtil.dip2px(App.getContext(),5), Color.parseColor("#00000000")
                    , 0, 0, 0);
        }

    }
}
