/*
 * Receives the item picked in SingleSelectDialog when the confirm button is pressed.
 */
package com.velriro.lxq.manager.widget.dialog.singleselectdialog;

import com.velriro.lxq.manager.bean.BaseBean;

public interface SelectCallback {
    void onSelected(BaseBean bean);
}
