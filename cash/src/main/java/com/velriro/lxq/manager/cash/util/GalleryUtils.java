/*
 * Makes a saved image visible to the system gallery, and opens an image in a viewer app.
 */
package com.velriro.lxq.manager.cash.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public class GalleryUtils {

    /**
     * 把已保存的图片登记到系统相册并通知媒体扫描
     */
    public static void ContentResolverPhoto(Context context, String name, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The MIME type is fixed to JPEG, which matches what FileUtil.saveToLocal writes.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATA carries the absolute file path, which is how the inserted row points at the
        // existing file.
        values.put(MediaStore.Images.Media.DATA, path);
        // Android 10 起相册不许写 _data，文件由下面的媒体扫描登记
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * 用相册打开已保存的图片
     */
    public static void toPhoto(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        // NEW_TASK lets this start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
