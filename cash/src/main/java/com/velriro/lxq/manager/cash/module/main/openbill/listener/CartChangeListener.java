/*
 * Callbacks for a cart row. Each one receives the row's count text, minus button and item, and the
 * click callbacks also get the plus button, so the receiver can update that row directly.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;

public interface CartChangeListener {
    void onAddClick(ImageView addIv, TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean);

    void onReduceClick(ImageView addIv, TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean);

    void onItemBound(TextView numView, ImageView reduceIv, GoodsListBean.CgoodsInfoListBean goodsBean);

}
