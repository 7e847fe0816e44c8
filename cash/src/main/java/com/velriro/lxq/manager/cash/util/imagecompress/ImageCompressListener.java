/*
 * Callbacks from ImageCompress.launch: onStart first, then either onSuccess with the output file
 * (which may be null) or onError.
 */
package com.velriro.lxq.manager.cash.util.imagecompress;

import java.io.File;

public interface ImageCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
