/*
 * Callback that receives a single goods item when goods are added.
 */
package com.velriro.lxq.manager.module.openbill.listener;

import com.velriro.lxq.manager.module.openbill.bean.GoodsListBean;

/**
 * 扫码添加了商品
 */
public interface CartChangeListener {

    void onGoodsAdded(GoodsListBean.CgoodsInfoListBean goods);
}
