/*
 * Receives the outcome of compressing a picked image for ChannelStorePhotoActivity: on success it
 * uploads the compressed file, and on failure it hides the loading dialog and shows an error.
 */
package com.velriro.lxq.manager.module.channel.activity;

import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.File;
import java.net.URI;

final class CompressCallback implements ImageCompressor.CompressListener {
    final ChannelStorePhotoActivity activity;

    CompressCallback(ChannelStorePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File outputFile) {
        // A null output file ends the flow with a prompt to choose another picture.
        if (null == outputFile) {
            activity.dismissDialog();
            ToastUtils.show(activity.context, "图片不存在，请选择其他图片");
            return;
        }
        URI uri = outputFile.toURI();
        activity.uploadPhoto(uri.getPath());
    }

    @Override
    public void onError() {
        activity.dismissDialog();
        // The error message is posted to the UI thread through ShowErrorRunnable.
        activity.runOnUiThread(new ShowErrorRunnable(this));
        Logger.getInstance().error("------压缩图片失败------");
    }
}
