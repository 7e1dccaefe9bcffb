/*
 * Adds only the ticket string to the shared request body.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 电脑登录授权/取消授权：扫码后得到的票据
 */
public class QBCGrantBody extends QBCBaseBody {
    public String ticket;
}
