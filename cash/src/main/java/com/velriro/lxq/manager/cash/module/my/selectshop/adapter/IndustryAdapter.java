/*
 * Shows sub-category entries with at most one choice marked. convert casts items to
 * ShopCateBean.SubShopCateListBean. bindIndustry gives the selected name the theme color and shows
 * its check icon. setDataAndSelection replaces the list and the selection together, then redraws.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.ShopCateBean;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter {
    /**
     * -1 means nothing is selected; any non-negative value must be a valid index into the current
     * data.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIndustry(helper, (ShopCateBean.SubShopCateListBean) item);
    }

    public IndustryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindIndustry(BaseViewHolder holder, ShopCateBean.SubShopCateListBean category) {
        ImageView ivIndicator = holder.getView(R.id.iv_check);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(category.getCateName());
        // Uses the same identity test as the icon line below. With selectedPosition 2, only the
        // object at index 2 gets the theme color and a visible icon; others use the title color
        // with the icon gone.
        tvName.setTextColor(ContextCompat.getColor(mContext,selectedPosition >= 0 && getData().get(selectedPosition) == category?R.color.theme:R.color.text_title));
        ivIndicator.setVisibility(selectedPosition >= 0 && getData().get(selectedPosition) == category?View.VISIBLE:View.GONE);
    }

    public void setDataAndSelection(List<ShopCateBean.SubShopCateListBean> words, int currentSelect) {
        setNewData(words);
        this.selectedPosition = currentSelect;
        notifyDataSetChanged();
    }

}
