/*
 * Supplies the production base addresses for the Hw deployment. Each method compares the app type
 * from QBCAppConfig against QBC_SET, QBC_CFLZPT, QBC_SEY and QBC_LQ in that order and returns the
 * host for the first match, or a default host if none match. Page addresses end in "/#" so a hash
 * route can be appended; gateway addresses have no trailing path.
 */
package com.ak.zjjk.zjjkqbc.config;

public class QBCHwApiUrls implements QBCApiUrls {
    @Override
    public String h5Url() {
        // 正式环境
        return QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)?"https://hw-dm.hospital-one.example/#":
               QBCAppConfig.getappType().equals(QBCAppConfig.QBC_CFLZPT)?"https://hw-dm.hospital-two.example/#":
                QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SEY)?"https://hw-branch-dm.mainhealth.example/#":
                       QBCAppConfig.getappType().equals(QBCAppConfig.QBC_LQ)?"https://hw-dm.hospital-three.example/#":
                                "https://hw-dm.mainhealth.example/#";
    }

    /**
     * The branch order matches h5Url, so for a given app type the page and gateway addresses
     * belong to the same hospital's hosts.
     */
    @Override
    public String microservicesUrl() {
        // 正式环境
        return QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)?"https://hw-gw.hospital-one.example":
                QBCAppConfig.getappType().equals(QBCAppConfig.QBC_CFLZPT)?"https://hw-gw.hospital-two.example":
                QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SEY)?"https://hw-branch-gw.mainhealth.example":
                       QBCAppConfig.getappType().equals(QBCAppConfig.QBC_LQ)?"https://hw-gw.hospital-three.example":
                                "https://hw-gw.mainhealth.example";
    }
}
