/*
 * Callback for a click on a goods item, giving the clicked view and the item.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.listener;

import android.view.View;

import com.velriro.lxq.manager.cash.module.main.openbill.bean.GoodsListBean;

public interface GoodsClickListener {

    void onGoodsClick(View view, GoodsListBean.CgoodsInfoListBean goodsBean);

}
