/*
 * Appends an image-processing query with resize, auto-orient and quality settings to picture URLs.
 * getUrl forwards to isAddStyle, which leaves the URL as it is when isPic is false. Otherwise it
 * appends the string from getOSSPicStyle, built at quality 90 from the width and height slots. The
 * class holds no state and is reached through a lazily created singleton.
 */
package com.velriro.lxq.manager.cash.util.glide;

public class OSSUrlStyle implements UrlStyle {
    private OSSUrlStyle() {
    }

    public static OSSUrlStyle getInstance() {
        return OSSUrlStyleInstance.INSTANCE;
    }

    @Override
    public String getUrl(String origin, int width, int height, boolean isPic, String suffix) {
        return isAddStyle(origin, width, height, isPic, suffix);
    }

    public String isAddStyle(String imgUrl, int width, int height, boolean isPic, String suffix) {
        String url = imgUrl;
        // With isPic false the URL is returned exactly as passed in, null included.
        if (isPic) {
            url = getOSS_Pic_Add_Style(imgUrl, width, height, suffix);
        }
        return url;
    }

    public String getOSS_Pic_Add_Style(String imgUrl, int width, int height, String suffix) {
        return imgUrl + getOSSPicStyle(width, height, suffix);
    }

    /**
     * 获取不同分辨率的图片
     *
     * @param width  宽
     * @param height 高
     */
    public String getOSSPicStyle(int width, int height, String suffix) {
        return getOSSPicStyle(width, height, 90, suffix);
    }

    /**
     * 获取不同分辨率和质量的图片
     *
     * @param width  宽
     * @param height 高
     */
    public String getOSSPicStyle(int width, int height, int quality, String suffix) {
        // Example: 200 x 0 at quality 90 gives
        // "?x-oss-process=image/resize,w_200,,limit_0/auto-orient,1/quality,q_90". A size of 0 or
        // below leaves its slot empty.
        String size[] = getPicWidthandHeight(width, height);
        // With both sizes at 0 or below, the resize part reads resize,,,limit_0.
        return "?x-oss-process=image/resize,"
                + size[0] + "," + size[1]
                + ",limit_0"
                + "/auto-orient,1"
                + "/quality,q_" + quality;
    }

    private String[] getPicWidthandHeight(int width, int height) {
        return new String[]{(width > 0) ? "w_" + width : "",
                (height > 0 ? "h_" + height : "")};
    }

    /**
     * Created on the first getInstance call; class initialization keeps it a single instance.
     */
    private static class OSSUrlStyleInstance {
        private final static OSSUrlStyle INSTANCE = new OSSUrlStyle();
    }
}
