/*
 * Pairs a category id with its sort number through two setters. GoodsCategoryActivity fills one
 * per row, numbering from 1, and serializes the list with Gson.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 类目排序：类目id和从1开始的序号
 */
public class GoodsCateSortBean extends SerializableBean {
    private int cateId;
    private int sortNum;

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
