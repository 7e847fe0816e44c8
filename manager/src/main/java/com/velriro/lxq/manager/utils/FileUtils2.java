package com.velriro.lxq.manager.utils;

import java.io.FileOutputStream;
import java.io.File;
import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;

public class FileUtils2 {

    public static final FileUtils2 mUtils = new FileUtils2();

    public void writeObjectSteam(Context context, String data, String name) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(data);
        }
    }

    public File CreatFile(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap as a JPEG file dir/name; recycle frees the bitmap afterwards.
     * Returns null if the file could not be written.
     */
    public File savePhotoToInternalDir(String dir, String name, Bitmap bitmap, boolean recycle) {
        File file = new File(CreatFile(dir), name);
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        }
        if (recycle) {
            bitmap.recycle();
        }
        if (!saved) {
            file.delete();
            return null;
        }
        return file;
    }

    public Object readObjecStream(Context context, String name) {
        return FileUtils.mUtils.readObjecStream(context, name);
    }

    public String InputStreamToString(InputStream inputStream) throws IOException {
        return FileUtils.mUtils.InputStreamToString(inputStream);
    }

    public String getDCIMDefaultPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    public static void saveToLocal(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        if (mUtils.savePhotoToInternalDir(file.getParent(), file.getName(), bitmap, false) == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
