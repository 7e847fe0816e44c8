/*
 * Binds HomeItemBean entries into home_shop_item rows; convert passes each item to bindItem, which
 * shows the item's name with its drawable drawn above the text.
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

public class HomeShopItemAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {

    public HomeShopItemAdapter(@Nullable List data) {
        super(R.layout.home_shop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, HomeItemBean bean){
        DrawableCenterTextView textView = (DrawableCenterTextView) holder.getView(R.id.drawable_text_view);
        textView.setText(bean.getName());
        // The drawable comes from the bean's resource id; bounds at its minimum size are needed
        // because setCompoundDrawables draws with whatever bounds the drawable already has.
        Drawable drawable = mContext.getResources().getDrawable(bean.getResId());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
