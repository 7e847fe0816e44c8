/*
 * Compresses an image in two decodes on a ThreadUtils worker. compressNow reads only the bounds,
 * picks a power-of-two sample size, decodes, and writes a JPEG into the cache folder from
 * NameGenerator. compress then posts the file, or null, to the main thread. Callers chain with and
 * load, set quality and compressListener, then call compress.
 */
package com.velriro.lxq.manager.utils.imagecompress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.velriro.lxq.manager.utils.NameGenerator;
import com.velriro.lxq.manager.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩：缩小到长边不超过 1280 像素后按 quality 档位(1~5，越大压得越狠)存为 JPEG，
 * 结果放在临时目录 cache 中，在主线程回调 compressListener。
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private String source;
    public int quality = 1;
    public CompressListener compressListener;

    private ImageCompressor(Context context) {
        // Keeps only the application context, so a pending job holds no activity.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        source = path;
        return this;
    }

    public void compress() {
        // Created on the caller's thread but bound to the main looper, so callbacks land on the UI
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final File out = compressNow();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read only when the result arrives, so one set after
                        // compress() but before then is still called. With no listener, the result
                        // is dropped.
                        if (compressListener == null) {
                            return;
                        }
                        if (out != null) {
                            compressListener.onSuccess(out);
                        } else {
                            compressListener.onError();
                        }
                    }
                });
            }
        });
    }

    private File compressNow() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. For 4000x3000 it tries 1 and 2 (2000 >
        // 1280), stops at 4, and decodes 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        // An unreadable or non-image file decodes to null, which ends in onError.
        if (bitmap == null) {
            return null;
        }
        File dir = new File(NameGenerator.mUtils.getTempSDPhotoPath("cache", context));
        // The mkdirs result is not checked. A folder that cannot be made makes FileOutputStream
        // throw, and the method returns null.
        dir.mkdirs();
        File file = new File(dir, NameGenerator.mUtils.getFileUUIDName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 1 gives 90, 3 gives 70 and 5 gives 50. Anything above 5 is floored at 50.
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(100 - quality * 10, 50), out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both success and failure, freeing the pixels once the file is written or
            // abandoned.
            bitmap.recycle();
        }
    }

    public interface CompressListener {
        void onSuccess(File outputFile);

        void onError();
    }
}
