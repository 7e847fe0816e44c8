package com.velriro.lxq.manager.utils;

import java.text.DecimalFormat;
import java.io.File;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class FileUtils {

    public static final FileUtils mUtils = new FileUtils();

    public Object readObjecStream(Context context, String name) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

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
        return new File(path).length() / 1024.0;
    }

    public long getDirSize(String path) {
        File[] files = new File(path).listFiles();
        long size = 0;
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getDirSize(f.getPath()) : f.length();
            }
        }
        return size;
    }

    /**
     * A byte count as text, e.g. 0K, 12.5K, 3.2M.
     */
    public String getFileSize(long size) {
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
        new File(path).delete();
    }
}
