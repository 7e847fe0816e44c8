/*
 * Binds HomeItemBean entries into home_shop_item_main rows; convert passes each item to bindItem,
 * which shows the name with the bean's drawable above it.
 */
package com.velriro.lxq.manager.cash.module.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.home.bean.HomeItemBean;
import com.velriro.lxq.manager.cash.widget.DrawableCenterTextView;

import java.util.List;

public class HomeShopMainAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {

    public HomeShopMainAdapter(@Nullable List<HomeItemBean> data) {
        super(R.layout.home_shop_item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, HomeItemBean bean) {
        DrawableCenterTextView textView = (DrawableCenterTextView) holder.getView(R.id.drawable_text_view);
        textView.setText(bean.getName());
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // width and height first or the icon would not appear.
        Drawable drawable = mContext.getResources().getDrawable(bean.getResId());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
