/*
 * Callback that receives the JDLogisticsPayBean picked as the payment type.
 */
package com.velriro.lxq.manager.module.jdlogistics;

public interface PayTypeListener {
    void onPayTypeSelected(com.velriro.lxq.manager.module.jdlogistics.bean.JDLogisticsPayBean bean);
}
