/*
 * Network kinds reported by NetStateChangeReceiver; NETWORK_NO means no connected network.
 */
package com.velriro.lxq.manager.cash.util.netstatechange;

public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
