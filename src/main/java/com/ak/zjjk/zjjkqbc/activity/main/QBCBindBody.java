/*
 * Adds one field for the scanned code text to the shared request body.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 电脑登录：扫到的二维码
 */
public class QBCBindBody extends QBCBaseBody {
    public String qrcode;
}
