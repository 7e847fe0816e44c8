/*
 * Callback that receives a goods item once it has been selected.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.listener;

import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;

public interface GoodsSelectListener {
    void onGoodsSelected(GoodsListBean.CgoodsInfoListBean goodsBean);
}
