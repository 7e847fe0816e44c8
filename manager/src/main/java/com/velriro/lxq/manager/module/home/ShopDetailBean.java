/*
 * Holds shop detail data. It nests a ShopBean with name, alias, logo, status and three code and
 * name pairs, and wraps it with alias text, two int states, two boolean switches and an account
 * type. Every field has a plain getter and setter, and no method checks or converts a value.
 * Fields nobody sets keep Java defaults: null for objects and Strings, 0 for ints, and false for
 * booleans. So a partly filled instance can be told apart only where 0 and false are not also real
 * values.
 */
package com.velriro.lxq.manager.module.home;

import com.velriro.lxq.manager.bean.BaseBean;

public class ShopDetailBean extends BaseBean {
    /**
     * Null until setShop is called. Callers must check it before reading any nested field.
     */
    private ShopBean shop;
    private String casherAlias;
    /**
     * Both int states default to 0, so an unset state cannot be told apart from a stored 0.
     */
    private int chunnelOpenState;
    private int takeOutState;
    /**
     * Both flags default to false when never set.
     */
    private boolean autoPrint;
    private boolean autoReceive;
    /**
     * Plain text with no fixed set of values enforced here.
     */
    private String accountType;

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public String getCasherAlias() {
        return casherAlias;
    }

    public void setCasherAlias(String casherAlias) {
        this.casherAlias = casherAlias;
    }

    public int getChunnelOpenState() {
        return chunnelOpenState;
    }

    public void setChunnelOpenState(int chunnelOpenState) {
        this.chunnelOpenState = chunnelOpenState;
    }

    public int getTakeOutState() {
        return takeOutState;
    }

    public void setTakeOutState(int takeOutState) {
        this.takeOutState = takeOutState;
    }

    public boolean isAutoPrint() {
        return autoPrint;
    }

    public void setAutoPrint(boolean autoPrint) {
        this.autoPrint = autoPrint;
    }

    public boolean isAutoReceive() {
        return autoReceive;
    }

    public void setAutoReceive(boolean autoReceive) {
        this.autoReceive = autoReceive;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Nested shop record. It has no reference back to the outer bean, so it can be built and
     * passed around on its own.
     */
    public static class ShopBean extends BaseBean {
        private String shopName;
        private String shopAlias;
        private String logo;
        /**
         * An int that defaults to 0. No range is enforced by its setter.
         */
        private int status;
        /**
         * Province, city and area each keep a code and a name side by side. The two are set
         * separately, so nothing here keeps them consistent.
         */
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String areaCode;
        private String areaName;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopAlias() {
            return shopAlias;
        }

        public void setShopAlias(String shopAlias) {
            this.shopAlias = shopAlias;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
