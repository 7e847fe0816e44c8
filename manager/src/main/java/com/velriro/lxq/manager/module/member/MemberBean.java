/*
 * Carries one member-list result: today's new-member count, the total count and one page of
 * members. The page is a list of nested PageListBean entries, and every field is a string with
 * plain accessors and no checks.
 */
package com.velriro.lxq.manager.module.member;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 会员列表：今日新增、会员总数和当前页会员
 */
public class MemberBean extends BaseBean {
    /**
     * Counts are kept as strings and never parsed here, so callers must parse them. They are null
     * when never set.
     */
    private String todayCount;
    private String totalCount;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<PageListBean> pageList;

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<PageListBean> getPageList() {
        return pageList;
    }

    public void setPageList(List<PageListBean> pageList) {
        this.pageList = pageList;
    }

    /**
     * One member row on the page, with the member id, picture, names and spending figures, each
     * stored as given.
     */
    public static class PageListBean extends BaseBean {
        private String memId;
        private String headPic;
        private String nickName;
        private String realName;
        private String memnCode;
        /**
         * The spending total and payNum stay strings, so any numeric formatting or arithmetic
         * happens in the caller.
         */
        private String consumeSum;
        private String payNum;

        public String getMemId() {
            return memId;
        }

        public void setMemId(String memId) {
            this.memId = memId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMemnCode() {
            return memnCode;
        }

        public void setMemnCode(String memnCode) {
            this.memnCode = memnCode;
        }

        public String getConsumeSum() {
            return consumeSum;
        }

        public void setConsumeSum(String consumeSum) {
            this.consumeSum = consumeSum;
        }

        public String getPayNum() {
            return payNum;
        }

        public void setPayNum(String payNum) {
            this.payNum = payNum;
        }
    }
}
