/*
 * Loads images with Glide into an ImageView or a SimpleTarget and manages Glide's caches, leaving
 * URL styling to subclasses through getUrlStyle and getPicPath. For an ImageView, display with
 * options first rejects an empty URL. isPicPath then decides whether the URL is a picture URL. The
 * isPic overload reads the view's layout size and asks the UrlStyle for a styled URL. Finally,
 * displayImg builds RequestOptions from the GlideDisplayImageOptions and starts a GIF or bitmap
 * load. Cache helpers clear the memory or disk cache and report the photo cache size as text.
 */
package com.velriro.lxq.manager.cash.util.glide;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velriro.lxq.manager.cash.util.PoolManager;

import java.io.File;
import java.math.BigDecimal;

/**
 * glide base class
 */
public abstract class GlideImageBase {
    private String TAG = GlideImageBase.class.getSimpleName();

    /**
     * The subclass supplies the object that appends size parameters to a URL; it is asked on every
     * layout-based display.
     */
    public abstract UrlStyle getUrlStyle();

    public Glide getGlide(Context context) {
        return Glide.get(context);
    }

    /**
     * 拼接本地路径,例如 "/storage/emulated/0/mall/xxx.jpg",拼接后为 "file:///storage/emulated/0/mall/xxx.jpg"
     *
     * @param imgSrc 图片路径
     * @return 拼接后的的路径
     */
    public static String pathAddPreFix(String imgSrc) {
        // Null is treated as an empty path; a string already starting with prefix comes back
        // unchanged, and anything else becomes a file URI built from the path.
        if (imgSrc == null) imgSrc = "";

        if (!isLocalFile(imgSrc)) {
            imgSrc = Uri.fromFile(new File(imgSrc)).toString();
        }
        return imgSrc;
    }

    /**
     * 本地文件路径处理,增加前缀
     */
    public static final String prefix = "file://";

    /**
     * 是否本地文件
     */
    public static boolean isLocalFile(String path) {
        return path.startsWith(prefix);
    }

    protected void display(@NonNull Context context,
                           @NonNull String url,
                           @NonNull ImageView imageView,
                           @NonNull GlideDisplayImageOptions options) {
        // An empty or null URL skips Glide and sets the error resource directly, or resource 0
        // when options is null.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(options != null ? options.getErrorId() : 0);
            return;
        }

        display(context, url, imageView, isPicPath(url), options);
    }

    /**
     * Substring that marks a URL as a picture URL for isPicPath; an empty value makes every URL
     * match.
     */
    public abstract String getPicPath();

    protected void display(@NonNull Context context,
                           @NonNull String url,
                           @NonNull ImageView imageView,
                           @NonNull boolean isPic,
                           @NonNull GlideDisplayImageOptions options) {
        int[] imageSize = getImageLayoutParams(imageView);

        boolean isAddStyle = isPic;
        // getImageLayoutParams always returns two entries, so the style choice rests on the width.
        // With isPic true, a width of 200 adds the style, while match_parent (-1), wrap_content
        // (-2) or missing layout params (-1) leave the URL as it is.
        if (imageSize.length > 0) {
            //因为列表图片有可能会使用wrap_content布局方式,这种方式不好判断是否使用了图片裁剪，为了统一，所有长度小于等于0的就不处理;
            isAddStyle = imageSize[0] > 0 && isPic;
        }

        // The layout height is passed on even when it is 0 or below, and the same width and height
        // become Glide's override size.
        displayImg(context, getUrlStyle().getUrl(url, imageSize[0], imageSize[1], isAddStyle,
                options.getSuffix()), imageView, imageSize[0], imageSize[1], options);

    }

    /**
     * Returns the raw layout values, which may be the MATCH_PARENT or WRAP_CONTENT constants
     * rather than pixels, or {-1, -1} when the view has no layout params yet.
     */
    public int[] getImageLayoutParams(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            return new int[]{params.width, params.height};
        }
        return new int[]{-1, -1};
    }

    /**
     * 加载一张图片
     */
    protected void displayImg(Context context, String url, ImageView imageView, int width, int height, GlideDisplayImageOptions options) {
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(options.getPlaceholderId())
                    .error(options.getErrorId()).override(width, height);

            // A null strategy is skipped, so the request keeps RequestOptions' default disk
            // caching.
            if (options.getStrategy() != null) {
                requestOptions.diskCacheStrategy(options.getStrategy());
            }

            // CenterCrop is always put before the configured transformation, in that order.
            if (options.getmTransformation() != null) {
                requestOptions.transforms(new Transformation[]{new CenterCrop(), options.getmTransformation()});
            }

            // Only isGif picks the decoder here; the options' isBitmap flag is not read.
            if (options.isGif()) {
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(requestOptions)
                        .into(imageView);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from Glide is only logged at debug level, and the next
            // catch prints any other exception, so no load failure reaches the caller.
            Log.d(TAG, "displayImg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request the same way as the URL overload but loads a drawable resource id, with
     * no URL styling and no override size.
     */
    protected void displayImg(Context context, int drawable, ImageView imageView, GlideDisplayImageOptions options) {
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(options.getPlaceholderId())
                    .error(options.getErrorId());


            if (options.getStrategy() != null) {
                requestOptions.diskCacheStrategy(options.getStrategy());
            }

            if (options.getmTransformation() != null) {
                requestOptions.transforms(new Transformation[]{new CenterCrop(), options.getmTransformation()});
            }

            if (options.isGif()) {
                Glide.with(context)
                        .asGif()
                        .load(drawable)
                        .apply(requestOptions)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(drawable)
                        .apply(requestOptions)
                        .into(imageView);
            }
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "displayImg: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载流回调
     */
    protected void display(Context context, String url, SimpleTarget target, GlideDisplayImageOptions options) {
        // Unlike displayImg, the strategy is passed even when null, the transformation is used on
        // its own without CenterCrop, and only IllegalArgumentException is caught.
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(options.getPlaceholderId())
                    .error(options.getErrorId())
                    .diskCacheStrategy(options.getStrategy());

            if (options.getmTransformation() != null) {
                requestOptions.transform(options.getmTransformation());
            }

            if (options.isGif()) {
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(requestOptions)
                        .into(target);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(requestOptions)
                        .into(target);
            }
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "display: You cannot start a load for a destroyed activity");
        }
    }

    /**
     * 清内存缓存
     */
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 清除硬盘缓存
     */
    public void clearDiskCache(final Context mContext) {
        // Glide's clearDiskCache must not run on the main thread, so it is wrapped in a Runnable
        // and given to PoolManager instead of being run inline.
        PoolManager.create().addTask(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        });
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize(Context mContext) {
        try {
            // Any failure while sizing the cache yields the fixed failure text instead. A null
            // cache directory never reaches this catch, because getFolderSize catches the
            // resulting exception and reports 0, shown as 0.0Byte.
            return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(mContext)));
        } catch (Exception e) {
            e.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * 获取cache文件下所有文件的大小
     *
     * @return size 返回值的单位是byte
     * @throws Exception
     */
    private long getFolderSize(File file) throws Exception {
        // Sums file lengths recursively. If listFiles returns null (not a directory, or
        // unreadable), the exception is printed and the sum reached so far is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位，保留2位小数
     */
    private static String getFormatSize(double size) {
        // Divides by 1024 until the value is below 1 in the next unit. For example, 500 bytes give
        // 500.0Byte, 1536 give 1.50KB, and 5,242,880 give 5.00MB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return getStringScale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return getStringScale(megaByte) + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return getStringScale(gigaByte) + "GB";
        }
        // Terabytes are rounded from the exact binary value of the double, while smaller units go
        // through getStringScale, which rounds the decimal string form.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    private static String getStringScale(double teraBytes) {
        // Parsing the Double.toString output makes half-up rounding work on the printed digits, so
        // 1.005 becomes 1.01.
        return new BigDecimal(Double.toString(teraBytes)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 暂停请求
     */
    public void pauseRequests(final Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复请求
     */
    public void resumeRequests(final Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 判断是否是图片路径
     */
    public boolean isPicPath(@NonNull String origin) {
        String picPath = getPicPath();

        // An empty or null getPicPath turns the test into contains(""), which is true, so every
        // URL then counts as a picture URL.
        return origin.contains(TextUtils.isEmpty(picPath) ? "" : picPath);
    }

}
