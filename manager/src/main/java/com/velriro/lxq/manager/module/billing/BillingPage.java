/*
 * Pages get their first data untyped and can scroll to a category position.
 */
package com.velriro.lxq.manager.module.billing;

/**
 * 开单商品页：首次加载和滚动到分类
 */
public interface BillingPage {

    void onFirstLoad(Object data);

    void scrollToCategory(int position, boolean updatePosition);
}
