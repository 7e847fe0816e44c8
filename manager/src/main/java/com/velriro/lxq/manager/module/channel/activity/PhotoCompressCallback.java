/*
 * Receives the result of compressing a large license photo that onActivityResult started. A file
 * is uploaded through the activity; a null file or an error closes the loading dialog and tells
 * the user.
 */
package com.velriro.lxq.manager.module.channel.activity;

import com.velriro.lxq.manager.utils.Logger;
import com.velriro.lxq.manager.utils.imagecompress.ImageCompressor;
import com.velriro.lxq.manager.widget.ToastUtils;

import java.io.File;
import java.net.URI;

final class PhotoCompressCallback implements ImageCompressor.CompressListener {
    final ChannelLicenseActivity activity;

    PhotoCompressCallback(ChannelLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        // A null file means there is nothing to upload, so the dialog opened in onActivityResult
        // is closed here.
        if (file == null) {
            activity.dismissDialog();
            ToastUtils.show(activity.context, "图片不存在，请选择其他图片");
        } else {
            // The file is turned into a URI to get its path string for uploadLicensePic.
            URI uri = file.toURI();
            activity.uploadLicensePic(uri.getPath());
        }
    }

    @Override
    public void onError() {
        activity.dismissDialog();
        // The error message is posted to the UI thread through ShowCompressErrorTask.
        activity.runOnUiThread(new ShowCompressErrorTask(this));
        Logger.getInstance().error("------压缩图片失败------");
    }
}
