/*
 * Describes one goods picture for submission, with id, path, type and a delete flag. All values
 * are fixed through the constructor, since the class has no setters or getters.
 */
package com.velriro.lxq.manager.cash.module.main.goodsmanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 商品图片：新增或保留的图片isDel为false，编辑时删除的图片isDel为true
 */
public class AddGoodsPhotoBean extends SerializableBean {
    private int id;
    private String goodsPic;
    private String picType;
    private boolean isDel;

    public AddGoodsPhotoBean(int id, String goodsPic, String picType, boolean isDel) {
        this.id = id;
        this.goodsPic = goodsPic;
        this.picType = picType;
        this.isDel = isDel;
    }
}
