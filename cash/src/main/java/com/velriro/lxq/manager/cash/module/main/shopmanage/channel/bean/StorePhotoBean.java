/*
 * Holds six picture strings: shopPic1 to shopPic3, checkStandPic, settledPic and contractPic. It
 * has getters only and does no checks, so any of them may be null when read.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 通道门店照片
 */
public class StorePhotoBean extends SerializableBean {
    private String shopPic1;
    private String shopPic2;
    private String shopPic3;
    private String checkStandPic;
    private String settledPic;
    private String contractPic;

    public String getShopPic1() {
        return shopPic1;
    }

    public String getShopPic2() {
        return shopPic2;
    }

    public String getShopPic3() {
        return shopPic3;
    }

    public String getCheckStandPic() {
        return checkStandPic;
    }

    public String getSettledPic() {
        return settledPic;
    }

    public String getContractPic() {
        return contractPic;
    }
}
