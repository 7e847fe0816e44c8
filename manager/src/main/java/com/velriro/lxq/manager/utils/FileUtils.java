/*
 * File helpers shared through the static mUtils instance: Java serialization to app-private files,
 * stream reading, folder size and size text, recursive delete, and JPEG saving.
 * savePhotoToInternalDir creates the folder, writes the bitmap and deletes the file if writing
 * fails. saveToLocal builds on it and then asks the media scanner to index the new file.
 */
package com.velriro.lxq.manager.utils;

import java.text.DecimalFormat;
import java.io.File;
import java.io.FileOutputStream;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

    public static final FileUtils mUtils = new FileUtils();

    public Object readObjecStream(Context context, String name) {
        // Any exception, including a missing file or a class mismatch, yields null, so a null
        // return cannot be told apart from a stored null.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads to the end in 4 KB chunks, decodes the bytes as UTF-8 and closes the stream after the
     * last read.
     */
    public String InputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }

    /**
     * Size of a file in KB; 0 when it does not exist.
     */
    public static double getFileSize(String path) {
        // File.length() is 0 for a missing path, hence 0 KB; 1536 bytes gives 1.5.
        return new File(path).length() / 1024.0;
    }

    public long getDirSize(String path) {
        File[] files = new File(path).listFiles();
        long size = 0;
        if (files != null) {
            for (File f : files) {
                // Recurses into subfolders. A path that is not a readable folder makes listFiles
                // return null and counts as 0.
                size += f.isDirectory() ? getDirSize(f.getPath()) : f.length();
            }
        }
        return size;
    }

    /**
     * A byte count as text, e.g. 0K, 12.5K, 3.2M.
     */
    public String getFileSize(long size) {
        // Below 1048576 bytes it shows KB with at most one decimal, so 12800 gives 12.5K. From
        // 1048576 it shows MB, so 3355443 gives 3.2M.
        if (size < 1024 * 1024) {
            return new DecimalFormat("0.#").format(size / 1024.0) + "K";
        }
        return new DecimalFormat("0.#").format(size / 1024.0 / 1024.0) + "M";
    }

    public void deleteDirectory(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        // Children are deleted depth first because File.delete removes only empty folders, so the
        // folder itself goes last.
        new File(path).delete();
    }

    public void writeObjectSteam(Context context, String data, String name) throws IOException {
        // Writes one String with Java serialization into a private file, replacing earlier
        // content; readObjecStream reads it back.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(data);
        }
    }

    public File CreatFile(String path) {
        File dir = new File(path);
        // The mkdirs result is ignored, so the File is returned whether the folder already
        // existed, was made or could not be made.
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
            // Encodes as JPEG at quality 90. compress returns false when encoding fails, which
            // counts as not saved.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
            e.printStackTrace();
        }
        // The bitmap is recycled whether or not saving worked, so a caller passing true must not
        // use it afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        if (!saved) {
            // A failed file is removed so nothing half-written stays on disk.
            file.delete();
            return null;
        }
        return file;
    }

    public String getDCIMDefaultPath() {
        // Path of the public DCIM folder on shared external storage.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    public static void saveToLocal(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        // Splits path into its folder and file name. If saving fails, it returns without notifying
        // the media scanner.
        if (mUtils.savePhotoToInternalDir(file.getParent(), file.getName(), bitmap, false) == null) {
            return;
        }
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the system to index the new file so gallery apps can
        // list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
