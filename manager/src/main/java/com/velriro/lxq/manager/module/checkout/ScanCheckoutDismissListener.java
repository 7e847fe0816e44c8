/*
 * Click listener for the OK view of the scan screen's lookup-failure dialog; a click only
 * dismisses the dialog it was built with.
 */
package com.velriro.lxq.manager.module.checkout;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class ScanCheckoutDismissListener implements View.OnClickListener {

    final AlertDialog dialog;
    final ScanCheckoutActivity activity;

    ScanCheckoutDismissListener(ScanCheckoutActivity activityApp, AlertDialog dialogApp) {
        activity = activityApp;
        dialog = dialogApp;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
