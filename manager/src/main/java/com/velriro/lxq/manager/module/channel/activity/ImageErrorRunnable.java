/*
 * Shows an image-processing error through the compress listener's activity; onError posts it to
 * run on the UI thread.
 */
package com.velriro.lxq.manager.module.channel.activity;

final class ImageErrorRunnable implements Runnable {
    final ImageCompressListener listener;

    ImageErrorRunnable(ImageCompressListener compressListener) {
        listener = compressListener;
    }

    @Override
    public void run() {
        listener.activity.showError("图片处理出错，请重新上传！");
    }
}
