/*
 * Holds the goods list response as two flat lists, categories and goods, linked only by a goods
 * item's cgoodsCateId equalling a category's id. GoodsFragment parses it from JSON and passes it
 * whole to GoodsListFragment through Bundle.putSerializable, which rebuilds a single row list with
 * title rows from it. It is therefore Serializable, and its nested beans must be too.
 */
package com.velriro.lxq.manager.module.billing;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

//商品列表列表总集合
public class GoodsListBean extends BaseBean {
    private List<CgoodsCateListBean> cgoodsCateList;//商品分类列表
    private List<CgoodsInfoListBean> cgoodsInfoList;//商品列表

    public List<CgoodsCateListBean> getCgoodsCateList() {
        return cgoodsCateList;
    }

    public void setCgoodsCateList(List<CgoodsCateListBean> cgoodsCateList) {
        this.cgoodsCateList = cgoodsCateList;
    }

    public List<CgoodsInfoListBean> getCgoodsInfoList() {
        return cgoodsInfoList;
    }

    public void setCgoodsInfoList(List<CgoodsInfoListBean> cgoodsInfoList) {
        this.cgoodsInfoList = cgoodsInfoList;
    }

    //商品
    public static class CgoodsInfoListBean extends BaseBean {

        /**
         * Kept as a string. The cart copy of this value is parsed with Double.valueOf when totals
         * are computed.
         */
        private String salePrice;//售价
        private String stockNum;//库存
        private String goodsPic;//商品图片
        private String shopAlias;//门店简称
        /**
         * Key used to match cart table rows and list rows to a goods item, compared with equals.
         */
        private String goodsNumber;//商品编号
        private String barCode;//商品条码
        private String goodsName;//商品名称
        /**
         * Compared with == against CgoodsCateListBean.getId(). A goods item whose category id
         * matches no category shows in no category section.
         */
        private int cgoodsCateId;//商品分类id

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getStockNum() {
            return stockNum;
        }

        public void setStockNum(String stockNum) {
            this.stockNum = stockNum;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public String getShopAlias() {
            return shopAlias;
        }

        public void setShopAlias(String shopAlias) {
            this.shopAlias = shopAlias;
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
    }

    //商品分类
    public static class CgoodsCateListBean extends BaseBean {

        private String shopAlias;
        /**
         * The value goods items point to through cgoodsCateId.
         */
        private int id;
        private String cateName;
        private int shopId;
        /**
         * Overwritten by GoodsFragment.event with the sum of cart quantities for this category,
         * and reset to 0 when none remain.
         */
        private int sortNum;
        private boolean sysAdd;

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        /**
         * Overrides the BaseBean accessor so this class's own id field is the one read and
         * matched.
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

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public boolean isSysAdd() {
            return sysAdd;
        }

        public void setSysAdd(boolean sysAdd) {
            this.sysAdd = sysAdd;
        }
    }
}
