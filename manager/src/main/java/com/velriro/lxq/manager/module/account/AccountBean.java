/*
 * Holds the merchant profile that AccountInfoActivity parses from resultObj with
 * JsonUtils.parseObject. The profile sits under merchants, and the activity checks getMerchants()
 * for null before it updates any view.
 */
package com.velriro.lxq.manager.module.account;

import com.velriro.lxq.manager.bean.BaseBean;

/**
 * 账号信息：get-merchants-info 返回的 merchants 对象
 */
public class AccountBean extends BaseBean {
    private MerchantsBean merchants;

    public MerchantsBean getMerchants() {
        return merchants;
    }

    public void setMerchants(MerchantsBean merchants) {
        this.merchants = merchants;
    }

    public static class MerchantsBean extends BaseBean {
        private String name;
        /**
         * Holds the server values man or feman, which AccountInfoActivity shows as 男 or 女; any
         * other value shows as empty.
         */
        private String gender;
        private String phone;
        /**
         * A path that is appended to the picture host when the image loads, and is also saved
         * through AccountHelper.
         */
        private String headPic;
        /**
         * Displayed as-is, and parsed as yyyy-MM-dd to preset the date picker.
         */
        private String birthday;
        private String qq;
        private String weixin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }
    }
}
