/*
 * Reads a CropBean from the "bean" extra and previews its first image. When the right title is
 * tapped, it crops every image around its center to the bean's aspect ratio, scales the crop to
 * the exact width and height, and writes it as a JPEG into the cache directory. The new files go
 * back to the caller as ImageInfo entries under "data" with RESULT_OK, and the screen closes.
 */
package com.velriro.lxq.manager.cash.widget.photoselect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.util.glide.GlideImageHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按CropBean的宽高比居中裁剪每张图片并缩放到该宽高，结果以ImageInfo列表放在"data"中返回
 */
public class PhotoCropActivity extends BaseActivity {
    /**
     * Set in initData; crop() reads its images and target size and needs it set.
     */
    private CropBean bean;

    @Override
    public int getContextResourceId() {
        return R.layout.photo_select_activity_crop;
    }

    @Override
    public void initView() {
        setTitle(R.string.photo_select_crop_title);
        setRightTitle(R.string.photo_select_crop_ok);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    @Override
    public void initData() {
        bean = getSerializableExtra(CropBean.class, "bean");
        // Only the first image is previewed; a missing bean or an empty list leaves the view
        // blank.
        if (bean != null && !bean.images.isEmpty()) {
            GlideImageHelp.getInstance().display(this, bean.images.get(0).path, (ImageView) findViewById(R.id.iv_photo));
        }
    }

    private void crop() {
        ArrayList<ImageInfo> list = new ArrayList<>();
        for (ImageInfo info : bean.images) {
            Bitmap source = BitmapFactory.decodeFile(Uri.parse(info.path).getPath());
            if (source == null) {
                continue;
            }
            // Takes the largest crop of the target ratio that fits: a 4000x3000 source for 800x800
            // gives ratio min(5, 3.75) = 3.75, a 3000x3000 crop starting at x=500, y=0, then
            // scaled to 800x800.
            float ratio = Math.min(source.getWidth() / (float) bean.width, source.getHeight() / (float) bean.height);
            int w = (int) (bean.width * ratio), h = (int) (bean.height * ratio);
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, bean.width, bean.height, true);
            // The list size in the name keeps file names distinct when several images are written
            // within the same millisecond.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + "_" + list.size() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
                list.add(new ImageInfo(file.getAbsolutePath()));
            } catch (Exception e) {
                // A failed write only shows a toast; that image is dropped and the loop goes on
                // with the next one.
                ToastUtils.showShort(R.string.photo_select_crop_fail);
            }
        }
        // The result is sent even when every image was skipped, as an empty list.
        setResult(RESULT_OK, new Intent().putExtra("data", (Serializable) list));
        finish();
    }
}
