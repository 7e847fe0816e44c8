/*
 * Pairs a bank code with a bank name. BankWheelHolder casts its list items to this class to show
 * getBankName, so a list of other BaseBean types fails there with a ClassCastException.
 */
package com.velriro.lxq.manager.exteranal.dialog.bankDialog;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 银行
 */
public class BankBean extends BaseBean {
    private String bankCode;
    private String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
