/*
 * Fills each row of the move-category list with the category's name and a check mark that shows
 * only when the item is flagged as the move target.
 */
package com.velriro.lxq.manager.module.goodsmanage.goodscategory;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsCategoryBean;

import java.util.List;

public class MoveGoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategoryBean, BaseViewHolder> {

    public MoveGoodsCategoryAdapter(@Nullable List<GoodsCategoryBean> data) {
        super(R.layout.goods_manage_item_move_goods_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryBean item) {
        helper.setText(R.id.tv_category, item.getCateName());
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay the same width whether
        // or not they are checked.
        helper.getView(R.id.iv_check).setVisibility(item.isMoveSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
