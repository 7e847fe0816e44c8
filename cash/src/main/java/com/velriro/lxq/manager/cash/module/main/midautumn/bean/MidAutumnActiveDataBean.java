/*
 * Carries summary figures for one game alias, namely three int counters and an add-time string,
 * along with a list of nested per-entry records. Each member is a plain field behind a getter and
 * setter; nothing is derived or validated, so values stay exactly as a caller or deserializer
 * stores them. The nested class is static, so entries can be built on their own and then attached
 * through setShakeDiceWinListCellList.
 */
package com.velriro.lxq.manager.cash.module.main.midautumn.bean;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

public class MidAutumnActiveDataBean extends SerializableBean {
    private String                             gameAlias;
    /**
     * These three counters default to 0 and take any int, negatives included; no rule such as
     * winNum not exceeding joinNum is kept here.
     */
    private int                                joinNum;
    private int                                winNum;
    private int                                exchangeNum;
    /**
     * A plain string whose date format is whatever the sender used, since nothing here parses it.
     */
    private String                             addTime;
    /**
     * Null until set; the getter returns this same list object, so edits made through it change
     * the bean itself.
     */
    private List<ShakeDiceWinListCellListBean> shakeDiceWinListCellList;

    public String getGameAlias() {
        return gameAlias;
    }

    public void setGameAlias(String gameAlias) {
        this.gameAlias = gameAlias;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getWinNum() {
        return winNum;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public List<ShakeDiceWinListCellListBean> getShakeDiceWinListCellList() {
        return shakeDiceWinListCellList;
    }

    public void setShakeDiceWinListCellList(List<ShakeDiceWinListCellListBean> shakeDiceWinListCellList) {
        this.shakeDiceWinListCellList = shakeDiceWinListCellList;
    }

    public static class ShakeDiceWinListCellListBean extends SerializableBean {
        private String  memName;
        private String  headPic;
        /**
         * winningLevel and winningLevelDesp are stored apart, so nothing keeps the int and its
         * text in step.
         */
        private int     winningLevel;
        private String  winningLevelDesp;
        private String  prizeName;
        /**
         * Defaults to false; the getter is isHadGot, which JavaBeans naming maps to property
         * hadGot.
         */
        private boolean hadGot;
        private String  addTime;

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public int getWinningLevel() {
            return winningLevel;
        }

        public void setWinningLevel(int winningLevel) {
            this.winningLevel = winningLevel;
        }

        public String getWinningLevelDesp() {
            return winningLevelDesp;
        }

        public void setWinningLevelDesp(String winningLevelDesp) {
            this.winningLevelDesp = winningLevelDesp;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public boolean isHadGot() {
            return hadGot;
        }

        public void setHadGot(boolean hadGot) {
            this.hadGot = hadGot;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
