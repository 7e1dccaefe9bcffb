package com.ak.zjjk.zjjkqbc.config;

/**
 * 各环境的地址
 */
public interface QBCApiUrls {

    /**
     * H5 页面地址
     */
    String h5Url();

    /**
     * 网关地址
     */
    String microservicesUrl();
}
