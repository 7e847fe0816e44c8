// Stand-in for ShareSDK's Platform: the share type constant.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
}
