/*
 * Builds a non-cyclic wheel whose rows are the bank names from config.dataList. The constructor
 * first copies the config's own colours and text size into the inherited PickerConfig fields. It
 * then hands the config to the adapter so the rows use them, and appends the wheel to the
 * container with weight 1.
 */
package com.velriro.lxq.manager.exteranal.dialog.bankDialog;

import android.view.View;
import android.widget.LinearLayout;

import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;
import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * One wheel of bank names in the picker's linear_wheel, coloured from the config.
 */
public class BankWheelHolder {

    final List<? extends BaseBean> bankList;
    final WheelView bankWheel;

    public BankWheelHolder(View root, BankPickerConfig config) {
        bankList = config.dataList;
        // The config is changed in place, so the caller's BankPickerConfig keeps these values
        // afterwards.
        config.mThemeColor = config.accentColor;
        config.mWheelTVNormalColor = config.grayColor;
        config.mWheelTVSelectorColor = config.textColor;
        config.mWheelTVSize = config.textSize;
        config.cyclic = false;
        LinearLayout container = root.findViewById(R.id.linear_wheel);
        container.setBackgroundColor(config.mWheelBgColor);
        AbstractWheelTextAdapter adapter = new AbstractWheelTextAdapter(root.getContext()) {
            @Override
            public int getItemsCount() {
                return bankList.size();
            }

            @Override
            public CharSequence getItemText(int index) {
                // Each item is cast to BankBean, so dataList must hold only BankBean instances. A
                // null dataList fails here on size().
                return ((BankBean) bankList.get(index)).getBankName();
            }
        };
        adapter.setConfig(config);
        bankWheel = new WheelView(root.getContext());
        bankWheel.setCyclic(false);
        bankWheel.setViewAdapter(adapter);
        // Width 0 with weight 1 lets the wheel fill the container's remaining width.
        container.addView(bankWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
