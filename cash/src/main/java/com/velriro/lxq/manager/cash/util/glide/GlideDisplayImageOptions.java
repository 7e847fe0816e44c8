/*
 * Holds the per-request display settings that GlideImageBase turns into Glide RequestOptions:
 * placeholder and error resources, disk cache strategy, an optional bitmap transformation, the GIF
 * flag and the suffix handed to the UrlStyle. Values are gathered on the nested Builder, which
 * starts from the defaults listed on its fields. build() then copies them into an options object.
 * That object exposes only getters, so it does not change after construction.
 */
package com.velriro.lxq.manager.cash.util.glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velriro.lxq.manager.cash.R;

public class GlideDisplayImageOptions {
    private BitmapTransformation mTransformation;
    /**
     * May be null; displayImg then skips setting a disk cache strategy on the request.
     */
    private DiskCacheStrategy strategy;
    private int placeholderId;
    private int errorId;
    private boolean isBitmap;
    /**
     * Decides between asGif() and asBitmap() in every GlideImageBase load.
     */
    private boolean isGif;

    /**
     * Passed as the suffix argument of UrlStyle.getUrl in the layout-based display path.
     */
    private String suffix;

    public final static String SUFFIX_JPG = "jpg";
    public final static String SUFFIX_GIF = "gif";
    public final static String SUFFIX_PNG = "png";

    /**
     * Copies every builder field, so setter calls on the same Builder after build() leave this
     * object unchanged; the transformation object itself is shared, not copied.
     */
    public GlideDisplayImageOptions(final Builder builder) {
        this.mTransformation = builder.mTransformation;
        this.strategy = builder.strategy;
        this.placeholderId = builder.placeholderId;
        this.errorId = builder.errorId;
        isBitmap = builder.isBitmap;
        this.isGif = builder.isGif;
        this.suffix = builder.suffix;
    }

    public boolean isGif() {
        return isGif;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isBitmap() {
        return isBitmap;
    }

    public BitmapTransformation getmTransformation() {
        return mTransformation;
    }

    public DiskCacheStrategy getStrategy() {
        return strategy;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public static class Builder {
        /**
         * Builder defaults are no transformation, strategy DiskCacheStrategy.ALL, the launcher icon
         * for both placeholder and error, the jpg suffix, and neither bitmap nor gif.
         */
        private BitmapTransformation mTransformation = null;
        private DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
        private int placeholderId = R.mipmap.ic_launcher;
        private int errorId = R.mipmap.ic_launcher;
        private boolean isBitmap;
        private boolean isGif;
        private String suffix = SUFFIX_JPG;

        public Builder setmTransformation(BitmapTransformation mTransformation) {
            this.mTransformation = mTransformation;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setStrategy(DiskCacheStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setErrorId(int errorId) {
            this.errorId = errorId;
            return this;
        }

        public GlideDisplayImageOptions build() {
            return new GlideDisplayImageOptions(this);
        }

        public Builder setGif(boolean isGif) {
            this.isGif = isGif;
            return this;
        }

        public Builder setBitmap(boolean bitmap) {
            isBitmap = bitmap;
            return this;
        }
    }

}
