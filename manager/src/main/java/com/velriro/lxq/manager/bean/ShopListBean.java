/*
 * Splits a set of ShopBean records into two lists: shops in myManage and shops in myCreate, each
 * readable and replaceable as a whole.
 */
package com.velriro.lxq.manager.bean;

import java.util.List;

public class ShopListBean extends BaseBean{


    /**
     * Either list is null until its setter is called; the setter stores the given list reference
     * itself.
     */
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
