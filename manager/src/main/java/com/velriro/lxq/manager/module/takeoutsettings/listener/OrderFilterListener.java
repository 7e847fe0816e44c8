/*
 * Callback interface with one method that receives a send mode string.
 */
package com.velriro.lxq.manager.module.takeoutsettings.listener;

public interface OrderFilterListener {
    void onFilterChanged(String sendMode);
}
