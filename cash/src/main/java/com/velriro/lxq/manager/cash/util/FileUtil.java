/*
 * File helpers: the public camera photo directory path, and saving a bitmap as a JPEG file.
 */
package com.velriro.lxq.manager.cash.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

    /**
     * 系统相册目录
     */
    public static String getDCIMDefaultPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * 以 JPEG 保存图片到 path，目录不存在时先创建
     */
    public static void saveToLocal(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        // The parent directories are created first so the output stream can open the file.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even when compression fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            // Failures are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
