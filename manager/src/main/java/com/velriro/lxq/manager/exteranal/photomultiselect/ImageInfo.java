package com.velriro.lxq.manager.exteranal.photomultiselect;

import android.net.Uri;

import com.velriro.lxq.manager.bean.BaseBean;

import java.io.File;

public class ImageInfo extends BaseBean {
    private static final long serialVersionUID = -901471444131821222L;
    public long photoId;//id 标示
    public String path;//图片路径，针对裁剪 ，是裁剪前的原图
    public String absolutePath;//图片文件的绝对路径 （不变）
    public int width;
    public int height;

    public String cropPath;//裁剪结束之后，生产的裁剪图片的路径


    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public ImageInfo(String path) {
        this.path = pathAddPreFix(path);
    }

    private final static String prefix = "file://";
    public static String pathAddPreFix(String path) {
        if (path == null) {
            path = "";
        }
        return (!isLocalFile(path)) ?  Uri.fromFile(new File(path)).toString() : path;
    }

    public static boolean isLocalFile(String path) {
        // Checks only the prefix; the argument must not be null.
        return path.startsWith(prefix);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        if (photoId != imageInfo.photoId) return false;
        if (width != imageInfo.width) return false;
        if (height != imageInfo.height) return false;
        return path != null ? path.equals(imageInfo.path) : imageInfo.path == null;

    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
