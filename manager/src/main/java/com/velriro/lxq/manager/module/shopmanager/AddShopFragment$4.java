package com.velriro.lxq.manager.module.shopmanager;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * OK button of the inviter dialog. It only dismisses the dialog.
 */
final class AddShopFragment$4 implements View.OnClickListener {
    final AlertDialog dialog;
    final AddShopFragment hostFragment;

    AddShopFragment$4(AddShopFragment hostFragment, AlertDialog dialog) {
        this.hostFragment = hostFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
