/*
 * Shows one image in a CropImageView and returns its cropped bitmap to the host. The CropBean
 * passed to newInstance travels in the arguments. Its ratio is applied in initEvent and its crop
 * mode when loadImage is called. requestCrop forwards the cropped bitmap to a host that implements
 * CropCallback. cropImageView is found in initData, so initEvent, loadImage and requestCrop all
 * rely on initData having run first.
 */
package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsFragment;
import com.velriro.lxq.manager.bean.BaseBean;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.base.interfaces.BaseView;
import com.velriro.lxq.manager.base.interfaces.BitmapCallback;
import com.velriro.lxq.manager.utils.glide.ImageLoader;
import com.isseiaoki.simplecropview.CropImageView;

public class CropItemFragment extends AbsFragment implements BaseView, BitmapCallback {

    private CropImageView cropImageView;
    private Uri imageUri;
    private CropBean cropBean;

    public static Fragment newInstance(BaseBean baseBean) {
        Fragment item = new CropItemFragment();
        Bundle bundle = new Bundle();
        // A null bean leaves the bundle empty, so cropBean stays null and neither ratio nor mode
        // is set.
        if (baseBean != null) {
            bundle.putSerializable("bean", baseBean);
        }
        item.setArguments(bundle);
        return item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cropBean = (CropBean) bundle.getSerializable("bean");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_crop_item;
    }

    @Override
    public final void setup() {

    }

    @Override
    public final void initData() {
        cropImageView = (CropImageView) rootView.findViewById(R.id.crop_image);
    }


    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        if (cropBean != null) {
            cropImageView.setCustomRatio(cropBean.getRationX(), cropBean.getRationY());
        }
    }

    @Override
    public final void loadImage(String cropUrl) {
        imageUri = Uri.parse(cropUrl);
        if (cropBean != null) {
            // Mode 2 selects a circle and mode 3 a circle-square; any other value leaves the
            // view's current mode.
            int cropMode = cropBean.getCroMode();
            if (cropMode == 2) {
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
            } else if (cropMode == 3) {
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
            }
        }
        // The crop mode is set before the image starts loading.
        ImageLoader.getInstance().load(getContext(), cropUrl, cropImageView, ImageLoader.defaultImage);
    }

    @Override
    public final Object requestCrop() {
        // Returns null whether or not a host received the bitmap; the result reaches the host only
        // through onCropped.
        if (hostActivity instanceof CropCallback) {
            ((CropCallback) hostActivity).onCropped(cropImageView.getCroppedBitmap());
        }
        return null;
    }
}
