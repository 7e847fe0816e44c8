/*
 * Thin forwarder: log goes to Logger's debug log and showToast goes to ToastUtils.
 */
package com.velriro.lxq.manager.utils;
import com.velriro.lxq.manager.widget.ToastUtils;

public class DataLoader {

    public void log(String msg) {
        Logger.getInstance().log(msg);
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
