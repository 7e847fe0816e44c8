/*
 * Read-only holder for a shop category with an integer id, a name and a list of sub-categories,
 * each carrying its own id and name.
 */
package com.velriro.lxq.manager.cash.module.my.selectshop.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class ShopCateBean extends SerializableBean {
    private int cateId;
    private String cateName;
    /**
     * This field stays null unless something fills it, so callers should check it before
     * iterating.
     */
    private List<SubShopCateListBean> subShopCateList;

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public List<SubShopCateListBean> getSubShopCateList() {
        return subShopCateList;
    }

    /**
     * A sub-category has the same id and name shape as its parent but no further nesting.
     */
    public static class SubShopCateListBean extends SerializableBean {
        private int cateId;
        private String cateName;

        public int getCateId() {
            return cateId;
        }

        public String getCateName() {
            return cateName;
        }
    }
}
