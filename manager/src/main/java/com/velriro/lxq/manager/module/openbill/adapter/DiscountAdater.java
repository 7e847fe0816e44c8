/*
 * Binds a list of discount items to rows built from a fixed item layout, showing each item's name
 * in the row's name text.
 */
package com.velriro.lxq.manager.module.openbill.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.openbill.bean.DiscountTypeItem;

import java.util.List;

public class DiscountAdater extends BaseQuickAdapter{
    public DiscountAdater(@Nullable List data) {
        super(R.layout.receive_layout_discount_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the raw data list is cast to DiscountTypeItem, so the list may hold
        // only that type.
        DiscountTypeItem mData=(DiscountTypeItem)item;
        TextView name=helper.getView(R.id.tv_name);
        name.setText(mData.getName());
    }
}
