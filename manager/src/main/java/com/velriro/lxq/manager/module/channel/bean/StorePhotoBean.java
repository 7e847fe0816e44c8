/*
 * Holds six independent picture strings with plain getters and setters. None is required by this
 * class, and each stays null until its setter is called.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 已保存的门店照片
 */
public class StorePhotoBean extends BaseBean {
    /**
     * shopPic1 to shopPic3 are three separate slots rather than a list. Code that wants every shop
     * picture must read all three getters.
     */
    private String shopPic1;
    private String shopPic2;
    private String shopPic3;
    /**
     * checkStandPic, settledPic and contractPic are unrelated to the numbered slots; setting one
     * never fills another.
     */
    private String checkStandPic;
    private String settledPic;
    private String contractPic;

    public String getShopPic1() {
        return shopPic1;
    }

    public void setShopPic1(String shopPic1) {
        this.shopPic1 = shopPic1;
    }

    public String getShopPic2() {
        return shopPic2;
    }

    public void setShopPic2(String shopPic2) {
        this.shopPic2 = shopPic2;
    }

    public String getShopPic3() {
        return shopPic3;
    }

    public void setShopPic3(String shopPic3) {
        this.shopPic3 = shopPic3;
    }

    public String getCheckStandPic() {
        return checkStandPic;
    }

    public void setCheckStandPic(String checkStandPic) {
        this.checkStandPic = checkStandPic;
    }

    public String getSettledPic() {
        return settledPic;
    }

    public void setSettledPic(String settledPic) {
        this.settledPic = settledPic;
    }

    public String getContractPic() {
        return contractPic;
    }

    public void setContractPic(String contractPic) {
        this.contractPic = contractPic;
    }
}
