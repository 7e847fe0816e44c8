package com.velriro.lxq.manager.exteranal.photomultiselect;

/**
 * One photo folder of the media store: its name, its newest photo and how many photos it holds.
 */
public class FolderBean {
    public String name;
    public ImageInfo cover;
    public int count;

    public FolderBean(String name, ImageInfo cover) {
        this.name = name;
        this.cover = cover;
    }
}
