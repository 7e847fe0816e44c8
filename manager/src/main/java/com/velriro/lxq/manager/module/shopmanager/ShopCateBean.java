/*
 * Describes a two-level shop category tree. Each top category has an id, a name and a list of
 * subcategories, and each subcategory carries its own id, name and a check flag for selection.
 */
package com.velriro.lxq.manager.module.shopmanager;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class ShopCateBean extends BaseBean {

    private int cateId;
    private String cateName;
    /**
     * Stays null until set; readers must handle a category with no subcategory list.
     */
    private List<SubShopCateListBean> subShopCateList;

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public List<SubShopCateListBean> getSubShopCateList() {
        return subShopCateList;
    }

    public void setSubShopCateList(List<SubShopCateListBean> subShopCateList) {
        this.subShopCateList = subShopCateList;
    }

    /**
     * Static nested class, so subcategory objects exist without any enclosing category instance.
     */
    public static class SubShopCateListBean extends BaseBean {

        private int cateId;
        private String cateName;
        /**
         * Defaults to false, so a subcategory is unselected until setCheck(true) is called.
         */
        private boolean check;

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
