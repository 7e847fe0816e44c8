/*
 * Read-only poster data: one picture path, an on/off flag, a list of selectable backgrounds and
 * one custom background. Each background carries a full picture path and a thumbnail path; the
 * custom one adds a setCustom flag.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.shopqrcode;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.util.List;

/**
 * 店铺海报：可选背景、自定义背景和小程序码
 */
public class PosterBean extends SerializableBean {
    private String spQcodePic;
    private boolean isOpenSmallProgram;
    /**
     * May be null when the response omits the list; callers must check before iterating.
     */
    private List<SpShareBackDTOsBean> spShareBackDTOs;
    private shareCustomBackVOBean shareCustomBackVO;

    public String getSpQcodePic() {
        return spQcodePic;
    }

    public boolean isIsOpenSmallProgram() {
        return isOpenSmallProgram;
    }

    public List<SpShareBackDTOsBean> getSpShareBackDTOs() {
        return spShareBackDTOs;
    }

    public shareCustomBackVOBean getShareCustomBackVO() {
        return shareCustomBackVO;
    }

    /**
     * One selectable background: a full-size picture path and its thumbnail path.
     */
    public static class SpShareBackDTOsBean extends SerializableBean {
        private String picPath;
        private String thumbPicPath;

        public String getPicPath() {
            return picPath;
        }

        public String getThumbPicPath() {
            return thumbPicPath;
        }
    }

    /**
     * Same two paths as a list entry, plus a setCustom flag read through isSetCustom.
     */
    public static class shareCustomBackVOBean extends SerializableBean {
        private String picPath;
        private String thumbPicPath;
        private boolean setCustom;

        public String getPicPath() {
            return picPath;
        }

        public String getThumbPicPath() {
            return thumbPicPath;
        }

        public boolean isSetCustom() {
            return setCustom;
        }
    }
}
