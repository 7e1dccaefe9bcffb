/*
 * Password recovery body: the phone, the text-message code sent to it, and the new password.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 找回密码：手机号、短信验证码、新密码
 */
public class QBCPwdRecoveryBody extends QBCBaseBody {
    public String phone;
    public String captcha;
    public String password;
}
