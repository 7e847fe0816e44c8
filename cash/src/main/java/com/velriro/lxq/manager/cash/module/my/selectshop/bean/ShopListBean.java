/*
 * Groups shops into two lists, myManage and myCreate, each of ShopBean. Both getters return null
 * until the matching setter is called, so callers must check before iterating.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class ShopListBean extends SerializableBean {
    private List<ShopBean> myManage;
    private List<ShopBean> myCreate;

    public List<ShopBean> getMyManage() {
        return myManage;
    }

    public void setMyManage(List<ShopBean> myManage) {
        this.myManage = myManage;
    }

    public List<ShopBean> getMyCreate() {
        return myCreate;
    }

    public void setMyCreate(List<ShopBean> myCreate) {
        this.myCreate = myCreate;
    }
}
