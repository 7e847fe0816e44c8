/*
 * Configures Glide once at startup. It prefers 32-bit decoding, sets the view tag key, and sizes
 * the memory cache and bitmap pool at 1.2 times the defaults MemorySizeCalculator computes for the
 * device.
 */
package com.velriro.lxq.manager.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.velriro.lxq.manager.R;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Four bytes per pixel.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        // Glide keeps its request on each view under this id, so the view's plain tag stays free
        // for other code.
        ViewTarget.setTagId(R.id.glide_tag_id);
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        // The int cast truncates: 4,194,303 * 1.2 = 5,033,163.6 becomes 5,033,163.
        int poolSize = calculator.getMemoryCacheSize();
        // cacheSize holds the pool default and feeds setBitmapPool, while poolSize holds the
        // memory-cache default.
        int cacheSize = calculator.getBitmapPoolSize();
        // Default sizes enlarged by 20%
        builder.setMemoryCache(new LruResourceCache((int) (poolSize * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (cacheSize * 1.2)));
    }

    /**
     * Left empty, so Glide keeps its default loaders.
     */
    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
