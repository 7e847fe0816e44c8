/*
 * Shows a dialog that explains why runtime permissions are requested, and lets the user continue
 * or abort the pending request. AndPermission calls showRationale with the permissions still
 * needed and a RequestExecutor. The confirm button calls execute() to go on with the request, and
 * the cancel button calls cancel(). The dialog is not cancelable, so a back press or an outside
 * touch cannot close it without settling the executor.
 */
package com.velriro.lxq.manager.cash.util.andpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.velriro.lxq.manager.cash.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(final Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns the raw permission strings into readable names, and
        // joining them with newlines puts one name per line in the rationale string's placeholder.
        String message = context.getString(R.string.permission_message_permission_rationale, TextUtils.join("\n",
                Permission.transformText(context, permissions)));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
