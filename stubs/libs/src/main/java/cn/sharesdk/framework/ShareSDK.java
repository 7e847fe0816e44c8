// Stand-in for ShareSDK's ShareSDK: the authorization cookie setting and cache clearing (this stand-in caches nothing).
package cn.sharesdk.framework;

public class ShareSDK {
    static boolean removeCookieOnAuthorize;

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }

    public static void deleteCache() {
    }
}
