/*
 * Keeps the flag private, so it can only be read back through getEnabledFlag.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 购药关键字配置：enabledFlag 为 "1" 时开启
 */
public class QBCMarketconfiggetBean {

    private String enabledFlag;

    public String getEnabledFlag() {
        return enabledFlag;
    }
}
