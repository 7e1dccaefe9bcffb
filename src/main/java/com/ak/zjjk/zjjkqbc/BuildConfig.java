package com.ak.zjjk.zjjkqbc;

/**
 * 构建配置。SERVICE_TYPE 为调试包默认连接的环境（见 QBCAppConfig.initHost）。
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.ak.zjjk.zjjkqbc";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final String SERVICE_TYPE = "local";
}
