/*
 * Describes members shown in a member list: the outer class has no members of its own, and each
 * entry is a MemberList holding identity, level, spending totals, card and ticket counts, and a
 * selected flag. Some fields can be written and read, some only read, and memId and memberLevel
 * only written.
 */
package com.velriro.lxq.manager.cash.module.main.membermanage.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

/**
 * 会员列表
 */
public class MemberListBean extends SerializableBean {

    /**
     * One member row; the counts and totals have getters only, while name, code, phone, head
     * picture and level name also have setters.
     */
    public static class MemberList extends SerializableBean {
        /**
         * No getter exists for memId, so a value set here cannot be read back through this class.
         */
        private long memId;
        private String memCode;
        private String realName;
        private String nickname;
        private String phone;
        private String memHeadPic;
        /**
         * Like memId, memberLevel can be set but not read here; the readable level is
         * memberLevelName.
         */
        private int memberLevel;
        private String memberLevelName;
        private int payNum;
        private double consumeSum;
        private double storeMoney;
        private int discountCardNum;
        private int countCardNum;
        private int ticketNum;
        private int giftNum;
        /**
         * Selection state, false by default, with the only boolean setter in the class.
         */
        private boolean selected;

        public void setMemId(long memId) {
            this.memId = memId;
        }

        public String getMemCode() {
            return memCode;
        }

        public void setMemCode(String memCode) {
            this.memCode = memCode;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMemHeadPic() {
            return memHeadPic;
        }

        public void setMemHeadPic(String memHeadPic) {
            this.memHeadPic = memHeadPic;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }

        public String getMemberLevelName() {
            return memberLevelName;
        }

        public void setMemberLevelName(String memberLevelName) {
            this.memberLevelName = memberLevelName;
        }

        public int getPayNum() {
            return payNum;
        }

        public double getConsumeSum() {
            return consumeSum;
        }

        public double getStoreMoney() {
            return storeMoney;
        }

        public int getDiscountCardNum() {
            return discountCardNum;
        }

        public int getCountCardNum() {
            return countCardNum;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
