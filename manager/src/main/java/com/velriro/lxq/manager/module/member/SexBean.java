package com.velriro.lxq.manager.module.member;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One option of a picker: the code sent to the server and the name shown on the wheel.
 */
public class SexBean implements IPickerViewData {
    private String sex;
    private String sexName;

    public SexBean(String sex, String sexName) {
        this.sex = sex;
        this.sexName = sexName;
    }

    public String getSex() {
        return sex;
    }

    public String getSexName() {
        return sexName;
    }

    @Override
    public String getPickerViewText() {
        return sexName;
    }
}
