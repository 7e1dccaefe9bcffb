/*
 * The version check response; it has getters only. Every field is a string, so status is compared
 * as text such as "2", not as a number.
 */
package com.ak.zjjk.zjjkqbc.activity.Index;

/**
 * 版本检查结果。status：0 已是最新，1 有新版本可选更新，2 有新版本必须更新
 */
public class QBCCheckUpdateBean {

    private String status;
    private String versionCode;
    private String content;
    private String downloadUrl;

    public String getStatus() {
        return status;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
