/*
 * Returns fixed development page and gateway addresses for every app type; the page address ends
 * in "/#".
 */
package com.ak.zjjk.zjjkqbc.config;

public class QBCTestApiUrls implements QBCApiUrls {
    @Override
    public String h5Url() {
        // 测试环境
        return "https://dev-disease-mobile.mainhealth.example/#";
    }

    @Override
    public String microservicesUrl() {
        // 测试环境
        return "https://dev-gw.mainhealth.example";
    }
}
