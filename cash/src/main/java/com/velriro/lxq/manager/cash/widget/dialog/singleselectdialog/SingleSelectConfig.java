/*
 * Holds the inherited picker styling plus the confirm callback, the item list, a default item text
 * and a starting wheel position.
 */
package com.velriro.lxq.manager.cash.widget.dialog.singleselectdialog;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import com.jzxiang.pickerview.config.PickerConfig;

import java.util.List;

public class SingleSelectConfig extends PickerConfig {
    public onDialogClickListener mCallback;
    public List<? extends SerializableBean> mData;
    public String mBank = "";
    public int mPos = 0;
}
