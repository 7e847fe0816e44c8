/*
 * Binds each category row to its name and goods count, and shows or hides the row's edit panel
 * from one shared editMode flag. The edit, delete, up and down buttons are registered as
 * child-click targets, so their taps reach the owning activity's child-click listener. Dragging
 * comes from the draggable base adapter.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsCategoryBean;

import java.util.List;

/**
 * 商品类目列表；编辑模式下显示编辑、删除、上移、下移按钮，长按可拖动排序
 */
public class GoodsCategoryAdapter2 extends BaseItemDraggableAdapter<GoodsCategoryBean, BaseViewHolder> {
    private boolean editMode;

    public GoodsCategoryAdapter2(@Nullable List<GoodsCategoryBean> data) {
        super(R.layout.goods_manage_item_goods_category, data);
    }

    /**
     * This only stores the flag, so the caller must refresh the list before visible rows change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryBean item) {
        helper.setText(R.id.tv_category, item.getCateName())
                .setText(R.id.tv_goods_num, mContext.getString(R.string.goods_manage_cate_goods_num, item.getGoodsNum()))
                .addOnClickListener(R.id.iv_edit, R.id.iv_delete, R.id.iv_up, R.id.iv_down);
        helper.getView(R.id.ll_edit).setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
}
