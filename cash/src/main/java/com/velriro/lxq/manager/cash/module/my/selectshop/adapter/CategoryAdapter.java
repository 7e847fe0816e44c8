/*
 * Binds category group rows and highlights one of them. convert casts each item and passes it to
 * bindCategory, which sets the name and background. setSelectedPosition changes the index and
 * redraws all rows.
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
import com.velriro.lxq.manager.cash.module.my.selectshop.bean.CategoryGroupBean;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter {
    /**
     * Starts at 0, so the first group is highlighted before any call. It must stay below the data
     * size because bindCategory indexes the data with it.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCategory(helper, (CategoryGroupBean) item);
    }

    public CategoryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindCategory(BaseViewHolder holder, CategoryGroupBean category) {
        ImageView ivIndicator = holder.getView(R.id.iv_check);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(category.getName());
        // The selected row is matched by reference, so only the exact object at the selected index
        // gets white; every other row is transparent.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, (selectedPosition >= 0&& getData().get(selectedPosition) == category) ?R.color.white:android.R.color.transparent));
        ivIndicator.setVisibility(View.GONE);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
