/*
 * Holds a doctor's CA certificate parsed from JSON; sealInfo is kept as a raw Object, so callers
 * decide how to read it.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

/**
 * 医生的 CA 证书：证书 id、是否免密签名（"1" 免密）、签章图片
 */
public class QBCCagetByUserBean {

    private String certSubjectId;
    private String signNoSecret;
    private Object sealInfo;

    public String getCertSubjectId() {
        return certSubjectId;
    }

    public String getSignNoSecret() {
        return signNoSecret;
    }

    public Object getSealInfo() {
        return sealInfo;
    }
}
