/*
 * Shows each category's name in a list row, with a check icon on rows marked as selected for a
 * move.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.goodscategory;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.module.main.goodsmanage.bean.GoodsCategoryBean;

import java.util.List;

public class MoveGoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategoryBean, BaseViewHolder> {


    public MoveGoodsCategoryAdapter(@Nullable List<GoodsCategoryBean> data) {
        super(R.layout.goods_manage_item_move_goods_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryBean item) {
        // Passes the work to convertCategory, which is protected so that a subclass can change how
        // a row is drawn.
        convertCategory(helper, item);
    }

    protected void convertCategory(BaseViewHolder helper, GoodsCategoryBean item) {

        helper.setText(R.id.tv_category, item.getCateName());
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // INVISIBLE rather than GONE keeps the icon's space in the row whether or not it is
        // checked.
        if(item.isMoveSelected()) {
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }
}
