package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.graphics.Bitmap;

/**
 * Receives the bitmap a crop page cut out.
 */
public interface CropCallback {
    void onCropped(Bitmap croppedImage);
}
