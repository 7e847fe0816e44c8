/*
 * Holds the full record of one goods item: shop, category, prices, sales counters, stock, status,
 * descriptive text and pictures, with each picture entry carried by the nested PhotoListBean. Both
 * classes extend BaseBean and override its id accessors, so the id each one reports comes from its
 * own private field. Every member is a plain getter or setter that stores or returns the value
 * unchanged, with no validation, derivation or synchronization. Fields that were never set keep
 * Java defaults: 0 for numbers, false for booleans and null for strings and the list.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class GoodsDetailBean extends BaseBean {

    /**
     * Backs the overridden getId/setId below, so code that holds this object as a BaseBean reads
     * and writes this field.
     */
    private int id;
    private int shopId;
    private String shopAlias;
    private String shopName;
    private String goodsNumber;
    private String barCode;
    private String goodsName;
    private int cgoodsCateId;
    private String cateName;
    /**
     * Both prices are double, so arithmetic on them follows binary floating point; for example,
     * 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    private double salePrice;
    private double batchPrice;
    /**
     * The seven-day, thirty-day and overall sale counts are three independent fields, and none is
     * computed from another here.
     */
    private int sevenSaleNum;
    private int thirtySaleNum;
    private int saleNum;
    private int stockNum;
    private String goodsPic;
    private String masterPic;
    private String spec;
    /**
     * isDel and delStateStr are separate fields, so setting one leaves the other as it was.
     */
    private boolean isDel;
    private String delStateStr;
    private boolean isRecommend;
    /**
     * goodsStatus and goodsStatusStr are both free strings stored independently, and no set of
     * allowed values is defined in this class.
     */
    private String goodsStatus;
    private String goodsStatusStr;
    private String desp;
    /**
     * addTime, modTime and addTimeStr are plain strings, and addTimeStr is not derived from
     * addTime.
     */
    private String addTime;
    private String modTime;
    private int memShopCartNum;
    private String memShopCartSpec;
    private int memShopCartSpecNum;
    private String addTimeStr;
    /**
     * Stays null until setPhotoList is called, so callers must handle null as well as an empty
     * list.
     */
    private List<PhotoListBean> photoList;

    /**
     * Overrides the BaseBean accessor so the value comes from this class's id field.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopAlias() {
        return shopAlias;
    }

    public void setShopAlias(String shopAlias) {
        this.shopAlias = shopAlias;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getCgoodsCateId() {
        return cgoodsCateId;
    }

    public void setCgoodsCateId(int cgoodsCateId) {
        this.cgoodsCateId = cgoodsCateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getBatchPrice() {
        return batchPrice;
    }

    public void setBatchPrice(double batchPrice) {
        this.batchPrice = batchPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    /**
     * Under JavaBeans naming this isDel/setDel pair forms a property called del. By contrast,
     * isIsRecommend/setIsRecommend form isRecommend, and the nested isIsDel/setIsDel form isDel.
     * Renaming any of these pairs changes the property name that accessor-based tools see.
     */
    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    /**
     * This boolean getter carries an Is prefix on top of is, so the property it exposes is named
     * isRecommend.
     */
    public boolean isIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getMasterPic() {
        return masterPic;
    }

    public void setMasterPic(String masterPic) {
        this.masterPic = masterPic;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getSevenSaleNum() {
        return sevenSaleNum;
    }

    public void setSevenSaleNum(int sevenSaleNum) {
        this.sevenSaleNum = sevenSaleNum;
    }

    public int getThirtySaleNum() {
        return thirtySaleNum;
    }

    public void setThirtySaleNum(int thirtySaleNum) {
        this.thirtySaleNum = thirtySaleNum;
    }

    public int getMemShopCartNum() {
        return memShopCartNum;
    }

    public void setMemShopCartNum(int memShopCartNum) {
        this.memShopCartNum = memShopCartNum;
    }

    public String getMemShopCartSpec() {
        return memShopCartSpec;
    }

    public void setMemShopCartSpec(String memShopCartSpec) {
        this.memShopCartSpec = memShopCartSpec;
    }

    public int getMemShopCartSpecNum() {
        return memShopCartSpecNum;
    }

    public void setMemShopCartSpecNum(int memShopCartSpecNum) {
        this.memShopCartSpecNum = memShopCartSpecNum;
    }

    public String getDelStateStr() {
        return delStateStr;
    }

    public void setDelStateStr(String delStateStr) {
        this.delStateStr = delStateStr;
    }

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public String getGoodsStatusStr() {
        return goodsStatusStr;
    }

    public void setGoodsStatusStr(String goodsStatusStr) {
        this.goodsStatusStr = goodsStatusStr;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModTime() {
        return modTime;
    }

    public void setModTime(String modTime) {
        this.modTime = modTime;
    }

    /**
     * Returns the stored list object itself, so changes made through it show up in this bean.
     */
    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    /**
     * Holds one picture entry of the goods, with its own id, shop, picture, type, delete flag and
     * times.
     */
    public static class PhotoListBean extends BaseBean {

        private int id;
        private int shopId;
        private String shopAlias;
        /**
         * Nothing here ties cgoodsId to the enclosing bean's id; the two are set separately.
         */
        private int cgoodsId;
        private String goodsPic;
        private boolean isDel;
        /**
         * A free string; no constants for its values are defined in this class.
         */
        private String picType;
        private String addTime;
        private String modTime;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopAlias() {
            return shopAlias;
        }

        public void setShopAlias(String shopAlias) {
            this.shopAlias = shopAlias;
        }

        public int getCgoodsId() {
            return cgoodsId;
        }

        public void setCgoodsId(int cgoodsId) {
            this.cgoodsId = cgoodsId;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        /**
         * Paired with setIsDel, this gives a property named isDel, unlike the outer class's del
         * property.
         */
        public boolean isIsDel() {
            return isDel;
        }

        public void setIsDel(boolean isDel) {
            this.isDel = isDel;
        }

        public String getPicType() {
            return picType;
        }

        public void setPicType(String picType) {
            this.picType = picType;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getModTime() {
            return modTime;
        }

        public void setModTime(String modTime) {
            this.modTime = modTime;
        }
    }
}
