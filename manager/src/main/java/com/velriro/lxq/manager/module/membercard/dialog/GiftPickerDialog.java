/*
 * Lists each GiftInfo's gift name in a titled single-choice alert and passes the chosen position
 * to a GiftSelectListener. Because the names follow the caller's list order, the reported index
 * can be used to look up the gift in that same list. Picking a row reports its index and dismisses
 * the dialog, and the "不选择" button reports -1 instead. No selection reaches anyone unless
 * setSelectListener was called before the user taps.
 */
package com.velriro.lxq.manager.module.membercard.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.velriro.lxq.manager.module.membercard.bean.GiftInfo;

import java.util.List;

/**
 * 选择礼品券：单选列表，"不选择"回传 -1
 */
public class GiftPickerDialog {
    private GiftSelectListener selectListener;

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void show(Activity activity, List<GiftInfo> list) {
        // Passing -1 leaves every row unchecked when the dialog opens.
        show(activity, list, -1);
    }

    public void show(Activity activity, List<GiftInfo> list, int selected) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getGiftName();
        }
        new AlertDialog.Builder(activity).setTitle("选择礼品券")
                .setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("不选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button sends -1 for "no gift"; AlertDialog closes the
                        // dialog itself after this button's handler runs.
                        select(-1);
                    }
                }).show();
    }

    private void select(int position) {
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    public interface GiftSelectListener {
        void onSelect(int position);
    }
}
