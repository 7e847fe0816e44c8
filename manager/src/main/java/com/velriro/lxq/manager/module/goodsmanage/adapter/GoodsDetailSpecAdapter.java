/*
 * Shows each spec string in a list row, wrapped in the goods_manage_spec_detail template.
 */
package com.velriro.lxq.manager.module.goodsmanage.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;

import java.util.List;

public class GoodsDetailSpecAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsDetailSpecAdapter(@Nullable List<String> data) {
        super(R.layout.goods_manage_item_goods_spec, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The raw spec string is passed as the format argument, so a null item is still formatted
        // rather than skipped.
        helper.setText(R.id.tv_spec, mContext.getString(R.string.goods_manage_spec_detail, item));
    }
}
