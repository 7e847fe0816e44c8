/*
 * Shows a bill snapshot image with a share popup for it, plus an option to save the image to the
 * device's photo folder. The image arrives as a sticky TaggedValue event named chart_bill_share on
 * the default EventBus, delivered on the main thread once the activity registers in onCreate; it
 * sets the shared bitmap, the preview and the title. The share popup, opened from initData, reads
 * the current bitmap each time it builds a share item. Its download choice asks for storage write
 * permission, and the permission callback saves the bitmap on a pool thread. onDestroy drops the
 * bitmap and clears the bus's sticky events.
 */
package com.velriro.lxq.manager.cash.module.main.chartbill.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;
import com.velriro.lxq.manager.cash.base.PermissionListener;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.module.main.chartbill.bean.ChartBillShareBean;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.util.FileUtil;
import com.velriro.lxq.manager.cash.util.GalleryUtils;
import com.velriro.lxq.manager.cash.util.PoolManager;
import com.velriro.lxq.manager.cash.util.sharesdk.PopWindowsShareHelp;
import com.velriro.lxq.manager.cash.util.sharesdk.ShareItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChartBillShareActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private PopWindowsShareHelp shareHelper;
    /**
     * Null until a share event with an image arrives; while it is null, download does nothing and
     * share items carry no image.
     */
    private Bitmap shareBitmap;

    @Override
    public void initData() {
        initShareHelper();
        showSharePopWindow();
    }


    private void initShareHelper() {
        shareHelper = new PopWindowsShareHelp();
        shareHelper.setOnShareItemInitListener(new PopWindowsShareHelp.OnShareItemInitListener() {
            @Override
            public ShareItem OnShareInitData() {
                ShareItem shareItem = new ShareItem();
                shareItem.setShareType(2);

                if (shareBitmap != null) {
                    shareItem.setBitmap(shareBitmap);
                }

                return shareItem;
            }
        });

        shareHelper.setmDownloadClickListener(new PopWindowsShareHelp.OnDownloadClickListener() {
            @Override
            public void OnDownload(ShareItem shareItem) {
                // Saving only starts through the permission callback, and only once a bitmap
                // exists.
                if (shareBitmap != null)
                    requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        shareHelper.setOnDismissClickListener(new PopWindowsShareHelp.OnDismissClickListener() {
            @Override
            public void OnDismiss(ShareItem shareItem) {

            }
        });
    }

    private void showSharePopWindow() {
        shareHelper.initPopWindows(mActivity, 2);
    }


    private void requestPermissions(String... permissions) {
        requestPermission(new PermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                saveImage();
            }
        }, permissions);
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public int getContextResourceId() {
        return R.layout.chartbill_activity_share;
    }


    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        try {
            if (shareBitmap != null) {
                shareBitmap = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

        // Clears every sticky event on the default bus, not just this one, so a later share screen
        // does not receive this image again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With sticky = true, the last sticky TaggedValue posted before registration is delivered on
     * register, so the image can be posted before this screen exists. MAIN mode lets the handler
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(TaggedValue taggedValue) {
        // TaggedValue events with any other name are ignored.
        if ("chart_bill_share".equals(taggedValue.getName())) {

            ChartBillShareBean shareBean = (ChartBillShareBean) taggedValue.getValue();

            // An event without a bitmap leaves the screen unchanged.
            if (shareBean == null || shareBean.getBitmap() == null) return;

            shareBitmap = shareBean.getBitmap();
            ivShare.setImageBitmap(shareBitmap);

            // A null or empty title clears the title view; otherwise the title is formatted into
            // the share title string.
            tvTitle.setText(TextUtils.isEmpty(shareBean.getTitle()) ? "" : getString(R.string.chartbill_share_title, shareBean.getTitle()));
        }
    }


    /**
     * The file write runs on a pool thread, so the toasts and the dialog dismissal go back to the
     * UI thread through runOnUiThread.
     */
    protected void saveImage() {
        dialogShow(getString(R.string.saving));
        PoolManager.create().addTask(new Runnable() {
            @Override
            public void run() {
                try {

                    // The file is named from the current time followed by _chartbill.jpg and
                    // placed in the default DCIM folder.
                    String date = DateUtils.getData(DateUtils.mDateFormat_yyyy_MM_dd_HH_mm_ss, System.currentTimeMillis());
                    String name = date + "_chartbill" + ".jpg";
                    String path = FileUtil.getDCIMDefaultPath() + "/" + name;

                    FileUtil.saveToLocal(mContext, shareBitmap, path);
                    GalleryUtils.ContentResolverPhoto(mContext, name, path);
                    Message msg = Message.obtain();
                    if (msg == null) {
                        msg = new Message();
                    }
                    if (path != null) {
                        msg.obj = android.R.attr.path;
                        msg.what = 1;
                        showSaveSuccess();
                    } else {
                        msg.what = 0;
                        showSaveFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveFailed();
                    dismissDialog();
                } finally {
                    dismissDialog();
                }
            }
        });
    }


    /**
     * Called from the pool thread, so the work is posted to the UI thread; it also dismisses the
     * saving dialog.
     */
    private void showSaveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(R.string.save_fail);
                dismissDialog();
            }
        });
    }


    /**
     * Same posting as the failure path, with the success message.
     */
    private void showSaveSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(R.string.save_success);
                dismissDialog();
            }
        });
    }
}
