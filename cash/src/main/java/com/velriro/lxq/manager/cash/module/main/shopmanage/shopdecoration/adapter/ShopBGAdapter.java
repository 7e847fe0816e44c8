/*
 * Binds DefaultBGBean items to rows of shop_manage_item_shop_bg. Each row loads the item's picture
 * through the Glide helper and shows the check icon only for a selected item. The selection is
 * stored in the beans, so a changed flag appears only after the adapter is notified.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopdecoration.bean.DefaultBGBean;
import com.velriro.lxq.manager.cash.util.StringBuilderUtils;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import java.util.List;

/**
 * 默认背景图列表，选中的打勾
 */
public class ShopBGAdapter extends BaseQuickAdapter<DefaultBGBean, BaseViewHolder> {

    public ShopBGAdapter(List<DefaultBGBean> data) {
        super(R.layout.shop_manage_item_shop_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultBGBean item) {
        GlideImageHelp.getInstance().display(mContext, StringBuilderUtils.getPicPath(item.getPicPath()), (ImageView) helper.getView(R.id.iv_bg));
        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // check mark.
        helper.getView(R.id.iv_check).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
