/*
 * Holds an immutable sort request, a field name and an int direction. The constructor fixes both,
 * and neither is range-checked.
 */
package com.velriro.lxq.manager.module.member;

/**
 * 会员排序：排序字段与方向（0 降序，1 升序）
 */
public class SortBean {
    private String orderType;
    private int sortType;

    public SortBean(String orderType, int sortType) {
        this.orderType = orderType;
        this.sortType = sortType;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getSortType() {
        return sortType;
    }
}
