/*
 * Holds a POS flag, an agreement number and an agreement picture value for a shop's contract, with
 * plain accessors and no checks.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class ContractBean extends SerializableBean {

    /**
     * isPos : true
     * agrNo  : 20916892020A
     * agrPic : 5adf756d-eaac-4b97-a453-1f7731b3d907
     */

    private boolean isPos;  //是否POS机器
    private String agrNo;   //POS机编号
    private String agrPic;  //POS机图片

    public boolean isPos() {
        return isPos;
    }

    /**
     * The accessor pair is isPos and setPos, so the is prefix of the field name is dropped from
     * the property name.
     */
    public void setPos(boolean pos) {
        isPos = pos;
    }

    public String getAgrNo() {
        return agrNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public String getAgrPic() {
        return agrPic;
    }

    public void setAgrPic(String agrPic) {
        this.agrPic = agrPic;
    }
}
