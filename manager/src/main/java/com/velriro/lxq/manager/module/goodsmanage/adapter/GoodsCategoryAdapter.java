/*
 * Binds each GoodsCategoryBean to one row of the category list, showing the category name and its
 * goods count. The edit and delete icons appear only when the category is editable, and the name's
 * padding changes to match. Taps on either icon go to the adapter's item-child-click listener, so
 * the screen hosting the list handles the actual edit and delete work. The Activity passed in is
 * used only to read dimension resources.
 */
package com.velriro.lxq.manager.module.goodsmanage.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.goodsmanage.bean.GoodsCategoryBean;

import java.util.List;

/**
 * 说明：商品类目管理-适配器
 */
public class GoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategoryBean, BaseViewHolder> {

    /**
     * Held for the adapter's lifetime and used only to read the dp15 dimension for the padding
     * below.
     */
    private Activity activity;

    public GoodsCategoryAdapter(@Nullable List<GoodsCategoryBean> data, Activity activity) {
        super(R.layout.goods_manage_item_goods_category, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategoryBean item) {
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ImageView ivEdit = helper.getView(R.id.iv_edit);
        TextView tvCategory = helper.getView(R.id.tv_category);
        TextView tvGoodsNum = helper.getView(R.id.tv_goods_num);

        tvCategory.setText(item.getCateName());
        // goodsNum is an int filled into the count template string, so a category that was never
        // given a count shows 0.
        tvGoodsNum.setText(mContext.getString(R.string.goods_manage_piece_value, item.getGoodsNum()));

        // Both branches set visibility and padding because rows are recycled, so a row must never
        // keep state from a previous item. Editable rows get no left padding, and read-only rows
        // get dp15 on the left; top and bottom padding are dp15 in both cases.
        if (item.isEditable()) {
            ivDelete.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
            tvCategory.setPadding(0, (int) activity.getResources().getDimension(R.dimen.dp15), 0, (int) activity.getResources().getDimension(R.dimen.dp15));
        } else {
            ivDelete.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            tvCategory.setPadding((int) activity.getResources().getDimension(R.dimen.dp15), (int) activity.getResources().getDimension(R.dimen.dp15), 0, (int) activity.getResources().getDimension(R.dimen.dp15));
        }
        // The listeners are registered on every bind, even when the icons are GONE. A hidden icon
        // cannot be tapped, so only editable rows can send these clicks.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_edit);
    }
}
