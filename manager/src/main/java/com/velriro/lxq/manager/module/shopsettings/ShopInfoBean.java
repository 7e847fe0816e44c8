/*
 * Holds a shop's profile as plain mutable state: text fields for name, logo, intro, address,
 * inviter and contact details, a flag for whether the name may be changed, and a two-level
 * category tree. Each top-level category carries an id and a list of sub-categories, and each
 * sub-category carries its own id and name. No method checks or copies anything: each setter
 * stores its argument as is and each getter returns the stored value.
 */
package com.velriro.lxq.manager.module.shopsettings;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 店铺信息
 */
public class ShopInfoBean extends BaseBean {

    private String name;
    private String logo;
    private String intro;
    private String address;
    private String inviter;
    private String inviterPhone;
    private String phone;
    private String weixin;
    /**
     * Defaults to false until set. Its accessors are named isIsCanModName and setIsCanModName, so
     * bean tools that derive property names from accessors see a property called isCanModName.
     */
    private boolean isCanModName;
    /**
     * Null until set. The setter keeps the list reference it is given, so later changes a caller
     * makes to that list show through getShopCateList.
     */
    private List<ShopCateListBean> shopCateList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getInviterPhone() {
        return inviterPhone;
    }

    public void setInviterPhone(String inviterPhone) {
        this.inviterPhone = inviterPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public boolean isIsCanModName() {
        return isCanModName;
    }

    public void setIsCanModName(boolean isCanModName) {
        this.isCanModName = isCanModName;
    }

    public List<ShopCateListBean> getShopCateList() {
        return shopCateList;
    }

    public void setShopCateList(List<ShopCateListBean> shopCateList) {
        this.shopCateList = shopCateList;
    }

    public static class ShopCateListBean extends BaseBean {

        /**
         * An int, so a category whose id was never set reads as 0. It is a separate field from the
         * sub-category cateId, so each level holds its own id.
         */
        private int cateId;
        private List<SubShopCateListBean> subShopCateList;

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public List<SubShopCateListBean> getSubShopCateList() {
            return subShopCateList;
        }

        public void setSubShopCateList(List<SubShopCateListBean> subShopCateList) {
            this.subShopCateList = subShopCateList;
        }

        public static class SubShopCateListBean extends BaseBean {

            /**
             * Same name as the parent's cateId, but a distinct field on each sub-category.
             */
            private int cateId;
            private String cateName;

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
        }
    }
}
