/*
 * Builder-style image compressor. with() creates an instance, load() and
 * setImageCompressListener() set the path and listener, and launch() runs synchronously on the
 * caller's thread. It reports onStart, then either onSuccess or onError. The listener must be set
 * before launch, because launch calls it without a null check.
 */
package com.velriro.lxq.manager.cash.util.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：长边缩到1280像素以内，JPEG写入缓存目录
 */
public class ImageCompress {
    private final Context context;
    private String path;
    private ImageCompressListener listener;

    private ImageCompress(Context context) {
        this.context = context;
    }

    public static ImageCompress with(Context context) {
        return new ImageCompress(context);
    }

    public ImageCompress load(String path) {
        this.path = path;
        return this;
    }

    public ImageCompress setImageCompressListener(ImageCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // inSampleSize doubles until the longer side divided by it is at most 1280. Example:
            // 4000x3000 gives 4000, then 2000, then 1000, so the sample size is 4. If the bounds
            // could not be read, outWidth is -1 and the sample size stays 1.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file that cannot be decoded is reported as success with a null file, not as an
            // error.
            if (bitmap == null) {
                listener.onSuccess(null);
                return;
            }
            // Output goes to the cache directory, named by the current time, as a JPEG at quality
            // 80.
            File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            listener.onSuccess(file);
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}
