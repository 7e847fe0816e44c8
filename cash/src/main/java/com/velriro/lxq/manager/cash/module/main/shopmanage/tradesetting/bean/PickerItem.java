/*
 * Pairs the text a picker shows with a code: getPickerViewText returns text as the entry's label,
 * and getCode gives the value behind the chosen entry.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.bean;

public class PickerItem implements com.bigkoo.pickerview.model.IPickerViewData {

    private String text;
    private String code;

    public PickerItem(String text, String code){
        this.text = text;
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
