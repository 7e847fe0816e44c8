package com.velriro.lxq.manager.module.channel.activity;

import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.File;
import java.net.URI;

/**
 * Uploads the compressed file. On success with a file, the loading dialog opened in
 * onActivityResult stays up until the upload callbacks close it.
 */
final class ImageCompressListener implements ImageCompressor.CompressListener {
    final ChannelIDCardActivity activity;

    ImageCompressListener(ChannelIDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        if (file == null) {
            activity.dismissDialog();
            ToastUtils.show(activity.context, "图片不存在，请选择其他图片");
        } else {
            URI uri = file.toURI();
            activity.uploadPhoto(uri.getPath());
        }
    }

    @Override
    public void onError() {
        activity.dismissDialog();
        // The message is posted with runOnUiThread so it shows on the main thread whichever thread
        // calls onError.
        activity.runOnUiThread(new ImageErrorRunnable(this));
        Logger.getInstance().log("------压缩图片失败------");
    }
}
