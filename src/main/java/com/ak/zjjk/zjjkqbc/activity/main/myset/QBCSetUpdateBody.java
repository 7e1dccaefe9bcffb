/*
 * Request body for changing the account phone; extends the shared base body.
 */
package com.ak.zjjk.zjjkqbc.activity.main.myset;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 更换手机号：新手机号与其短信验证码
 */
public class QBCSetUpdateBody extends QBCBaseBody {
    public String captcha;
    public String phone;
}
