/*
 * Collects the fields of a goods item for submission, with setters and no getters. Prices and
 * stock are strings, the category is an int id, and photos and specs are held in separate lists of
 * AddGoodsPhotoBean and AddGoodsSpecBean. EditGoodsBean2 extends it with a goods number.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;
import java.util.List;

/**
 * 添加商品提交的数据（cgoodsInfoItem）
 */
public class AddGoodsBean extends SerializableBean {
    private String barCode;
    private String goodsName;
    /**
     * Stays 0 if setCgoodsCateId is never called.
     */
    private int cgoodsCateId;
    private String salePrice;
    private String batchPrice;
    private String stockNum;
    private String spec;
    private String goodsPic;
    private String masterPic;
    private String desp;
    /**
     * Both flags default to false unless set.
     */
    private boolean isRecommend;
    private boolean hadTop;
    /**
     * Each entry carries its own delete flag, so one list can hold both kept and removed pictures.
     */
    private List<AddGoodsPhotoBean> photoList;
    /**
     * Each entry holds its own price and stock strings, separate from the single-value fields
     * above.
     */
    private List<AddGoodsSpecBean> specList;

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCgoodsCateId(int cgoodsCateId) {
        this.cgoodsCateId = cgoodsCateId;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setBatchPrice(String batchPrice) {
        this.batchPrice = batchPrice;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setMasterPic(String masterPic) {
        this.masterPic = masterPic;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setHadTop(boolean hadTop) {
        this.hadTop = hadTop;
    }

    public void setPhotoList(List<AddGoodsPhotoBean> photoList) {
        this.photoList = photoList;
    }

    public void setSpecList(List<AddGoodsSpecBean> specList) {
        this.specList = specList;
    }
}
