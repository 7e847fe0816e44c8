/*
 * Callback through which a card list passes on the card whose share icon was tapped.
 */
package com.velriro.lxq.manager.cash.module.main.discountcard.callback;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public interface CardShareListener {
    void onShare(SerializableBean item);
}
