/*
 * Steps the user through cropping a list of images one page at a time and returns the cropped
 * files as the activity result. On a fresh start, initEvent takes the CropBean from the intent,
 * drops images whose file is empty or missing, and shows the first page in a new CropItemFragment.
 * Each accepted tap on the crop text asks that fragment to crop. The fragment calls back
 * onCropped, which saves the bitmap as a JPEG in the cache directory on a worker thread while the
 * screen moves to the next page. The handler finishes with RESULT_OK and croppedList once every
 * page has a saved file, or finishes with a toast when a save fails.
 */
package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.base.interfaces.BaseView;
import com.velriro.lxq.manager.base.interfaces.BitmapCallback;
import com.velriro.lxq.manager.bean.CropBean;
import com.velriro.lxq.manager.utils.DelayHandler;
import com.velriro.lxq.manager.utils.FileUtils;
import com.velriro.lxq.manager.utils.NameGenerator;
import com.velriro.lxq.manager.utils.ThreadUtils;
import com.velriro.lxq.manager.widget.LoadingDialog;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片裁剪
 */
public class PhotoCropActivity extends AbsAppCompatActivity implements View.OnClickListener
        , CropCallback {

    private CropBean cropBean;

    /**
     * Time of the last accepted crop tap, used by the 800 ms guard in onClick.
     */
    private long lastClickTime = 0;

    private TextView tv_crop_num;
    private TextView tv_crop;

    private List<ImageInfo> imageList = null;

    /**
     * Filled from the worker thread in onCropped, one entry per saved crop, and checked against
     * pageCount in the handler.
     */
    List<ImageInfo> croppedList = null;
    private int ratioX = 0;
    private int ratioY = 0;
    private Fragment currentFragment;

    private int pageIndex = 0; //展示图片角标
    private int pageCount = 0; //展示图片总个数

    AppContext appContext;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_photo_crop;
    }

    @Override
    public final void initView() {
        ImageButton leftOne = (ImageButton) findViewById(R.id.common_left_one);
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("图片裁剪");
        leftOne.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        croppedList = new ArrayList<>();

        tv_crop_num = (TextView) findViewById(R.id.tv_crop_num);
        tv_crop = (TextView) findViewById(R.id.tv_crop);
    }

    @Override
    public final void initListener() {
        tv_crop.setOnClickListener(this);
    }

    @Override
    public final void initEvent() {
        appContext = (AppContext) getApplicationContext();

        // When savedState is set, the intent is not read, so pageCount stays 0 and no page is
        // shown here.
        if (savedState == null) {
            Intent intent = getIntent();
            if (null != intent) {
                cropBean = (CropBean) intent.getSerializableExtra("bean");
                if (null != cropBean) {
                    imageList = cropBean.getmData();
                    if (null != imageList) {
                        //筛选无效图片
                        if (null != imageList) {
                            Iterator<ImageInfo> it = imageList.iterator();
                            while (it.hasNext()) {
                                ImageInfo imgNode = it.next();
                                String filePath = imgNode.path;
                                // new File(URI) accepts only an absolute file: URI, which is the
                                // form ImageInfo's constructor gives path; File.length() returns 0
                                // for a missing file, so such entries are dropped too.
                                URI fileUri = URI.create(filePath);
                                File fileNode = new File(fileUri);
                                if (fileNode.length() <= 0) {
                                    it.remove();
                                }
                            }
                        }
                        // Counted after filtering, so pageCount matches the images left in the
                        // list.
                        pageCount = imageList.size();
                    }
                    ratioX = cropBean.getRationX();
                    ratioY = cropBean.getRationY();
                }
            }
        }
        if (pageCount > 0) {
            showPage(pageIndex);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // savedState is set to the outgoing bundle here, and the bean is stored so that
        // onRestoreInstanceState can put it back.
        if (cropBean != null && outState != null) {
            savedState = outState;
            outState.putSerializable("bean", cropBean);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            cropBean = (CropBean) savedInstanceState.getSerializable("bean");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_left_one:
                finish();
                break;
            case R.id.tv_crop:
                // With no usable images there is nothing to crop, so a tap only shows a toast.
                if (pageCount <= 0) {
                    ToastUtils.show(appContext, "图片已损坏，无法裁剪");
                    break;
                }
                long clickTime = System.currentTimeMillis();
                // Taps within 800 ms of the last accepted tap are refused. If a tap was accepted
                // at 1000 ms, one at 1500 ms is refused and one at 1900 ms goes through. A refused
                // tap does not reset the timer.
                if (clickTime - lastClickTime > 800) {
                    lastClickTime = clickTime;
                    if (currentFragment instanceof BitmapCallback) {
                        ((BitmapCallback) currentFragment).requestCrop();
                    }
                } else {
                    ToastUtils.show(appContext, "点击太快了，休息一下");
                }
                break;
        }
    }


    @Override
    public final void onCropped(final Bitmap croppedImage) {
        if (null != croppedImage) {
            // The handler is copied to a final local for use inside the worker Runnable.
            final DelayHandler handler = this.handler;
            ThreadUtils.init();
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != croppedImage) {
                        // Saved in the cache directory's CropImg folder under a generated name
                        // ending in _crop.jpg; a null file means the save failed, and message 1
                        // ends the activity.
                        File fileDir = FileUtils.mUtils.CreatFile(appContext.getCacheDir().getPath() + "/CropImg");
                        String pngdir = fileDir.getAbsolutePath();
                        String fileName = NameGenerator.mUtils.getFileUUIDName() + "_crop.jpg";
                        File pngFile = FileUtils.mUtils.savePhotoToInternalDir(pngdir, fileName, croppedImage, true);
                        if (null == pngFile) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        String croppedFileDir = pngFile.getAbsolutePath();
                        croppedList.add(new ImageInfo(croppedFileDir));
                        handler.sendEmptyMessage(0);
                    }
                }
            });
        }
        // The page advances right after the save is queued, without waiting for it; on the last
        // page, a loading dialog stays up until the handler gets the final save result.
        if (pageIndex < pageCount - 1) {
            pageIndex++;
            showPage(pageIndex);
        } else {
            //最后一张，需要存储并跳转
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("截图保存中....");
            loadingDialog.show();
        }
    }

    private void showPage(int position) {
        // Each page gets a new fragment built from the same bean, so ratio and crop mode match on
        // every page.
        Fragment fragment = CropItemFragment.newInstance(cropBean);
        currentFragment = fragment;
        String path = cropBean.getmData().get(position).path;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.push_left_in,
                            R.anim.push_left_out,
                            R.anim.push_right_in,
                            R.anim.push_right_out)
                    .replace(R.id.container, fragment)
                    .commit();
            // commit() runs asynchronously, so loadImage is posted 100 ms later to give the
            // fragment time to create its views; called at once, it would find cropImageView
            // unset.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment instanceof BaseView) {
                        ((BaseView) fragment).loadImage(path);
                    }
                }
            }, 100);
        }
        // pageIndex is zero-based, so the counter shows position + 1: the second of 5 pages reads
        // 2/5.
        tv_crop_num.setText(String.format("%1$d/%2$d", position + 1, pageCount));
    }


    protected DelayHandler handler = new DelayHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // One success message arrives per saved crop, and only the one that brings
                // croppedList up to pageCount ends the activity; with 3 pages, the first two
                // messages are ignored.
                if (croppedList.size() == pageCount) {//success
                    dismissDialog();
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) croppedList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (msg.what == 1) {
                // A single failed save closes the dialog and leaves without setting a result.
                dismissDialog();
                ToastUtils.show(appContext, "图片保存失败");
                finish();
            }
            return false;
        }
    });
}
