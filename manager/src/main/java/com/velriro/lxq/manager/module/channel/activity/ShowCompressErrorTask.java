/*
 * Runnable that PhotoCompressCallback.onError posts with runOnUiThread so the compression error is
 * shown on the main thread.
 */
package com.velriro.lxq.manager.module.channel.activity;

final class ShowCompressErrorTask implements Runnable {
    final PhotoCompressCallback callback;

    ShowCompressErrorTask(PhotoCompressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showError("图片处理出错，请重新上传！");
    }
}
