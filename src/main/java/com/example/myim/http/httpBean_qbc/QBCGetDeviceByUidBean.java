/*
 * Holds one device a user is logged in on: its id and a meta text.
 */
package com.example.myim.http.httpBean_qbc;

/**
 * 用户登录的设备
 */
public class QBCGetDeviceByUidBean {

    public String deviceId;
    //设备附加信息（json）
    public String meta;

    public String getDeviceId() {
        return deviceId;
    }

    public String getMeta() {
        return meta;
    }
}
