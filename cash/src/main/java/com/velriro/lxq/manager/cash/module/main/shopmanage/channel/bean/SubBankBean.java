/*
 * Branch code and name, both with setters. SelectSubBankActivity shows these in its list and
 * returns the tapped one as the "bean" result extra.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 支行：名称和联行号
 */
public class SubBankBean extends SerializableBean {
    private String branchCode;
    private String branchName;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
