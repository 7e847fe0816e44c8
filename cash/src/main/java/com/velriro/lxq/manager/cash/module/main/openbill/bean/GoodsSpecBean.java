package com.velriro.lxq.manager.cash.module.main.openbill.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 规格选择实体类
 */
public class GoodsSpecBean  extends SerializableBean {
    //规格
    private String name;

    //是否被选中
    private boolean selected;
}
