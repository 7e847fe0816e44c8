/*
 * Models a goods listing as two separate lists, categories and goods rows, each a nested bean of
 * plain getter/setter fields. Goods rows add selection state (the chosen spec index and the chosen
 * quantity), a row kind drawn from three int codes, and a clone method for copying a row. Per-spec
 * data sits in the inner CGoodsSpecBean, which BaseGoodsInfoBean also uses for its spec list.
 */
package com.velriro.lxq.manager.cash.module.main.openbill.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import java.util.List;

public class GoodsListBean extends SerializableBean {

    /**
     * The two lists are independent; nothing here links a goods row's cgoodsCateId to a category's
     * id.
     */
    private List<CgoodsCateListBean> cgoodsCateList;
    private List<CgoodsInfoListBean> cgoodsInfoList;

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

    /**
     * A category row; it is static, so it can be created without a GoodsListBean instance.
     */
    public static class CgoodsCateListBean extends SerializableBean {

        /**
         * Starts at 0 and is never recomputed here from the goods list, so whoever changes a
         * selection must also update this count.
         */
        private int selectNum = 0;//类目check选中数量 用于app端显示

        private int sortNum;
        private int id;
        private int shopId;
        private String shopAlias;
        private String cateName;
        private boolean sysAdd;

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public int getSortNum() {
            return sortNum;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public int getId() {
            return id;
        }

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

    public static class CgoodsInfoListBean extends SerializableBean implements Cloneable {
        private int id;
        /**
         * Defaults to 0, the first entry; nothing here checks it against the size of specList, so
         * callers must check bounds before indexing specList with it, including when the list is
         * null or empty.
         */
        private int selectSpec=0;//多规格商品 选中的规格序列 对应size下的index
        /**
         * Starts at 0 and is not bounded here against stockNum, which is a String and would need
         * parsing for any comparison.
         */
        private int stockSelectNum = 0;//开单选择的库存数量
        private String salePrice;
        private String stockNum;
        private String goodsPic;
        private String shopAlias;
        private String goodsNumber;
        private String barCode;
        private String goodsName;
        private int cgoodsCateId;
        private boolean hadActivityPrice;//是否存在活动价
        private String salePriceRange;//开单价格区间
        private List<CGoodsSpecBean> specList;//多规格列表


        public List<CGoodsSpecBean> getSpecList() {
            return specList;
        }

        public void setSpecList(List<CGoodsSpecBean> specList) {
            this.specList = specList;
        }

        public boolean isHadActivityPrice() {
            return hadActivityPrice;
        }

        public void setHadActivityPrice(boolean hadActivityPrice) {
            this.hadActivityPrice = hadActivityPrice;
        }

        public String getSalePriceRange() {
            return salePriceRange;
        }

        public void setSalePriceRange(String salePriceRange) {
            this.salePriceRange = salePriceRange;
        }

        /**
         * Defaults to 0, and this class does not tie it to type being TYPE_NO_CODE.
         */
        private int noCodeId;

        public int getNoCodeId() {
            return noCodeId;
        }

        public void setNoCodeId(int noCodeId) {
            this.noCodeId = noCodeId;
        }

        /**
         * These are instance final fields rather than static constants, so they are read through
         * an object, as in row.TYPE_SCAN, and each row carries its own copy; setType accepts any
         * int, not only 0, 1 or 2.
         */
        public final int TYPE_GOOD = 0;
        public final int TYPE_SCAN = 1;
        public final int TYPE_NO_CODE = 2;
        /**
         * Initialising from TYPE_GOOD works because instance field initialisers run in textual
         * order and TYPE_GOOD is declared above.
         */
        private int type=TYPE_GOOD;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSelectSpec() {
            return selectSpec;
        }

        public void setSelectSpec(int selectSpec) {
            this.selectSpec = selectSpec;
        }

        public int getStockSelectNum() {
            return stockSelectNum;
        }

        public void setStockSelectNum(int stockSelectNum) {
            this.stockSelectNum = stockSelectNum;
        }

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


        /**
         * Delegates to the superclass clone and casts the result to this type. Because the class
         * implements Cloneable, Object.clone permits the copy; if CloneNotSupportedException is
         * still thrown, the stack trace is printed and null is returned, so callers must handle a
         * null result.
         */
        @Override
        public CgoodsInfoListBean clone() {
            CgoodsInfoListBean o = null;
            try {
                o = (CgoodsInfoListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }

    /**
     * Declared without static, so each instance holds a reference to an enclosing GoodsListBean
     * and must be created as outer.new CGoodsSpecBean(); its stockNum is an int, while the goods
     * beans keep stockNum as a String.
     */
    public class CGoodsSpecBean extends SerializableBean {
        private String shopAlias;
        private String goodsNumber;
        private String specNumber;
        private String spec;
        private String specialPrice;
        private String salePrice;
        private String batchPrice;
        private int saleNum;
        /**
         * A boxed Boolean, so it can be null when unset, and unboxing it into a boolean would then
         * throw NullPointerException.
         */
        private Boolean hadDel;
        private int stockNum;
        private static final long serialVersionUID = 1L;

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

        public String getSpecNumber() {
            return specNumber;
        }

        public void setSpecNumber(String specNumber) {
            this.specNumber = specNumber;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getBatchPrice() {
            return batchPrice;
        }

        public void setBatchPrice(String batchPrice) {
            this.batchPrice = batchPrice;
        }


        public Boolean getHadDel() {
            return hadDel;
        }

        public void setHadDel(Boolean hadDel) {
            this.hadDel = hadDel;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }
    }

}
