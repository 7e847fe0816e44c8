/*
 * Implemented in GoodsAdapter and ScanGoodsFragment, which each store the count into the item's
 * addNum.
 */
package com.velriro.lxq.manager.module.billing;

/**
 * 加减按钮的数量变化，参数为变化后的数量
 */
public interface NumChangeListener {

    void onAdd(int count);

    void onRemove(int count);
}
