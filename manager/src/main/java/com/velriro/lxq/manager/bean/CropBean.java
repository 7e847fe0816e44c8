/*
 * Carries a list of selected images plus the integers rationX, rationY and croMode for a crop
 * step. The two constructors differ only in whether they set croMode; the three-argument form
 * leaves it at 0. The image list is stored as given, not copied.
 */
package com.velriro.lxq.manager.bean;

import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;

import java.util.List;

public class CropBean extends BaseBean {

    private List<ImageInfo> mData = null;

    /**
     * croMode keeps its default of 0 here.
     */
    public CropBean(List<ImageInfo> aData, int aRationX, int aRationY) {
        mData = aData;
        rationX = aRationX;
        rationY = aRationY;
    }


    public int getCroMode() {
        return croMode;
    }

    public void setCroMode(int croMode) {
        this.croMode = croMode;
    }

    public CropBean(List<ImageInfo> aData, int aRationX, int aRationY,int aMode) {
        mData = aData;
        rationX = aRationX;
        rationY = aRationY;
        croMode=aMode;
    }

    private int croMode;


    public List<ImageInfo> getmData() {
        return mData;
    }


    public void setmData(List<ImageInfo> mData) {
        this.mData = mData;
    }

    public int getRationX() {
        return rationX;
    }

    public void setRationX(int rationX) {
        this.rationX = rationX;
    }

    public int getRationY() {
        return rationY;
    }

    public void setRationY(int rationY) {
        this.rationY = rationY;
    }

    /**
     * Field initializers run before either constructor body, so this 0 is always replaced by the
     * constructor's argument.
     */
    private int rationX = 0;


    private int rationY = 0;

}
