/*
 * Carries four strings that describe what a QR code is built for; sceneJson holds JSON as text,
 * not as an object.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 二维码生成
 */
public class QBCQrcodeBuildBody extends QBCBaseBody {
    public String scene;
    public String sceneId;
    public String sceneJson;
    public String type;
}
