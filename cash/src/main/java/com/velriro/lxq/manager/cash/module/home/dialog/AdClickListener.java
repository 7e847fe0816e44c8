/*
 * Callback pair for AdDialog: a tap on the ad image and the dialog's dismissal.
 */
package com.velriro.lxq.manager.cash.module.home.dialog;

public interface AdClickListener {
    void onAdClick();

    void onAdDismiss();
}
