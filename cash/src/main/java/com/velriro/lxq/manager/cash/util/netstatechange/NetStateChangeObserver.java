/*
 * Receives connectivity changes: either a connected network type or the loss of connection.
 */
package com.velriro.lxq.manager.cash.util.netstatechange;

public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
