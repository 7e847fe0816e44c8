/*
 * Plain data holder for a contract: its number, a picture value and a flag. The flag's accessors
 * are named isPos and setPos, so under JavaBeans naming the property is pos rather than isPos.
 */
package com.velriro.lxq.manager.module.channel.bean;

import com.velriro.lxq.manager.bean.BaseBean;

public class ContractBean extends BaseBean {

    private String agrNo;  //合同编号

    private String agrPic;

    private boolean isPos;

    public boolean isPos() {
        return isPos;
    }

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
