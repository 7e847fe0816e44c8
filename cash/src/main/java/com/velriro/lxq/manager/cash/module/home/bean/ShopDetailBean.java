/*
 * Read-only holder for a shop detail: settings flags, two cashier strings and a nested ShopBean
 * with profile, coordinates and status. With no setters or constructors, fields keep their
 * defaults unless filled by reflection or deserialization, so getShop can return null.
 */
package com.velriro.lxq.manager.cash.module.home.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 店铺详情
 */
public class ShopDetailBean extends SerializableBean {
    private ShopBean shop;
    /**
     * An int with default 0, the same type ShopManager.setChannelOpenState takes.
     */
    private int chunnelOpenState;
    private boolean enableStockLimit;
    private boolean autoPrint;
    private boolean autoReceive;
    private String casherAlias;
    private String casherName;

    public ShopBean getShop() {
        return shop;
    }

    public int getChunnelOpenState() {
        return chunnelOpenState;
    }

    public boolean isEnableStockLimit() {
        return enableStockLimit;
    }

    public boolean isAutoPrint() {
        return autoPrint;
    }

    public boolean isAutoReceive() {
        return autoReceive;
    }

    public String getCasherAlias() {
        return casherAlias;
    }

    public String getCasherName() {
        return casherName;
    }

    public static class ShopBean extends SerializableBean {
        private String shopName;
        private String logo;
        private String shopAlias;
        /**
         * Coordinates are strings, the same type ShopManager.setLatitude and setLongitude accept,
         * so they pass through without conversion.
         */
        private String latitude;
        private String longitude;
        /**
         * 0 when not filled; ShopManager.setShopStatus also takes an int.
         */
        private int status;

        public String getShopName() {
            return shopName;
        }

        public String getLogo() {
            return logo;
        }

        public String getShopAlias() {
            return shopAlias;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getStatus() {
            return status;
        }
    }
}
