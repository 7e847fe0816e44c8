/*
 * Pairs a selected member's card entry, typed MemberListBean.MemberList, with an extra payload of
 * caller-chosen type T. Both fields are stored references that start null.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

public class SelectMemberBean<T> extends SerializableBean {

    // 会员卡信息
    private MemberListBean.MemberList memberList ;
    // 附加数据
    private T data ;

    public MemberListBean.MemberList getMemberList() {
        return memberList;
    }

    public void setMemberList(MemberListBean.MemberList memberList) {
        this.memberList = memberList;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
