/*
 * Loads URL images into ImageViews with Glide, either plain, with one drawable used as both
 * placeholder and error image, or decoded at a fixed size. A lazily made singleton carries the
 * instance methods, and clearMemory empties Glide's memory cache on the main thread. All the
 * drawable constants name the same resource.
 */
package com.velriro.lxq.manager.utils.glide;

import com.velriro.lxq.manager.base.AppContext;
import com.velriro.lxq.manager.R;
import android.os.Looper;
import android.os.Handler;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import android.support.v4.app.Fragment;

public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Replaces the current instance. getInstance calls this only while no instance exists.
     */
    public static void init() {
        instance = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public void load(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static final int DEFAULT_OPTIONS = R.drawable.empty_photo;
    public static final int defaultHeadPic = R.drawable.empty_photo;
    public static final int defaultImage = R.drawable.empty_photo;

    public void load(Context context, String url, ImageView imageView, int placeholder) {
        // The same drawable shows while loading and again when the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        load(context, url, imageView, placeholder);
    }

    /**
     * Glide clears its memory cache only on the main thread, so a call from a worker is posted there.
     */
    public static void clearMemory() {
        // post defers even when called on the main thread, so the cache is cleared after the
        // current message finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(AppContext.getInstance()).clearMemory();
            }
        });
    }

    public static final int DEFAULT_PLACEHOLDER = R.drawable.empty_photo;
    public static final int DEFAULT_IMAGE = R.drawable.empty_photo;

    public void load(Fragment fragment, String url, ImageView imageView, int placeholder) {
        // Binding to the fragment ties the request to the fragment's lifecycle instead of the
        // activity's.
        Glide.with(fragment).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public void loadWithSize(Context context, String url, ImageView imageView, int width, int height) {
        // override makes Glide decode at width by height instead of the ImageView's own size.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    public static final int SIZE_3 = 3;

    public void display(Context context, String url, ImageView imageView, int size) {
        // Loads as the three-argument load does, with no placeholder or size.
        load(context, url, imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, int width, int height) {
        loadWithSize(context, url, imageView, width, height);
    }

    public static final int PLACEHOLDER = R.drawable.empty_photo;
}
