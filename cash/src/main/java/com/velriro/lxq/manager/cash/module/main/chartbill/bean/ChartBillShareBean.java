/*
 * Mutable pair of a Bitmap and a title string. Unlike the beans around it, it extends no base
 * class.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill.bean;

import android.graphics.Bitmap;

public class ChartBillShareBean {
    private Bitmap bitmap;
    private String title;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
