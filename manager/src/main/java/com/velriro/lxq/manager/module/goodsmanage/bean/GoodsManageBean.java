/*
 * Holds one page of a goods listing: paging counters plus a list of GoodsListBean rows, each row a
 * lighter goods record than GoodsDetailBean. Both classes only store and return values through
 * plain accessors. No paging value is computed or checked against another, and unset fields keep
 * Java defaults.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

public class GoodsManageBean extends BaseBean{

    /**
     * totalRows, pageSize, currentPage and totalPages are set independently and nothing derives
     * one from the others. A bean with 45 rows at 20 per page reports 3 pages only if
     * setTotalPages was given 3.
     */
    private int totalRows;
    private int pageSize;
    /**
     * goodsCount is kept apart from totalRows, and no code here links the two.
     */
    private int goodsCount;
    private int currentPage;
    private int totalPages;
    /**
     * Null until setGoodsList is called.
     */
    private List<GoodsListBean> goodsList;

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Returns the stored list object itself rather than a copy.
     */
    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Shares no type with GoodsDetailBean beyond BaseBean, so a field added to one class does not
     * appear in the other.
     */
    public static class GoodsListBean extends BaseBean {
        /**
         * saleDay and saleType are bare ints with no constants or range checks defined here.
         */
        private int saleDay;
        private int saleType;

        private int id;
        /**
         * Named loginShopAlias here, while GoodsDetailBean calls its alias field shopAlias, so
         * code copying between the two must map the names by hand.
         */
        private String loginShopAlias;
        private String goodsNumber;
        private String barCode;
        private String goodsName;
        private int cgoodsCateId;
        private String cateName;
        /**
         * Stored as double, with the same floating-point rounding behaviour as the prices in
         * GoodsDetailBean.
         */
        private double salePrice;
        private int stockNum;
        private String goodsPic;
        private boolean isRecommend;
        private String goodsStatus;
        private String spec;
        private int saleNum;
        private int sevenSaleNum;
        private int thirtySaleNum;

        public int getSaleDay() {
            return saleDay;
        }

        public void setSaleDay(int saleDay) {
            this.saleDay = saleDay;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        /**
         * Overrides the BaseBean accessor so the id comes from this row's own field.
         */
        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }

        public String getLoginShopAlias() {
            return loginShopAlias;
        }

        public void setLoginShopAlias(String loginShopAlias) {
            this.loginShopAlias = loginShopAlias;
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

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        /**
         * The getter has an Is prefix on top of is, so under JavaBeans naming the property is
         * isRecommend.
         */
        public boolean isIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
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
    }
}
