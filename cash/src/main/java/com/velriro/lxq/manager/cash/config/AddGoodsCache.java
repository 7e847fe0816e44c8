/*
 * Keeps the last chosen category in memory only, in one shared instance, so it is lost when the
 * process ends. Before any save the name is null and the id 0. The save methods only call the
 * setters.
 */
package com.velriro.lxq.manager.cash.config;

/**
 * 添加商品时上一次选择的类目，"继续添加"时沿用
 */
public class AddGoodsCache {
    private static final AddGoodsCache INSTANCE = new AddGoodsCache();
    private String cateName;
    private int cateId;

    public static AddGoodsCache getInstance() {
        return INSTANCE;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void saveCateName(String cateName) {
        setCateName(cateName);
    }

    public void saveCateId(int cateId) {
        setCateId(cateId);
    }
}
