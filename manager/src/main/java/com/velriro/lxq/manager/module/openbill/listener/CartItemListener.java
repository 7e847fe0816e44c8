/*
 * Callbacks for a goods row's add and reduce buttons, each given the row's buttons, count view and
 * goods item; refresh takes only the count view and reduce button.
 */
package com.velriro.lxq.manager.module.openbill.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;

/**
 * 商品行的加减按钮事件
 */
public interface CartItemListener {

    void onAdd(ImageView ivAdd, TextView tvNum, ImageView ivReduce, GoodsListBean.CgoodsInfoListBean goods);

    void onReduce(ImageView ivAdd, TextView tvNum, ImageView ivReduce, GoodsListBean.CgoodsInfoListBean goods);

    void refresh(TextView tvNum, ImageView ivReduce, GoodsListBean.CgoodsInfoListBean goods);
}
