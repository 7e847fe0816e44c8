/*
 * Picker settings extended with public title, button text, colour and size fields, a cancelable
 * flag, a listener and the data list. BankWheelHolder copies the colours and text size into the
 * inherited PickerConfig fields.
 */
package com.velriro.lxq.manager.exteranal.dialog.bankDialog;

import com.jzxiang.pickerview.config.PickerConfig;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.exteranal.dialog.cityDialog.CityDialogListener;

import java.util.List;

public class BankPickerConfig extends PickerConfig {

    public String title, cancelText, confirmText;
    public int accentColor, backgroundColor, primaryColor, grayColor, textColor, textSize;
    public boolean cancelable;
    public CityDialogListener listener;
    public List<? extends BaseBean> dataList;
}
