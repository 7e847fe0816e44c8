/*
 * Holds poster data: a picture path field, a flag, a list of SpShareBackDTOsBean entries and one
 * shareCustomBackVOBean. The two nested classes carry a full-size path and a thumbnail path each,
 * and the second adds a setCustom flag. Every field has a plain getter and setter and no logic.
 */
package com.velriro.lxq.manager.module.h5shop;

import com.velriro.lxq.manager.bean.BaseBean;

import java.util.List;

/**
 * 海报
 */
public class PosterBean extends BaseBean {

    private String spQcodePic;
    /**
     * The boolean getter is named isIsOpenSmallProgram, and its setter is setIsOpenSmallProgram.
     * Code that maps this field by accessor name must use these exact names.
     */
    private boolean isOpenSmallProgram;
    /**
     * Null until set. Callers that loop over it must handle a null list as well as an empty one.
     */
    private List<SpShareBackDTOsBean> spShareBackDTOs;
    /**
     * The type name starts with a lowercase letter and is used as it stands.
     */
    private shareCustomBackVOBean shareCustomBackVO;

    public String getSpQcodePic() {
        return spQcodePic;
    }

    public void setSpQcodePic(String spQcodePic) {
        this.spQcodePic = spQcodePic;
    }

    public boolean isIsOpenSmallProgram() {
        return isOpenSmallProgram;
    }

    public void setIsOpenSmallProgram(boolean isOpenSmallProgram) {
        this.isOpenSmallProgram = isOpenSmallProgram;
    }

    public List<SpShareBackDTOsBean> getSpShareBackDTOs() {
        return spShareBackDTOs;
    }

    public void setSpShareBackDTOs(List<SpShareBackDTOsBean> spShareBackDTOs) {
        this.spShareBackDTOs = spShareBackDTOs;
    }

    public shareCustomBackVOBean getShareCustomBackVO() {
        return shareCustomBackVO;
    }

    public void setShareCustomBackVO(shareCustomBackVOBean shareCustomBackVO) {
        this.shareCustomBackVO = shareCustomBackVO;
    }

    /**
     * Each entry pairs a full picture path with a thumbnail path. Both are null until set.
     */
    public static class SpShareBackDTOsBean extends BaseBean {

        private String picPath;
        private String thumbPicPath;

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getThumbPicPath() {
            return thumbPicPath;
        }

        public void setThumbPicPath(String thumbPicPath) {
            this.thumbPicPath = thumbPicPath;
        }
    }

    public static class shareCustomBackVOBean extends BaseBean {

        private String picPath;
        private String thumbPicPath;
        /**
         * Defaults to false. Its setter is named setSetCustom and its getter isSetCustom.
         */
        private boolean setCustom;

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getThumbPicPath() {
            return thumbPicPath;
        }

        public void setThumbPicPath(String thumbPicPath) {
            this.thumbPicPath = thumbPicPath;
        }

        public boolean isSetCustom() {
            return setCustom;
        }

        public void setSetCustom(boolean setCustom) {
            this.setCustom = setCustom;
        }
    }
}
