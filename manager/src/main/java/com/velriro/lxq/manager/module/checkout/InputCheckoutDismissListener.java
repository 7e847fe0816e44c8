/*
 * Click listener for the OK view of the input screen's lookup-failure dialog; a click only
 * dismisses the dialog it was built with.
 */
package com.velriro.lxq.manager.module.checkout;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class InputCheckoutDismissListener implements View.OnClickListener{

    final AlertDialog dialog;
    final InputCheckoutActivity activity;

    InputCheckoutDismissListener(InputCheckoutActivity activityApp, AlertDialog dialogApp) {
        activity = activityApp;
        dialog = dialogApp;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
