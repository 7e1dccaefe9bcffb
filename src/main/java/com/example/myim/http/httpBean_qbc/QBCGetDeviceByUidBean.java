package com.example.myim.http.httpBean_qbc;

/**
 * 用户的音视频设备：deviceId 为通话账号，meta 为 JSON 字符串（含 userSig）
 */
public class QBCGetDeviceByUidBean {
    private String deviceId;
    private String meta;

    public String getDeviceId() {
        return deviceId;
    }

    public String getMeta() {
        return meta;
    }
}
