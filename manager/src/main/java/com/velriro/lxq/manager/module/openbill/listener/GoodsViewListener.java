/*
 * Callback that receives a goods item together with the LinearLayout that added it.
 */
package com.velriro.lxq.manager.module.openbill.listener;

import android.widget.LinearLayout;

import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;

/**
 * 添加了无码商品，view为添加按钮
 */
public interface GoodsViewListener {

    void onGoodsAdded(LinearLayout view, GoodsListBean.CgoodsInfoListBean goods);
}
