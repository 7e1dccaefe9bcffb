/*
 * Supplies the production base addresses for the standard online deployment. Each method checks
 * the app type from QBCAppConfig against four known values in a fixed order and returns the host
 * for the first match, or a default host if none match. Page addresses end in "/#" for hash
 * routing; gateway addresses carry no path.
 */
package com.ak.zjjk.zjjkqbc.config;

public class QBCOnlineApiUrls implements QBCApiUrls {
    @Override
    public String h5Url() {
        // 正式环境
        return QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)?"https://dm.hospital-one.example/#":
               QBCAppConfig.getappType().equals(QBCAppConfig.QBC_CFLZPT)?"https://dm.hospital-two.example/#":
               QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SEY)?"https://branch-dm.mainhealth.example/#":
                        QBCAppConfig.getappType().equals(QBCAppConfig.QBC_LQ)?"https://dm.hospital-three.example/#":
                                 "https://dm.mainhealth.example/#";
    }

    /**
     * The branch order matches h5Url, so the gateway chosen for an app type always belongs to the
     * same host family as its page address.
     */
    @Override
    public String microservicesUrl() {
        // 正式环境
        return QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)?"https://gw.hospital-one.example":
                QBCAppConfig.getappType().equals(QBCAppConfig.QBC_CFLZPT)?"https://gw.hospital-two.example":
                        QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SEY)?"https://branch-gw.mainhealth.example":
                                QBCAppConfig.getappType().equals(QBCAppConfig.QBC_LQ)?"https://gw.hospital-three.example":
                                    "https://gw.mainhealth.example";
    }
}
