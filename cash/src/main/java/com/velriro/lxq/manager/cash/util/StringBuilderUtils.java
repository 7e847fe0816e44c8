/*
 * Builds full addresses from two fixed hosts. Image paths get the picture host unless they are
 * already absolute. Agreement, help, shop, share and card pages are built on the page host, with
 * their query values added as given.
 */
package com.velriro.lxq.manager.cash.util;

public class StringBuilderUtils {
    private static final String PIC_HOST = "https://img.cashier.example/";
    private static final String H5_HOST = "https://h5.cashier.example/";

    /**
     * A null path, or one starting with "http" (which also covers "https"), is returned unchanged.
     * Any other path gets the picture host prepended. Example: "a/b.png" becomes the picture host
     * followed by "a/b.png".
     */
    public static String getPicPath(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return PIC_HOST + path;
    }

    /**
     * Same rule, but folder goes between the host and the path. Folder is joined as is, so it must
     * end in a slash itself.
     */
    public static String getPicPath(String folder, String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return PIC_HOST + folder + path;
    }

    /**
     * Returns a folder segment that already ends in a slash, which is the form the two-argument
     * getPicPath joins directly.
     */
    public static String getShopLogoPicBuffer() {
        return "shoplogo/";
    }

    public static String getAccountAgreement() {
        return H5_HOST + "agreement/account.html";
    }

    public static String getAccountPrivacyAgreement() {
        return H5_HOST + "agreement/privacy.html";
    }

    public static String getChannelOpenAgreement() {
        return H5_HOST + "agreement/channel-open.html";
    }

    public static String getChannelSubmitAgreement() {
        return H5_HOST + "agreement/channel-submit.html";
    }

    public static String getQRCodePayAgreement() {
        return H5_HOST + "agreement/qrcode-pay.html";
    }

    /**
     * Query values are joined without URL encoding, so a null argument appears as the text "null";
     * the same holds for the shop, share and card builders below.
     */
    public static String getChannelExplain(String chunnelCode) {
        return H5_HOST + "help/channel-explain.html?chunnelCode=" + chunnelCode;
    }

    public static String getExceptions() {
        return H5_HOST + "help/exceptions.html";
    }

    public static String getMerchantHelp() {
        return H5_HOST + "help/merchant.html";
    }

    public static String getBonusHelp() {
        return H5_HOST + "help/bonus.html";
    }

    public static String getGoodsOrderHelp() {
        return H5_HOST + "help/goods-order.html";
    }

    public static String getMerchantCardHelp() {
        return H5_HOST + "help/merchant-card.html";
    }

    public static String getSMSPackageIntroduce() {
        return H5_HOST + "help/sms-package.html";
    }

    public static String getShopH5Url(String shopAlias, String shopCode) {
        return H5_HOST + "shop/index.html?shopAlias=" + shopAlias + "&shopCode=" + shopCode;
    }

    public static String getShopShareUrl(String shopAlias, String shareId) {
        return H5_HOST + "shop/share.html?shopAlias=" + shopAlias + "&shareId=" + shareId;
    }

    public static String getCountingCardUl(String countCardNo) {
        return H5_HOST + "card/counting.html?countCardNo=" + countCardNo;
    }

    public static String getDiscountCardUrl(String discountCardNo) {
        return H5_HOST + "card/discount.html?discountCardNo=" + discountCardNo;
    }

    public static String getGiftUrl(String giftNumber) {
        return H5_HOST + "card/gift.html?giftNumber=" + giftNumber;
    }
}
