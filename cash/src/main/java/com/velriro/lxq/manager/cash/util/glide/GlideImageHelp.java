/*
 * Application-wide entry point for image loading, built on GlideImageBase with OSSUrlStyle as the
 * URL styler and a fixed picture host as the marker for picture URLs. A single instance is reached
 * through getInstance, and the static option presets give each kind of image its own placeholder,
 * error image and, for some, rounded corners. Overloads without a size go through the base path,
 * which reads the ImageView's layout size and skips styling for non-picture URLs. Overloads with
 * width and height style the URL directly and call displayImg. downloadToBitmap delivers its
 * result to a SimpleTarget.
 */
package com.velriro.lxq.manager.cash.util.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.util.DisplayUtil;

/**
 * 图片加载
 */
public class GlideImageHelp extends GlideImageBase {
    /**
     * Private, so instances come only from SingleHolder.
     */
    private GlideImageHelp() {
    }

    public static GlideImageHelp getInstance() {
        return GlideImageHelp.SingleHolder.ins;
    }

    /**
     * The static option sets from here on are built once, in order, when this class is
     * initialized. The rounded ones call App.getInstance() at that moment, so the class must not be loaded
     * before App.getInstance() can be used.
     */
    private static StringBuilder mBuilder = new StringBuilder();

    /**
     * 默认显示的图片options
     */
    public static GlideDisplayImageOptions defaultOptions = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_dzq_default_big)
            .setPlaceholderId(R.drawable.ic_dzq_default_big)
            .build();

    /**
     * 默认显示的商品图片options
     */
    public static GlideDisplayImageOptions defaultGoodOptions = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_good_default)
            .setPlaceholderId(R.drawable.ic_good_default)
            .setmTransformation(new RoundedCornersTransformation(App.getInstance(), DisplayUtil.dip2px(App.getInstance(), 2),
                    0))
            .build();

    /**
     * 默认显示的礼包options
     */
    public static GlideDisplayImageOptions defaultGiftOptions = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_gift)
            .setPlaceholderId(R.drawable.ic_gift)
            .build();

    /**
     * 默认显示的图片in bitmap options
     */
    public static GlideDisplayImageOptions defaultBitmapOptions = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_dzq_default_big)
            .setPlaceholderId(R.drawable.ic_dzq_default_big)
            .setBitmap(true)
            .build();

    /**
     * 商户名片背景
     */
    public static GlideDisplayImageOptions optionsMerchantCardBG = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_dzq_default_big)
            .setPlaceholderId(R.drawable.ic_dzq_default_big)
            .build();

    /**
     * 中秋节
     */
    public static GlideDisplayImageOptions optionsMidAutumn = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_default_mid_autumn)
            .setPlaceholderId(R.drawable.ic_default_mid_autumn)
            .setmTransformation(new RoundedCornersTransformation(App.getInstance(), DisplayUtil.dip2px(App.getInstance(), 2),
                    0))
            .build();

    /**
     * 商品
     */
    public static GlideDisplayImageOptions optionsGoods = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_goods_default)
            .setPlaceholderId(R.drawable.ic_goods_default)
            .setmTransformation(new RoundedCornersTransformation(App.getInstance(), DisplayUtil.dip2px(App.getInstance(), 4),
                    0))
            .build();

    /**
     * 商家logo
     */
    public static GlideDisplayImageOptions optionsShopLogo = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_logo_square)
            .setPlaceholderId(R.drawable.ic_logo_square)
            .build();

    /**
     * 首页商家logo
     */
    public static GlideDisplayImageOptions optionsHomeShopLogo = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.mipmap.ic_launcher_round)
            .setPlaceholderId(R.mipmap.ic_launcher_round)
            .build();

    /**
     * 收银员logo
     */
    public static GlideDisplayImageOptions optionsCashierLogo = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_my_user)
            .setPlaceholderId(R.drawable.ic_my_user)
            .build();

    /**
     * 商家logo 4dp圆角
     */
    public static GlideDisplayImageOptions optionsShopLogoRoundCorner4 = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.mipmap.ic_launcher)
            .setPlaceholderId(R.mipmap.ic_launcher)
            .setmTransformation(new RoundedCornersTransformation(App.getInstance(), DisplayUtil.dip2px(App.getInstance(), 4),
                    0))
            .build();

    /**
     * 圆角 2dp
     */
    public static GlideDisplayImageOptions optionsRoundCorner2 = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_dzq_default_big)
            .setPlaceholderId(R.drawable.ic_dzq_default_big)
            .setmTransformation(new RoundedCornersTransformation(App.getInstance(), DisplayUtil.dip2px(App.getInstance(), 2),
                    0))
            .build();

    /**
     * 圆角 5dp
     */
    public static GlideDisplayImageOptions optionsRoundCorner5 = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_dzq_default_big)
            .setPlaceholderId(R.drawable.ic_dzq_default_big)
            .setmTransformation(new RoundedCornersTransformation(App.getInstance(), DisplayUtil.dip2px(App.getInstance(), 5),
                    0))
            .build();


    /**
     * 圆角 8dp
     */
    public static GlideDisplayImageOptions optionsRoundCorner8 = new GlideDisplayImageOptions.Builder()
            .setErrorId(R.drawable.ic_dzq_default_big)
            .setPlaceholderId(R.drawable.ic_dzq_default_big)
            .setmTransformation(new RoundedCornersTransformation(App.getInstance(), DisplayUtil.dip2px(App.getInstance(), 8),
                    0))
            .build();

    @Override
    public UrlStyle getUrlStyle() {
        // Styled URLs get the image-processing query that OSSUrlStyle builds.
        return OSSUrlStyle.getInstance();
    }

    /**
     * 加载网络图
     */
    public void display(Context context, String imgUrl, ImageView imageView) {
        // Uses defaultOptions through the base path, so empty URLs show the default error image
        // and only picture URLs get the size style.
        display(context, imgUrl, imageView, defaultOptions);
    }

    /**
     * 加载网络图
     */
    public void display(Fragment fragment, String imgUrl, ImageView imageView) {
        // Passes fragment.getContext(), which is null while the fragment is not attached; the load
        // is started through that context, not through the fragment.
        display(fragment.getContext(), imgUrl, imageView, defaultOptions);
    }

    /**
     * 加载网络图
     */
    public void display(Context context, String imgUrl, ImageView imageView,
                        int width, int height, GlideDisplayImageOptions options) {
        // Unlike the base path, this always adds the size style, uses SUFFIX_JPG whatever the
        // options hold, and skips both the empty-URL check and isPicPath. For example, a.jpg at
        // 200 x 100 becomes
        // a.jpg?x-oss-process=image/resize,w_200,h_100,limit_0/auto-orient,1/quality,q_90, and 200
        // x 100 is also the override size.
        displayImg(context, getUrlStyle().getUrl(imgUrl, width, height, true,
                GlideDisplayImageOptions.SUFFIX_JPG), imageView, width, height, options);
    }

    /**
     * 加载网络图(带图片裁剪)
     */
    public void display(Context context, String imgUrl, ImageView imageView, int width, int height) {
        // Same styling as the overload above, always with defaultOptions.
        displayImg(context, getUrlStyle().getUrl(imgUrl, width, height, true, GlideDisplayImageOptions.SUFFIX_JPG),
                imageView, width, height, defaultOptions);
    }

    /**
     * 加载网络图(是否带图片裁剪由isAddStyle决定)
     */
    public void display(Context context, String imgUrl, ImageView imageView, int width, int height, boolean isAddStyle) {
        // With isAddStyle false the URL is loaded unchanged, but width and height still set the
        // override size.
        displayImg(context, getUrlStyle().getUrl(imgUrl, width, height, isAddStyle, GlideDisplayImageOptions.SUFFIX_JPG),
                imageView, width, height, defaultOptions);
    }


    /**
     * 显示网络图
     */
    public void display(final Fragment fragment, String imgUrl,
                        ImageView imageView, @NonNull GlideDisplayImageOptions options) {
        // Same as the Context overload with fragment.getContext(), so the same unattached-fragment
        // case applies.
        display(fragment.getContext(), imgUrl, imageView, options);
    }

    /**
     * 显示网络图片
     */
    @Override
    public void display(Context context, String imgUrl, ImageView imageView,
                        @NonNull GlideDisplayImageOptions options) {
        // Only delegates to the protected base method; overriding it here makes the call public.
        super.display(context, imgUrl, imageView, options);
    }

    /**
     * 下载图片流(执行在主线程中，否则会报错)
     */
    public void downloadToBitmap(Context context, String url, SimpleTarget target) {
        // defaultOptions has no transformation and isGif false, so the target receives a bitmap
        // loaded with strategy ALL.
        display(context, url, target, defaultOptions);
    }

    /**
     * 下载图片流(执行在主线程中，否则会报错)
     */
    public void downloadToBitmap(Context context, String url, int dipRadius, SimpleTarget target) {
        // Builds a fresh options object per call. dipRadius is converted with the given context,
        // not App.getInstance().
        display(context, url, target,
                new GlideDisplayImageOptions.Builder().setErrorId(R.drawable.ic_goods_default)
                        .setPlaceholderId(R.drawable.ic_goods_default)
                        .setmTransformation(new RoundedCornersTransformation(context,
                                DisplayUtil.dip2px(context, dipRadius),
                                0))
                        .build());
    }

    /**
     * 显示商户名片背景
     */
    public void displayMerchantCardBG(Context context, String url, ImageView imageView,
                                      int width, int height) {
        // Goes through the sized overload, so the URL always gets the size style for the given
        // width and height.
        display(context, url, imageView, width, height, optionsMerchantCardBG);
    }

    /**
     * Holder idiom: ins is created when getInstance first touches SingleHolder, and JVM class
     * initialization makes that happen once even with concurrent callers.
     */
    private static class SingleHolder {
        private final static GlideImageHelp ins = new GlideImageHelp();
    }

    /**
     * 设置图片
     */
    public void display(Context context, int drawable, ImageView imageView,
                        @NonNull GlideDisplayImageOptions options) {
        // Loads a drawable resource id with the given options; no URL styling or size override
        // applies.
        super.displayImg(context, drawable, imageView, options);
    }

    @Override
    public String getPicPath() {
        // isPicPath looks for this substring, and only URLs containing it get the size style in
        // the layout-based path.
        return "http://pic.example/";
    }
}
