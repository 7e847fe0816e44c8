/*
 * Shows the image-processing error on the activity reached through the compression callback.
 */
package com.velriro.lxq.manager.module.channel.activity;

final class ShowErrorRunnable implements Runnable {
    final CompressCallback callback;

    ShowErrorRunnable(CompressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showError("图片处理出错，请重新上传！");
    }
}
