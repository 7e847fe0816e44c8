package com.velriro.lxq.manager.utils;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Names for temporary photo folders and files.
 */
public class NameGenerator {
    public static final NameGenerator mUtils = new NameGenerator();

    /**
     * The folder dirName under the app's external cache folder (the internal one when there is no
     * external storage); it is not created here.
     */
    public String getTempSDPhotoPath(String dirName, Context context) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        return new File(root, dirName).getAbsolutePath();
    }

    public String getFileUUIDName() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
