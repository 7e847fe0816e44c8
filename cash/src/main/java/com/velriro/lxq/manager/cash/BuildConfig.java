package com.velriro.lxq.manager.cash;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.velriro.lxq.manager.cash";
    public static final String BUILD_TYPE = "debug";
}
