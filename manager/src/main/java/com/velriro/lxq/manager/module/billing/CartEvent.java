/*
 * A mutable message with an event type and, depending on the constructor used, a start point and
 * goods list; fields a constructor does not set stay null.
 */
package com.velriro.lxq.manager.module.billing;

import android.graphics.Point;

import java.util.List;

/**
 * 购物车事件：1、3、7 从point飞入购物车动画，11、12、13 重新统计购物车
 */
public class CartEvent {

    public int type;
    public Point point;
    public List<GoodsBean> goodsList;

    public CartEvent(int type) {
        this.type = type;
    }

    public CartEvent(int type, List<GoodsBean> goodsList) {
        this.type = type;
        this.goodsList = goodsList;
    }

    public CartEvent(int type, Point point, List<GoodsBean> goodsList) {
        this.type = type;
        this.point = point;
        this.goodsList = goodsList;
    }
}
