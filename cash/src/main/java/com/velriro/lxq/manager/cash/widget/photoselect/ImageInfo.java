package com.velriro.lxq.manager.cash.widget.photoselect;

import android.net.Uri;

import com.velriro.lxq.manager.cash.base.bean.SerializableBean;

import java.io.File;

/**
 * 选中的图片：path为file://地址，absolutePath为压缩后文件的路径
 */
public class ImageInfo extends SerializableBean {
    public String path;
    public String absolutePath;

    public ImageInfo(String path) {
        this.path = path.startsWith("file://") ? path : Uri.fromFile(new File(path)).toString();
    }
}
