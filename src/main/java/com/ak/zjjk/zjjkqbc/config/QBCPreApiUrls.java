/*
 * Returns pre-release addresses. The QBC_SET app type gets its own page and gateway hosts, and
 * every other app type shares a single pair of hosts.
 */
package com.ak.zjjk.zjjkqbc.config;

public class QBCPreApiUrls implements QBCApiUrls {
    @Override
    public String h5Url() {
        // 预发布环境
        return QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)?"https://units-disease-mobile.mainhealth.example/#":"https://test-disease-mobile.mainhealth.example/#";
    }

    @Override
    public String microservicesUrl() {
        // 预发布环境
        return QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)?"https://units-gw.mainhealth.example":"https://test-gw.mainhealth.example";
    }

}
