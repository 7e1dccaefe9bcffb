/*
 * Request body carrying only the phone number that a text-message code is sent to.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 发送短信验证码
 */
public class QBCCaptchaBody extends QBCBaseBody {
    public String phone;
}
