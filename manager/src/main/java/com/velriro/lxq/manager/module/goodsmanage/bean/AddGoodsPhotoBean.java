/*
 * Holds one photo entry: a picture reference, its type and a delete flag, plus the id passed to
 * the base class through setId. All three own fields are set only in the constructor and are read
 * through getters.
 */
package com.velriro.lxq.manager.module.goodsmanage.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class AddGoodsPhotoBean extends BaseBean {
    private String goodsPic;
    private String picType;
    private boolean isDel;

    public AddGoodsPhotoBean(int id, String goodsPic, String picType, boolean isDel) {
        setId(id);
        this.goodsPic = goodsPic;
        this.picType = picType;
        this.isDel = isDel;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getPicType() {
        return picType;
    }

    public boolean isIsDel() {
        return isDel;
    }
}
