/*
 * Read-only holder for a goods detail with several specs. It holds the barcode, name, category
 * name and id, desp, two flags, and lists of photos and specs. Each field has a getter and none
 * has a setter, so values enter only from outside this class's code.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

/**
 * 商品详情（多规格）
 */
public class GoodsDetailBean2 extends SerializableBean {
    private String barCode;
    private String goodsName;
    private String cateName;
    /**
     * This is the same category id that AddGoodsBean sends back as cgoodsCateId.
     */
    private int cgoodsCateId;
    private String desp;
    private boolean isRecommend;
    private boolean hadTop;
    private List<PhotoListBean> photoList;
    private List<SpecListBean> specList;

    public String getBarCode() {
        return barCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCgoodsCateId() {
        return cgoodsCateId;
    }

    public String getDesp() {
        return desp;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isHadTop() {
        return hadTop;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public List<SpecListBean> getSpecList() {
        return specList;
    }

    /**
     * One stored picture, with the id and path that a submission's AddGoodsPhotoBean would carry.
     */
    public static class PhotoListBean extends SerializableBean {
        private int id;
        private String goodsPic;

        public int getId() {
            return id;
        }

        public String getGoodsPic() {
            return goodsPic;
        }
    }

    /**
     * One spec as read back. Prices are doubles and stock is an int, while AddGoodsSpecBean uses
     * strings under the same names, so a value copied between them needs conversion.
     */
    public static class SpecListBean extends SerializableBean {
        private String specNumber;
        private String spec;
        private double salePrice;
        private double batchPrice;
        private int stockNum;

        public String getSpecNumber() {
            return specNumber;
        }

        public String getSpec() {
            return spec;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public double getBatchPrice() {
            return batchPrice;
        }

        public int getStockNum() {
            return stockNum;
        }
    }
}
