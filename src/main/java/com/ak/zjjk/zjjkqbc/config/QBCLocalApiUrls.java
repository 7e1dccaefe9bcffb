/*
 * Addresses for the local environment, with both URLs derived from one system property that is
 * read on every call.
 */
package com.ak.zjjk.zjjkqbc.config;

/**
 * 本机环境：服务地址取设置 qbc.server（系统属性），默认 http://127.0.0.1:8123
 */
public class QBCLocalApiUrls implements QBCApiUrls {

    public static final String SERVER_SETTING = "qbc.server";

    @Override
    public String h5Url() {
        // Appends the H5 path to the gateway address, so both URLs follow the same qbc.server
        // setting.
        return microservicesUrl() + "/h5/#";
    }

    @Override
    public String microservicesUrl() {
        return System.getProperty(SERVER_SETTING, "http://127.0.0.1:8123");
    }
}
