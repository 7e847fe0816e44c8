/*
 * Single-method interface for handing an arbitrary object to a receiver; BaseFragment implements
 * it.
 */
package com.velriro.lxq.manager.base.interfaces;

public interface DataReceiver {

    void onDataReceived(Object o);
}
