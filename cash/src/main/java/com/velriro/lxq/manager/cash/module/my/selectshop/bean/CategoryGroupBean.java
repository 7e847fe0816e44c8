/*
 * Holds a category group's display name, which CategoryAdapter shows, and its sub-category list,
 * which can be set but has no getter here.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.bean;

import java.util.List;

public class CategoryGroupBean {

    private String name;
    private List<ShopCateBean.SubShopCateListBean> subCateList;

    public void setSubCateList(List<ShopCateBean.SubShopCateListBean> subCateList) {
        this.subCateList = subCateList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
