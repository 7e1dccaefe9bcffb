/*
 * Login request body: account, password, and the client id taken from QBCAppConfig by the
 * presenter.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 账号密码登录
 */
public class QBCLoginBody extends QBCBaseBody {
    public String account;
    public String password;
    public String clientId;
}
